/*
 * Runs one write of a DorroVelEntity on a SQLite connection, using adapters taken from the owner's
 * fields. Kind 0 returns whatever the InsertAdapter in attributes gives back for the insert. Any
 * other kind passes the entity to the UpdateAdapter in typedValueCache and returns Unit.
 */
package actiondb;

import app.entity.DorroVelEntity;
import androidx.sqlite.SQLiteConnection;

public final class DaoLambda implements kotlin.jvm.functions.Function1 {
    // 0 inserts the entity, any other kind hands it to the update adapter
    public final int kind;
    public final AppDataAccess owner;
    public final DorroVelEntity target;

    public DaoLambda(final AppDataAccess db, final DorroVelEntity entity, final int value) {
        this.kind = value;
        this.owner = db;
        this.target = entity;
    }

    @Override
    public final Object invoke(final Object input) {
        switch (this.kind) {
            default: {
                ((UpdateAdapter) this.owner.typedValueCache).handle((SQLiteConnection) input, this.target);
                return kotlin.Unit.INSTANCE;
            }
            case 0: {
                return ((InsertAdapter) this.owner.attributes).insertAndReturnId((SQLiteConnection) input, this.target);
            }
        }
    }
}
