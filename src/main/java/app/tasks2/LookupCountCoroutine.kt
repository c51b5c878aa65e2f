/*
 * Returns the request DAO's loadByKey result for the string, unchanged.
 */
package app.tasks2

suspend fun lookupCount(context: Host, params: String): Any? {
    return context.getDatabase().getRequestDao().loadByKey(params)
}
