/*
 * Looks up a menu by name through the host database's menu controller, cast to MenuEntity or null.
 */
package app.tasks2

object StatusFetch {

    suspend fun fetch(
        host: Host,
        name: String
    ): app.data.MenuEntity? {

        return host.getDatabase()
            .menuActionController()
            .findMenuByName(
                name
            ) as app.data.MenuEntity?
    }
}
