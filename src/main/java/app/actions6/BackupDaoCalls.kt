package app.actions6

import actiondb.ImageReaderImpl
import actiondb.RequestRepository
import actiondb.ResourceHelper
import app.entity.RequestEntity
import app.entity.ShortcutEntity
import app.entity.TapScreenEntity
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.util.DbQueryDispatcher
import emu.DaoQuery

/*
 * Whole-table reads of three DAOs, under the name the backup export (BackupTask) reads them by: each runs
 * the DAO's existing "SELECT * FROM ..." query in a read transaction.
 */

/** Every stored HTTP request (DaoQuery kind 16: SELECT * FROM requests). */
@Suppress("UNCHECKED_CAST")
fun RequestRepository.getAll(): List<RequestEntity> =
    a.a_2.A<Any?>(database as AppDatabase_Impl, true, false, DaoQuery(16, this)) as List<RequestEntity>

/** Every stored shortcut (DbQueryDispatcher kind 18: SELECT * FROM shortcuts). */
@Suppress("UNCHECKED_CAST")
fun ResourceHelper.getAll(): List<ShortcutEntity> =
    a.a_2.A<Any?>(database as AppDatabase_Impl, true, false, DbQueryDispatcher(18)) as List<ShortcutEntity>

/** Every stored screen tap (DbQueryDispatcher kind 19: SELECT * FROM tap_screen). */
@Suppress("UNCHECKED_CAST")
fun ImageReaderImpl.getAll(): List<TapScreenEntity> =
    a.a_2.A<Any?>(payload as AppDatabase_Impl, true, false, DbQueryDispatcher(19)) as List<TapScreenEntity>
