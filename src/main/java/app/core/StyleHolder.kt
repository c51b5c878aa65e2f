package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The meaning of payload depends on kind: a Class for type checks, an n2.c_2 config for kind 6, or
 * a bounded ArrayDeque of j_2 otherwise.
 */
abstract class StyleHolder(
    val kind: Int,
    @JvmField var payload: Any?
) {
    open fun prepare() {}


    abstract fun reset()

    abstract fun handle(event: Any?)


    abstract fun execute(vararg args: Any?): Any?
    fun launch(vararg data: Any?){
        // Fire-and-forget on the main thread; the job is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            // Reset first, then execute off the main thread and handle its result (InvokeWithArgsTask's steps).
            reset()
            runCoroutine(this@StyleHolder, *data)
        }
    }

    companion object {
        // Runs execute on the IO dispatcher, then starts handle on the main thread without waiting for it
        @JvmStatic
        suspend fun runCoroutine(data: StyleHolder, vararg args: Any?) {
            // runCoroutine suspends until execute finishes on IO, so handle never starts before
            // execute ends.
            GlobalScope.async(Dispatchers.IO) {
                data.payload = data.execute(*args)
            }.await()
            GlobalScope.launch(Dispatchers.Main) {
                data.handle(data.payload)
            }
        }
    }

    /**
     * flag is ignored; payload starts null, so any method that casts payload fails until it is
     * set.
     */
    constructor(
        kind: Int,
        flag: Boolean
    ) : this(kind, null)

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 3 compares by identity only.
            3 -> this === other
            else -> super.equals(other)
        }
    }
}
