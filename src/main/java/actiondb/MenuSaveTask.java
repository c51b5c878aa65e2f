/*
 * Wraps one of three write operations on a single MenuEntity, chosen by the kind given at
 * construction. Kind 0 hands the connection and the entity to the controller's updateAdapter and
 * returns null. Kind 1 calls insertMenu, then deleteMenu on a -1 result. Any other kind returns
 * what the insertAdapter produces.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import app.data.MenuEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class MenuSaveTask implements Function1 {
    public final int kind;
    public final MenuActionController database;
    public final MenuEntity item;

    public MenuSaveTask(MenuActionController database, MenuEntity menuEntity, int kind) {
        this.kind = kind;
        this.database = database;
        this.item = menuEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The controller's updateAdapter must be an UpdateAdapter, or the cast throws
                // ClassCastException.
                SQLiteConnection supportDatabase = (SQLiteConnection) obj;
                ((UpdateAdapter) this.database.updateAdapter).handle(supportDatabase, this.item);
                return null;
            // Kind 1 gets a continuation instead of a database handle and returns Unit.INSTANCE, not a row
            // id.
            case 1:
                Continuation continuation = (Continuation) obj;
                MenuActionController menuDatabase = this.database;
                MenuEntity menuEntity = this.item;
                // Insert, and update the existing row when the insert is ignored
                if (menuDatabase.insertMenu(menuEntity) == -1) {
                    menuDatabase.deleteMenu(menuEntity);
                }
                return Unit.INSTANCE;
            default:
                SQLiteConnection db = (SQLiteConnection) obj;
                // The insertAdapter result is returned boxed as Object.
                return ((InsertAdapter) this.database.insertAdapter).insertAndReturnId(db, this.item);
        }
    }
}
