package actiondb;

import core.Unit;
import app.entity.ActionEntity;
import functions.Function;
import sqlite.SupportDatabase;

/**
 * Applies a batch write to every entity in actions: mode 0 updates, 1 deletes, and any other value
 * inserts.
 */
public final class ActionBatchFunction implements Function {
   public final int mode;
   public final ActionDatabase database;
   public final ActionEntity[] actions;

   public ActionBatchFunction(ActionDatabase database, ActionEntity[] actions, int mode) {
      this.mode = mode;
      this.database = database;
      this.actions = actions;
   }

   @Override
   public final Object apply(final Object input) {
      switch(this.mode) {
      case 0:
         return this.updateActions((SupportDatabase)input);
      case 1:
         // Delete and insert return null and not Unit, so callers must not rely on a non-null
         // result.
         this.deleteActions((SupportDatabase)input);
         return null;
      default:
         this.insertActions((SupportDatabase)input);
         return null;
      }
   }

   public final Unit updateActions(SupportDatabase connection) {
      // The batch goes to the adapter in a single call; an empty array changes nothing.
      this.database.updateAdapter.handleMultiple(connection, this.actions);
      return Unit.INSTANCE;
   }

   public final void deleteActions(SupportDatabase connection) {
      this.database.deleteAdapter.handleMultiple(connection, this.actions);
   }

   public final void insertActions(SupportDatabase connection) {
      this.database.insertAdapter.insert(connection, this.actions);
   }
}
