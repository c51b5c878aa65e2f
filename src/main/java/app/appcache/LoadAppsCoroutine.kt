package app.appcache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the local variable names for the request's uid and hands them to [TabsRebuild] on the main thread. */
class LoadAppsCoroutine(private val context: Context, private val request: RuleEditorFragment) {
    /**
     * Variable names load on the calling dispatcher; only the TabsRebuild step moves to the main
     * thread.
     */
    suspend operator fun invoke() {
        val uid = request.editActionUid
        val vars = VariableDialogs.loadLocalVariableNames(context, uid)
        // The names become the rule editor's entries on the main thread, as StoreVariablesSuspend does.
        withContext(Dispatchers.Main) { request.entries = vars }
    }
}
