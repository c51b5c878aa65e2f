package app.tasks2

/**
 * Calls findByName on the intent DAO; nothing is returned to the caller.
 */
suspend fun deleteByName(owner: Host, params: String) {
    owner.getDatabase().getIntentDao().findByName(params)
}
