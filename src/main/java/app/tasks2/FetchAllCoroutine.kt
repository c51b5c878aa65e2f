/*
 * Returns the TCP command DAO's getCommandByUid result for the string.
 */
package app.tasks2

suspend fun fetchAll(owner: Host, params: String): Any? {
    return owner.getDatabase().getTcpCommandDao().getCommandByUid(params)
}
