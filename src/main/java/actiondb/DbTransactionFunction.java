/*
 * Runs one requests-table write on the SQLite connection passed to invoke. Kind 0 hands the
 * request to the owner's focusFinder field, cast as an UpdateAdapter, and returns Unit. Any other
 * kind inserts through the owner's state field, cast as an InsertAdapter, and returns that
 * adapter's result; RequestRepository.insertRequest uses kind 1 and unboxes it as a Long id.
 */
package actiondb;

import kotlin.Unit;
import app.entity.RequestEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class DbTransactionFunction implements Function1 {
    public final int kind;
    public final RequestEntity request;
    public final RequestRepository owner;

    public DbTransactionFunction(RequestRepository owner, RequestEntity request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final Object invoke(Object obj) {
        int it = this.kind;
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (it) {
            case 0 :
                ((UpdateAdapter) this.owner.focusFinder).handle(connection, this.request);
                return Unit.INSTANCE;
            default :
                return ((InsertAdapter) this.owner.state).insertAndReturnId(connection, this.request);
        }
    }
}
