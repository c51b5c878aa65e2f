/*
 * Copies each list emitted by the DAO's action stream into viewModel.entries; returns at once when
 * dao is null.
 */
package app.settings

class CollectStateCoroutine(
    private val viewModel: DatabaseViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        viewModel.dao?.observeActions()?.collect { entries ->
            @Suppress("UNCHECKED_CAST")
            viewModel.entries = entries as List<app.entity.ActionEntity>?
        }
    }
}
