package dev.talbera.meldalin.util

import task.BaseTask

internal suspend fun BaseTask.connectAndRun(argsIn: Array<Any?>) {
    // connect completes before the arguments are copied and call runs.
    connect()
    val argsCopy = argsIn.copyOf()
    call(argsCopy)
}
