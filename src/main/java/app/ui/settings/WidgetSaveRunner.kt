package app.ui.settings

internal class WidgetSaveRunner(
    private val viewModel: WebWidgetViewModel,
) {
    suspend fun run() {
        // Builds the result from currentConfig, so fields not listed here keep their current
        // values; each listed field takes its state's value at this moment.
        // The icon is urlState, the address iconState, as WebWidgetViewModel.applyConfig fills them.
        viewModel.resultState.emit(
            viewModel.currentConfig.let { c -> app.entity.WebWidgetEntity(c.id, viewModel.nameState.value as String?, viewModel.urlState.value as String?, viewModel.iconState.value as String?,
                viewModel.headerState.value as String?, viewModel.footerState.value as String?, c.uid, viewModel.fullscreenEnabled.value as Boolean,
                viewModel.widthPx.value as Int, viewModel.heightPx.value as Int, viewModel.zoomPercent.value as Int, viewModel.navBarVisible.value as Boolean,
                viewModel.titleVisible.value as Boolean, viewModel.scrollEnabled.value as Boolean, viewModel.backgroundColor.value as String?) },
        )
    }
}
