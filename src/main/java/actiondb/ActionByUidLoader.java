/*
 * Loads at most one action row by its uid from the actions table and maps it to an ActionEntity.
 * An instance captures the DAO, the uid and a kind selector, and invoke receives the open
 * SQLiteConnection and picks a query method by kind. Both query methods prepare the same SQL, bind
 * the uid as the only parameter, read the first result row into seventeen values, and close the
 * statement in a finally block. The result is the entity or null, and the connection itself is
 * left open for the caller.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.actions3.ActionHelper;
import app.entity.ActionEntity;
import app.model.Action;
import app.support.AppHelper;
import com.bumptech.glide.d_2;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionByUidLoader implements Function1 {
   /**
    * Selects the query path in invoke: 0 calls getActionByUid, and every other value, negatives
    * included, calls findActionByUid.
    */
   public final int kind;
   /**
    * Passed through to both query methods, which read its listConverter field before preparing the
    * statement.
    */
   public final ActionDao database;
   /**
    * Value bound to the single placeholder; it may be null, and then the query matches no row,
    * because uid = NULL is never true in SQL.
    */
   public final String uid;

   public ActionByUidLoader(ActionDao database, String uid, int kind) {
      this.kind = kind;
      this.database = database;
      this.uid = uid;
   }

   /**
    * The argument must be a SQLiteConnection; any other type fails the cast with a
    * ClassCastException, which the catch block rethrows unchanged.
    */
   @Override
   public final Object invoke(Object o) {
      try {
         switch (this.kind) {
            case 0: {
               return getActionByUid((SQLiteConnection)o, this.database, this.uid);
            }
            default: {
               return findActionByUid((SQLiteConnection)o, this.database, this.uid);
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally; its RuntimeException return type exists only so
         // this line can be written as a throw, which lets the compiler see that invoke always
         // returns or throws.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Runs the uid query and returns the first matching row as an ActionEntity, or null when no row
    * matches. Bind position 1 is the single (?) placeholder, since SQLite counts parameters from
    * 1.
    */
   private static ActionEntity getActionByUid(SQLiteConnection connection, ActionDao dao, String uid) throws Exception {
      AppHelper converters = dao.listConverter;
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions WHERE uid = (?)");

      ActionEntity result;
      try {
         if (uid == null) {
            statement.bindNull(1);
         } else {
            statement.bindText(1, uid);
         }

         // The seventeen lookups run once, before step, and each resulting int is the position
         // passed to the matching getter below.
         int idIndex = d_2.v(statement, "id");
         int keycodeIndex = d_2.v(statement, "keycode");
         int typeIndex = d_2.v(statement, "type");
         int actionListIndex = d_2.v(statement, "action_list");
         int actionIndex = d_2.v(statement, "action");
         int doublePressActionIndex = d_2.v(statement, "double_press_action");
         int longPressActionIndex = d_2.v(statement, "long_press_action");
         int isEnabledIndex = d_2.v(statement, "is_enabled");
         int labelIndex = d_2.v(statement, "label");
         int constraintListIndex = d_2.v(statement, "constraint_list");
         int constraintModeIndex = d_2.v(statement, "constraint_mode");
         int uniqueItemIndex = d_2.v(statement, "unique_item");
         int uidIndex = d_2.v(statement, "uid");
         int scancodeIndex = d_2.v(statement, "scancode");
         int iconIndex = d_2.v(statement, "icon");
         int triggerModeIndex = d_2.v(statement, "trigger_mode");
         int triggerKeysIndex = d_2.v(statement, "trigger_keys");
         result = null;
         // step returns true only when a row is available; only this first row is read, so extra
         // rows sharing the uid are ignored, and with no row the result stays null.
         if (statement.step()) {
            Long id;
            // The id is boxed so that a NULL id column becomes a null Long instead of 0.
            if (statement.isNull(idIndex)) {
               id = null;
            } else {
               id = statement.getLong(idIndex);
            }

            // The cast keeps only the low 32 bits of the stored 64-bit value; for example
            // 4294967297 becomes 1.
            int keycode = (int)statement.getLong(keycodeIndex);
            int type = (int)statement.getLong(typeIndex);
            // A NULL text column is passed to the parser as null instead of being read with
            // getText.
            HashMap actionList = AppHelper.parseHashMap(statement.isNull(actionListIndex) ? null : statement.getText(actionListIndex));
            Action action = AppHelper.parseObject(statement.isNull(actionIndex) ? null : statement.getText(actionIndex));
            Action doublePressAction = AppHelper.parseObject(statement.isNull(doublePressActionIndex) ? null : statement.getText(doublePressActionIndex));
            Action longPressAction = AppHelper.parseObject(statement.isNull(longPressActionIndex) ? null : statement.getText(longPressActionIndex));
            // A flag becomes true for any nonzero value after the cast, so 1 and 2 both give true
            // and 0 gives false.
            boolean isEnabled = (int)statement.getLong(isEnabledIndex) != 0;
            String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
            ArrayList constraintList = AppHelper.parseArrayList(statement.isNull(constraintListIndex) ? null : statement.getText(constraintListIndex));
            int constraintMode = (int)statement.getLong(constraintModeIndex);
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String actionUid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            // trigger_keys is first read into a nullable string and then parsed by
            // ActionHelper.parseJsonList, not by the AppHelper parsers used for the other list
            // columns.
            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            // The argument order must match ActionEntity's parameter order exactly; swapping two
            // ints such as keycode and scancode would still compile but would store each value in
            // the other's field.
            result = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, actionUid, scancode, icon, triggerMode, triggerKeys);
         }
      } finally {
         // This close runs even when a getter or parser throws, so the prepared statement is
         // released before the exception reaches invoke.
         statement.close();
      }

      return result;
   }

   /**
    * Uses the same SQL, binding and row mapping as getActionByUid; invoke reaches it for every
    * kind other than 0, and it likewise returns null when no row matches.
    */
   private static ActionEntity findActionByUid(SQLiteConnection connection, ActionDao dao, String uid) throws Exception {
      AppHelper converters = dao.listConverter;
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions WHERE uid = (?)");

      ActionEntity result;
      try {
         if (uid == null) {
            statement.bindNull(1);
         } else {
            statement.bindText(1, uid);
         }

         int idIndex = d_2.v(statement, "id");
         int keycodeIndex = d_2.v(statement, "keycode");
         int typeIndex = d_2.v(statement, "type");
         int actionListIndex = d_2.v(statement, "action_list");
         int actionIndex = d_2.v(statement, "action");
         int doublePressActionIndex = d_2.v(statement, "double_press_action");
         int longPressActionIndex = d_2.v(statement, "long_press_action");
         int isEnabledIndex = d_2.v(statement, "is_enabled");
         int labelIndex = d_2.v(statement, "label");
         int constraintListIndex = d_2.v(statement, "constraint_list");
         int constraintModeIndex = d_2.v(statement, "constraint_mode");
         int uniqueItemIndex = d_2.v(statement, "unique_item");
         int uidIndex = d_2.v(statement, "uid");
         int scancodeIndex = d_2.v(statement, "scancode");
         int iconIndex = d_2.v(statement, "icon");
         int triggerModeIndex = d_2.v(statement, "trigger_mode");
         int triggerKeysIndex = d_2.v(statement, "trigger_keys");
         result = null;
         // As above, a second row with the same uid is never stepped to.
         if (statement.step()) {
            Long id;
            if (statement.isNull(idIndex)) {
               id = null;
            } else {
               id = statement.getLong(idIndex);
            }

            int keycode = (int)statement.getLong(keycodeIndex);
            int type = (int)statement.getLong(typeIndex);
            HashMap actionList = AppHelper.parseHashMap(statement.isNull(actionListIndex) ? null : statement.getText(actionListIndex));
            Action action = AppHelper.parseObject(statement.isNull(actionIndex) ? null : statement.getText(actionIndex));
            Action doublePressAction = AppHelper.parseObject(statement.isNull(doublePressActionIndex) ? null : statement.getText(doublePressActionIndex));
            Action longPressAction = AppHelper.parseObject(statement.isNull(longPressActionIndex) ? null : statement.getText(longPressActionIndex));
            boolean isEnabled = (int)statement.getLong(isEnabledIndex) != 0;
            String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
            ArrayList constraintList = AppHelper.parseArrayList(statement.isNull(constraintListIndex) ? null : statement.getText(constraintListIndex));
            int constraintMode = (int)statement.getLong(constraintModeIndex);
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String actionUid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            result = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, actionUid, scancode, icon, triggerMode, triggerKeys);
         }
      } finally {
         // Only the statement is closed here; the connection stays open and remains owned by the
         // caller of invoke.
         statement.close();
      }

      return result;
   }
}
