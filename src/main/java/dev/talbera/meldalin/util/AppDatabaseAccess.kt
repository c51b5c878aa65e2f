package dev.talbera.meldalin.util

import dev.talbera.meldalin.App
import dev.talbera.meldalin.data.db.AppDatabase

/**
 * `App.instance.database`, as MacroRunner and the key-action coroutines of this package read it:
 * the process's one AppDatabase (AppDatabase.getInstance builds it on first use). Kept out of
 * App.java so that the application class, the program's start, does not depend on the database
 * classes.
 */
val App.database: AppDatabase
    get() = AppDatabase.getInstance(this)
