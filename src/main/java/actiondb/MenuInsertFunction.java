package actiondb;

import core.Unit;
import coroutine.Continuation2;
import coroutineintrinsics.CoroutineSingletons;
import app.util.AppUtils;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import app.entity.ShortcutEntity;
import functions.Function;
import sqldb.DbConnection;

public final class MenuInsertFunction implements Function {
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
                Continuation2 continuation2 = (Continuation2) obj;
                ResourceHelper resourceHelper = this.owner;
                ShortcutEntity shortcutEntity = this.request;
                long id = resourceHelper.insertAndGetId(shortcutEntity);
                Unit unit = Unit.INSTANCE;
                if (id == -1) {
                    Object object = AppUtils.withTransactionScope((AppDatabase_Impl) resourceHelper.database, continuation2, new MenuInsertFunction(resourceHelper, shortcutEntity, 2), false, true);
                    if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return object;
                    }
                }
                return unit;
            }
            case 1 : {
                DbConnection connection = (DbConnection) obj;
                // Kind 1 inserts and returns the new row id.
                return ((EntityInsertionAdapter) this.owner.helper).insertAndReturnId(connection, this.request);
            }
            default : {
                DbConnection connection = (DbConnection) obj;
                ((DeleteUpdateAdapter) this.owner.cache).handle(connection, this.request);
                return Unit.INSTANCE;
            }
        }
    }
}
