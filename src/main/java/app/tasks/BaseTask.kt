package app.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A background task in the shape of AsyncTask, run in a coroutine scope (a screen's lifecycle
 * scope, so it stops with the screen): onPreExecute on the main thread, doInBackground on the IO
 * dispatcher, then onPostExecute with its result on the main thread.
 */
abstract class BaseTask<Params, Progress, Result>(private val scope: CoroutineScope) {
    var job: Job? = null

    open fun onPreExecute() {
    }

    abstract suspend fun doInBackground(vararg params: Params): Result

    open fun onPostExecute(result: Result) {
    }

    fun execute(vararg params: Params): Job {
        val started = scope.launch(Dispatchers.Main) {
            onPreExecute()
            val result = withContext(Dispatchers.IO) { doInBackground(*params) }
            onPostExecute(result)
        }
        job = started
        return started
    }

    fun cancel() {
        job?.cancel()
    }
}
