/*
 * Wraps one ActionEntity write for ActionDao. Mode 0 takes a Continuation and runs an insert that
 * falls back to updateActions. Any other mode takes a SQLiteConnection, inserts through the insert
 * adapter and returns what insertAndReturnId yields.
 */
package actiondb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.entity.ActionEntity;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.sqlite.SQLiteConnection;

public final class ActionInsertFunction implements Function1 {
   public final int mode;
   public final ActionDao database;
   public final ActionEntity action;

   public ActionInsertFunction(ActionDao database, ActionEntity action, int mode) {
      this.mode = mode;
      this.database = database;
      this.action = action;
   }

   @Override
   public final Object invoke(final Object input) {
      switch(this.mode) {
      case 0:
         return this.upsertAction((Continuation)input);
      default:
         return this.insertAction((SQLiteConnection)input);
      }
   }

   public final Object insertAction(SQLiteConnection connection) {
      return this.database.insertAdapter.insertAndReturnId(connection, this.action);
   }

   public final Object upsertAction(Continuation continuation) {
      ActionDao database = this.database;
      ActionEntity action = this.action;
      long rowId = database.insertAction(action);
      // Unit is the result for every rowId other than -1, for instance 42, with no second call
      // made.
      Object result = Unit.INSTANCE;
      // Not inserted: update the existing row instead
      if (rowId == -1L) {
         Object updated = database.updateActions(new ActionEntity[]{action}, continuation);
         // Only the suspension marker is passed on, so the caller can suspend; any completed
         // result from updateActions is replaced by Unit.
         if (updated == CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = updated;
         }
      }

      return result;
   }
}
