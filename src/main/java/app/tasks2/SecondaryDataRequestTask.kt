/*
 * Returns the input event DAO's match for the given uid, untyped.
 */
package app.tasks2

internal suspend fun Host.secondaryDataRequestTask(name: String): Any? =
    database.inputEventDao().findByUid(name)
