/*
 * Returns the web widget DAO's queryByName result for the string.
 */
package app.tasks2

suspend fun lookupByName(owner: Host, params: String): Any? {
    return owner.getDatabase().getWebWidgetDao().queryByName(params)
}
