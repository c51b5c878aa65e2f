/*
 * Runs one shortcut write for a ResourceHelper, chosen by kind. Kind 0 is a suspending body that
 * inserts and, when the insert reports -1, runs the kind 2 function in a write transaction. Kind 1
 * inserts on a given connection through the helper adapter and returns its result. Any other kind
 * passes the entity to the cache adapter on a given connection and returns Unit.
 */
package actiondb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import dbutil.DbRunner;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import app.entity.ShortcutEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class MenuInsertFunction implements Function1 {
    public final int kind;
    public final ShortcutEntity request;
    public final ResourceHelper owner;

    public MenuInsertFunction(ResourceHelper owner, ShortcutEntity request, int kind) {
        this.kind = kind;
        this.owner = owner;

        this.request = request;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0 : {
                // Inserts first and falls back to an update when the row already exists
                Continuation continuation2 = (Continuation) obj;
                ResourceHelper resourceHelper = this.owner;
                ShortcutEntity shortcutEntity = this.request;
                long id = resourceHelper.insertAndGetId(shortcutEntity);
                Unit unit = Unit.INSTANCE;
                // The insert returns -1 when it adds no row; only then does the write transaction
                // run.
                if (id == -1) {
                    Object object = DbRunner.withTransactionScope((AppDatabase_Impl) resourceHelper.database, continuation2, new MenuInsertFunction(resourceHelper, shortcutEntity, 2), false, true);
                    // The suspension marker is returned as is so the calling coroutine suspends;
                    // otherwise the result is Unit.
                    if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return object;
                    }
                }
                return unit;
            }
            case 1 : {
                SQLiteConnection connection = (SQLiteConnection) obj;
                return ((EntityInsertionAdapter) this.owner.helper).insertAndReturnId(connection, this.request);
            }
            default : {
                SQLiteConnection connection = (SQLiteConnection) obj;
                ((DeleteUpdateAdapter) this.owner.cache).handle(connection, this.request);
                return Unit.INSTANCE;
            }
        }
    }
}
