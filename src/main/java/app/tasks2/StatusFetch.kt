package app.tasks2

object StatusFetch {

    /**
     * Returns null when no menu has this name.
     */
    suspend fun fetch(
        host: Host,
        name: String
    ): app.database.dao.menu.MenuEntity? {

        return host.getDatabase()
            .menuController()
            .findMenuByName(
                name
            )
    }
}
