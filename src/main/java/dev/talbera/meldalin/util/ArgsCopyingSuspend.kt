/*
 * Runs execute on a copy of the arguments and stores the result in payload.
 */
package dev.talbera.meldalin.util

import app.core.StyleHolder as BaseTask

internal suspend fun BaseTask.runWithArgsCopy(argsIn: Array<Any?>) {
    val copy = argsIn.copyOf()
    payload = execute(*copy)
}
