package actiondb;

import T0.a_2;
import app.data.MenuEntity;
import e4.n_2;
import i4.c_2;
import s4.l_2;

/**
 * Saves one menu entity; kind picks the way. 0 updates through the update adapter, 1 inserts with
 * a fallback to update, and any other value inserts through the insert adapter and returns its
 * result.
 */
public final class MenuSaveTask implements l_2 {
    public final int kind;
    public final MenuDatabase database;
    public final MenuEntity item;

    public MenuSaveTask(MenuDatabase database, MenuEntity menuEntity, int kind) {
        this.kind = kind;
        this.database = database;
        this.item = menuEntity;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.kind) {
            case 0:
                a_2 supportDatabase = (a_2) obj;
                ((MenuUpdateAdapter) this.database.updateAdapter).handle(supportDatabase, this.item);
                return null;
            // Kind 1 gets a continuation instead of a database handle and returns n_2.a, not a row
            // id.
            case 1:
                c_2 continuation = (c_2) obj;
                MenuDatabase menuDatabase = this.database;
                MenuEntity menuEntity = this.item;
                // Insert, and update the existing row when the insert is ignored
                if (menuDatabase.insert(menuEntity) == -1) {
                    // The update runs only when the insert reports -1, so a new row is inserted
                    // once and an existing row is changed in place rather than duplicated.
                    menuDatabase.update(menuEntity);
                }
                return n_2.a;
            default:
                a_2 db = (a_2) obj;
                return ((MenuInsertAdapter) this.database.insertAdapter).insertAndReturnId(db, this.item);
        }
    }
}
