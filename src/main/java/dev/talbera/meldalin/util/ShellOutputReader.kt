package dev.talbera.meldalin.util

import adb.ConnectionHandle
import android.content.Context
import app.config.ActionField

/**
 * Reads a shell command's output the way an ADB-command variable does, under the names that the
 * older variable resolver (app.tasks2.ScreenBinding) calls: at most [maxMatches] lines, for at most
 * [timeoutMs], kept by the action's filter. The work is [QuickActionUtils.readShellOutput].
 */
suspend fun ShellOutputReader(
    maxMatches: Int,
    filterValue: String,
    timeoutMs: Long,
    connection: ConnectionHandle,
    filterMode: ActionField,
): ResponseStream = QuickActionUtils.readShellOutput(connection, timeoutMs, maxMatches, filterMode, filterValue)

/** Opens a shell for [command] through the ADB backend chosen in the settings; null when none can start. */
fun Context.openShellProcess(command: String): ConnectionHandle? = QuickActionUtils.openShellProcess(this, command)
