/*
 * Returns the request DAO's loadByKey result for the string, unchanged.
 */
package app.tasks2

suspend fun queryByName(owner: Host, params: String): Any? {
    return owner.getDatabase().getRequestDao().loadByKey(params)
}
