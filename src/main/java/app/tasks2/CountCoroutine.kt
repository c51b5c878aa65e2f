/*
 * Returns the ADB command DAO's runQueryAsync result for the string, unchanged.
 */
package app.tasks2

suspend fun count(context: Host, params: String): Any? {
    return context.getDatabase().getAdbCommandDao().runQueryAsync(params)
}
