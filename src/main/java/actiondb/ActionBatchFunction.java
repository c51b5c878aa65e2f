/*
 * Applies one batch write to an array of ActionEntity rows on a given SQLiteConnection, choosing
 * update, delete or insert by mode through the adapters that ActionDao holds.
 */
package actiondb;

import kotlin.Unit;
import app.entity.ActionEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;

public final class ActionBatchFunction implements Function1 {
   public final int mode;
   public final ActionDao database;
   public final ActionEntity[] actions;

   public ActionBatchFunction(ActionDao database, ActionEntity[] actions, int mode) {
      this.mode = mode;
      this.database = database;
      this.actions = actions;
   }

   @Override
   public final Object invoke(final Object input) {
      // Mode 0 updates and returns Unit, and mode 1 deletes; any other value, for example 2,
      // inserts, and both of those branches return null.
      switch(this.mode) {
      case 0:
         return this.updateActions((SQLiteConnection)input);
      case 1:
         this.deleteActions((SQLiteConnection)input);
         return null;
      default:
         this.insertActions((SQLiteConnection)input);
         return null;
      }
   }

   public final Unit updateActions(SQLiteConnection connection) {
      this.database.updateAdapter.handleMultiple(connection, this.actions);
      return Unit.INSTANCE;
   }

   public final void deleteActions(SQLiteConnection connection) {
      this.database.deleteAdapter.handleMultiple(connection, this.actions);
   }

   public final void insertActions(SQLiteConnection connection) {
      this.database.insertAdapter.insert(connection, this.actions);
   }
}
