package app.tasks2

/**
 * Returns the intent DAO's findByUid result to the caller without checks.
 */
suspend fun removeByName(context: Host, params: String): Any? {
    return context.getDatabase().getIntentDao().findByUid(params)
}
