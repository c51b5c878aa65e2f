/*
 * Returns the intent action DAO's intent for the given uid, untyped.
 */
package app.tasks2

internal suspend fun Host.storageRequestTask(name: String): Any? =
    database.intentActionDao().getIntentByUid(name)
