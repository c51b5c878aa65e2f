/*
 * Looks up an action by id through the host database's action DAO, cast to ActionEntity or null.
 */
package app.tasks2

object ResourceFetch {

    suspend fun fetch(
        host: Host,
        actionId: String
    ): app.entity.ActionEntity? {

        return host.getDatabase()
            .actionDao()
            .findActionById(
                actionId
            ) as app.entity.ActionEntity?
    }
}
