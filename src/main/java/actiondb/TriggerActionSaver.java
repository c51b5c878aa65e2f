/*
 * Wraps one TriggerActionsEntity write for ActionRepository. Mode 0 inserts through the
 * repository's InsertAdapter on a SQLiteConnection and returns insertAndReturnId's result. Any
 * other mode takes a Continuation and runs an insert that falls back to insertAll.
 */
package actiondb;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.data.TriggerActionsEntity;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import androidx.sqlite.SQLiteConnection;

public final class TriggerActionSaver implements Function1 {
   public final int mode;
   public final ActionRepository repository;
   public final TriggerActionsEntity action;

   public TriggerActionSaver(ActionRepository repository, TriggerActionsEntity action, int mode) {
      this.mode = mode;
      this.repository = repository;
      this.action = action;
   }

   @Override
   public final Object invoke(final Object input) {
      switch(this.mode) {
      case 0:
         return this.insertAction((SQLiteConnection)input);
      default:
         return this.upsertAction((Continuation)input);
      }
   }

   public final Object upsertAction(Continuation continuation) {
      ActionRepository repository = this.repository;
      TriggerActionsEntity action = this.action;
      // Only a rowId of -1 triggers the fallback; any other id, for instance 12, returns Unit at
      // once.
      long rowId = repository.insert(action);
      Object result = Unit.INSTANCE;
      // Not inserted: update the existing row instead
      if (rowId == -1L) {
         Object updated = repository.insertAll(new TriggerActionsEntity[]{action}, continuation);
         // Only the suspension marker is passed on, so the caller suspends; a fallback that
         // completes still yields Unit.
         if (updated == CoroutineSingletons.COROUTINE_SUSPENDED) {
            result = updated;
         }
      }

      return result;
   }

   public final Object insertAction(SQLiteConnection database) {
      return ((InsertAdapter)this.repository.insertAdapter).insertAndReturnId(database, this.action);
   }
}
