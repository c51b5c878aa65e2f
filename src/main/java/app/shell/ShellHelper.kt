package app.shell

/**
 * Runs a command in the helper process and hands back what it printed, for the dumpsys reads of
 * the tasks2 stats.
 */
object ShellHelper {
    /**
     * Standard output of the command, stderr merged in; the call waits for the command to end.
     */
    @JvmStatic
    fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        try {
            return process.inputStream.bufferedReader().use { it.readText() }
        } finally {
            process.waitFor()
        }
    }
}
