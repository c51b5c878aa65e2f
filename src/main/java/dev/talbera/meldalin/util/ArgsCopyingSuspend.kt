package dev.talbera.meldalin.util

import task.BaseTask

internal suspend fun BaseTask.runWithArgsCopy(argsIn: Array<Any?>) {
    // execute receives a shallow copy, so reassigning its slots leaves the caller's array
    // unchanged.
    val copy = argsIn.copyOf()
    result = execute(copy)
}
