/*
 * Calls reset on the receiver, then passes it and a copy of the arguments to runCoroutine.
 */
package dev.talbera.meldalin.util

import app.core.StyleHolder as BaseTask

internal suspend fun BaseTask.connectAndRun(argsIn: Array<Any?>) {
    reset()
    val argsCopy = argsIn.copyOf()
    BaseTask.runCoroutine(this, *argsCopy)
}
