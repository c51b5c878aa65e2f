package app.ui.settings

internal class WidgetSaveRunner(
    private val viewModel: WebWidgetViewModel,
) {
    suspend fun run() {
        // Builds the result from currentConfig, so fields not listed here keep their current
        // values; each listed field takes its state's value at this moment.
        viewModel.resultState.emit(
            viewModel.currentConfig.copy(
                name = viewModel.nameState.value,
                url = viewModel.urlState.value,
                iconUri = viewModel.iconState.value,
                headerUri = viewModel.headerState.value,
                footerUri = viewModel.footerState.value,
                fullscreenEnabled = viewModel.fullscreenEnabled.value,
                widthPx = viewModel.widthPx.value,
                heightPx = viewModel.heightPx.value,
                zoomPercent = viewModel.zoomPercent.value,
                navBarVisible = viewModel.navBarVisible.value,
                titleVisible = viewModel.titleVisible.value,
                scrollEnabled = viewModel.scrollEnabled.value,
                backgroundColor = viewModel.backgroundColor.value,
            ),
        )
    }
}
