package app.settings

class CollectStateCoroutine(
    private val viewModel: DatabaseViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        // Suspends for as long as the flow emits, so it must run in a scope that is cancelled with
        // its owner.
        viewModel.dao?.observeActions()?.collect { entries ->
            viewModel.entries = entries
        }
    }
}
