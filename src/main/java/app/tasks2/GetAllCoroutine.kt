package app.tasks2

/**
 * Returns the menu DAO's fetchDorroVel result for this string, unchanged.
 */
suspend fun getAll(context: Host, params: String): Any? {
    return context.getDatabase().getMenuDao().fetchDorroVel(params)
}
