package app.appcache

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the local variable names for the request's uid and hands them to [TabsRebuild] on the main thread. */
class LoadAppsCoroutine(private val context: Context, private val request: SettingsFragment) {
    /**
     * Variable names load on the calling dispatcher; only the TabsRebuild step moves to the main
     * thread.
     */
    suspend operator fun invoke() {
        val uid = request.uid
        val vars = VariableDialogs.loadLocalVariableNames(context, uid)
        // TabsRebuild is passed as a context element, so it travels with the main-thread context.
        withContext(Dispatchers.Main, TabsRebuild(request, vars))
    }
}
