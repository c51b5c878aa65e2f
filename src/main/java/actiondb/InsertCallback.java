/*
 * Wraps the steps of an adb_commands write as a callable that DbRunner invokes, with kind choosing
 * the step. Kind 0 is the entry point: it inserts through CommandDao.insertCommand, which runs
 * kind 2. If that returns -1, kind 0 runs kind 1 in a transaction to update the row through the
 * DeleteUpdateAdapter held in binding.
 */
package actiondb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import app.entity.AdbCommandEntity;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.sqlite.SQLiteConnection;
import dbutil.DbRunner;

public final class InsertCallback implements Function1 {
    public final int kind;
    public final CommandDao dao;
    public final AdbCommandEntity command;

    public InsertCallback(CommandDao commandDao, AdbCommandEntity adbCommandEntity, int i) {
        this.kind = i;
        this.dao = commandDao;
        this.command = adbCommandEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 receives a Continuation, while kinds 1 and 2 receive a SQLiteConnection, so
        // invoking with the wrong argument type throws ClassCastException.
        switch (this.kind) {
            case 0:
                Continuation continuation = (Continuation) obj;
                CommandDao commandDao = this.dao;
                AdbCommandEntity adbCommandEntity = this.command;
                // -1 means nothing was inserted, so the row is updated instead
                if (commandDao.insertCommand(adbCommandEntity) == -1) {
                    Object withTransactionScope = DbRunner.withTransactionScope((AppDatabase_Impl) commandDao.database, continuation, new InsertCallback(commandDao, adbCommandEntity, 1), false, true);
                    // A suspension marker is returned as is so the coroutine can resume later.
                    // Otherwise the update has finished and Unit is returned.
                    if (withTransactionScope == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return withTransactionScope;
                    }
                }
                return Unit.INSTANCE;
            case 1:
                SQLiteConnection database = (SQLiteConnection) obj;
                // The binding field must hold a DeleteUpdateAdapter (kind 1, adb_commands) for this cast to succeed.
                DeleteUpdateAdapter settingsDao_Impl = (DeleteUpdateAdapter) this.dao.binding;
                AdbCommandEntity adbCommandEntity2 = this.command;
                settingsDao_Impl.handle(database, adbCommandEntity2);
                return Unit.INSTANCE;
            default:
                SQLiteConnection db = (SQLiteConnection) obj;
                EntityInsertionAdapter entityInsertionAdapter = (EntityInsertionAdapter) this.dao.delegate;
                AdbCommandEntity adbCommandEntity3 = this.command;
                // Returns the boxed id from Room's insertAndReturnId, which insertCommand unboxes.
                return entityInsertionAdapter.insertAndReturnId(db, adbCommandEntity3);
        }
    }
}
