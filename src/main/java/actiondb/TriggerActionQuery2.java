/*
 * Looks up at most one trigger_actions row by uid on a SQLiteConnection and maps it to a
 * TriggerActionsEntity, or to null when no row matches. Both modes run the same query and mapping.
 * AppHelper parses the text columns action_list and constraint_list into a Map and an ArrayList,
 * and any failure leaves through rethrowUnchecked unchanged.
 */
package actiondb;

import app.data.TriggerActionsEntity;
import kotlin.jvm.functions.Function1;
import app.support.AppHelper;
import java.util.ArrayList;
import java.util.Map;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class TriggerActionQuery2 implements Function1 {
   public final int mode;
   public final ActionRepository repository;
   public final String uid;

   public TriggerActionQuery2(ActionRepository repository, String uid, int mode) {
      this.mode = mode;
      this.repository = repository;
      this.uid = uid;
   }

   @Override
   public final Object invoke(final Object input) {
      // Mode 0 uses loadByUid and every other value uses findByUid; the input must be a
      // SQLiteConnection in both cases.
      switch(this.mode) {
      case 0:
         return this.loadByUid((SQLiteConnection)input);
      default:
         return this.findByUid((SQLiteConnection)input);
      }
   }

   public final Object findByUid(SQLiteConnection database) {
      try {
         SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE uid = (?)");
         String uid = this.uid;
         Object result;
         try {
            // A null uid binds SQL NULL, and since uid = NULL is never true in SQL, that case
            // always yields no row and a null result.
            if (uid == null) {
               cursor.bindNull(1);
            } else {
               cursor.bindText(1, uid);
            }

            // The seven values computed here serve as the column positions for the reads below.
            int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
            int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
            int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
            int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
            int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
            int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
            int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
            result = null;
            // Only the first row is read; when step returns false there is no match and result
            // stays null.
            if (cursor.step()) {
               // A NULL id stays null, because getLong alone would give 0 and could not be told
               // apart from a real id of 0.
               Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
               // Any nonzero value, for example 1 or 2, means enabled; a NULL column reads as 0
               // and so as false.
               boolean enabled = (int)cursor.getLong(enabledIndex) != 0;
               Map actions = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
               String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
               String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
               ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
               String rowUid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
               result = new TriggerActionsEntity(id, enabled, actions, title, icon, constraints, rowUid);
            }
         } finally {
            // Closing in finally releases the statement whether the mapping succeeds or throws.
            cursor.close();
         }

         return result;
      } catch (Throwable error) {
         // Any Throwable, including a checked one from prepare or close, is rethrown as itself
         // rather than wrapped.
         throw rethrowUnchecked(error);
      }
   }

   /**
    * Matches findByUid statement for statement; the two differ only in the mode that selects them.
    */
   public final Object loadByUid(SQLiteConnection database) {
      try {
         SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE uid = (?)");
         String uid = this.uid;
         Object result;
         try {
            if (uid == null) {
               cursor.bindNull(1);
            } else {
               cursor.bindText(1, uid);
            }

            int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
            int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
            int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
            int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
            int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
            int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
            int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
            result = null;
            if (cursor.step()) {
               Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
               boolean enabled = (int)cursor.getLong(enabledIndex) != 0;
               Map actions = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
               String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
               String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
               ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
               String rowUid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
               result = new TriggerActionsEntity(id, enabled, actions, title, icon, constraints, rowUid);
            }
         } finally {
            cursor.close();
         }

         return result;
      } catch (Throwable error) {
         throw rethrowUnchecked(error);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as it is. The
      // declared RuntimeException return lets callers write throw rethrowUnchecked(...) and end
      // the branch.
      throw (T)thrown;
   }
}
