/*
 * Returns the request DAO's match for the given uid, untyped.
 */
package app.tasks2

internal suspend fun Host.requestDataTask(name: String): Any? =
    database.requestDao().findRequestByUid(name)
