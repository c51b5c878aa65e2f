/*
 * Runs one intents write step for IntentActionDao, chosen by kind. Kind 1 inserts through the
 * DAO's insert adapter and returns the row id, and kind 2 updates through its update adapter. Kind
 * 0 strings them together: it inserts, and only if the insert reports -1 does it run kind 2 inside
 * a write transaction. Kind 0 receives a Continuation, while kinds 1 and 2 receive a
 * SQLiteConnection.
 */
package actiondb;

import kotlin.coroutines.Continuation;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import app.entity.IntentEntity;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import androidx.sqlite.SQLiteConnection;
import dbutil.DbRunner;

public final class IntentInsertTask implements Function1 {
    public final int kind;
    public final IntentEntity intent;
    public final IntentActionDao dao;

    public IntentInsertTask(IntentActionDao dao, IntentEntity intent, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // insertIntent builds a kind-1 task and blocks on it, so this step returns the id
                // of the insert.
                long id = this.dao.insertIntent(this.intent);
                Object unit = Unit.INSTANCE;
                if (id != -1L) {
                    return unit;
                }
                // Insert reported -1: run the update variant in a write transaction
                IntentInsertTask updateTask = new IntentInsertTask(this.dao, this.intent, 2);
                Object result = DbRunner.withTransactionScope((AppDatabase_Impl) this.dao.database, (Continuation) obj, updateTask, false, true);
                // If the transaction suspends, the suspension marker is passed up so the caller
                // suspends too; otherwise the step ends with Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                // Returns the boxed id that insertIntent unboxes; -1 sends kind 0 down the update
                // path.
                return ((InsertAdapter) this.dao.queryRunner).insertAndReturnId((SQLiteConnection) obj, this.intent);
            default:
                ((UpdateAdapter) this.dao.insertRunner).handle((SQLiteConnection) obj, this.intent);
                return Unit.INSTANCE;
        }
    }
}
