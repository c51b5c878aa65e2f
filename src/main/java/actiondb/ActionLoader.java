/*
 * Reads rows from the actions table and turns each into an ActionEntity, returning either a list
 * or a single entity depending on the query. An instance holds the DAO and a kind selector; invoke
 * casts its argument to SQLiteConnection and dispatches. Kinds 0 and 2 load every row, kind 1
 * loads one row filtered on keycode and unique_item, and any other value loads enabled rows whose
 * constraint text contains hdmi_input. Every query method prepares its own statement, maps the
 * columns in one fixed order into the ActionEntity constructor, and closes the statement in
 * finally, leaving the connection to the caller.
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

public final class ActionLoader implements Function1 {
   /**
    * Read on each invoke; values outside 0 to 2 all fall through to the hdmi query instead of
    * failing.
    */
   public final int kind;
   /**
    * Each query method reads its listConverter field before preparing the statement.
    */
   public final ActionDao database;

   public ActionLoader(ActionDao database, int kind) {
      this.kind = kind;
      this.database = database;
   }

   /**
    * The return type depends on kind: an ArrayList of ActionEntity for 0, 2 and the default
    * branch, and a single ActionEntity or null for 1, so callers must cast according to the kind
    * they built.
    */
   @Override
   public final Object invoke(Object o) {
      try {
         switch (this.kind) {
            case 0: {
               return getAllActions((SQLiteConnection)o, this.database);
            }
            case 1: {
               return getUniqueBackAction((SQLiteConnection)o, this.database);
            }
            case 2: {
               return loadAllActions((SQLiteConnection)o, this.database);
            }
            default: {
               return getEnabledHdmiActions((SQLiteConnection)o, this.database);
            }
         }
      } catch (Throwable thrown) {
         // Any Throwable from preparing, stepping or parsing leaves invoke unchanged; sneakyThrow
         // never actually produces a return value.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without wrapping them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   /**
    * Loads every row, with no WHERE clause and no ORDER BY, so the list order is whatever SQLite
    * yields; an empty table gives an empty list, never null.
    */
   private static ArrayList getAllActions(SQLiteConnection connection, ActionDao dao) throws Exception {
      AppHelper converters = dao.listConverter;
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions");

      ArrayList list;
      try {
         // Positions are looked up once per statement, not once per row, and are reused for every
         // row in the loop below.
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
         list = new ArrayList<>();

         // Each step advances one row; the loop ends when step returns false, and the statement is
         // then closed in finally.
         while(statement.step()) {
            Long id;
            // A NULL id becomes a null Long, while the integer columns below are read with getLong
            // without a null check.
            if (statement.isNull(idIndex)) {
               id = null;
            } else {
               id = statement.getLong(idIndex);
            }

            // The narrowing cast wraps values outside the int range; for example 2147483648
            // becomes -2147483648.
            int keycode = (int)statement.getLong(keycodeIndex);
            int type = (int)statement.getLong(typeIndex);
            HashMap actionList = AppHelper.parseHashMap(statement.isNull(actionListIndex) ? null : statement.getText(actionListIndex));
            Action action = AppHelper.parseObject(statement.isNull(actionIndex) ? null : statement.getText(actionIndex));
            Action doublePressAction = AppHelper.parseObject(statement.isNull(doublePressActionIndex) ? null : statement.getText(doublePressActionIndex));
            Action longPressAction = AppHelper.parseObject(statement.isNull(longPressActionIndex) ? null : statement.getText(longPressActionIndex));
            // Any nonzero stored value counts as enabled, so 2 gives true just as 1 does.
            boolean isEnabled = (int)statement.getLong(isEnabledIndex) != 0;
            String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
            ArrayList constraintList = AppHelper.parseArrayList(statement.isNull(constraintListIndex) ? null : statement.getText(constraintListIndex));
            int constraintMode = (int)statement.getLong(constraintModeIndex);
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String uid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            // The trigger keys are parsed from text that may be null when the column is NULL.
            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            ActionEntity entity = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, uid, scancode, icon, triggerMode, triggerKeys);
            // Entities are appended in step order, one per row.
            list.add(entity);
         }
      } finally {
         // If a row fails to parse partway through, this close still runs, the partly filled list
         // is discarded and the exception propagates to invoke.
         statement.close();
      }

      return list;
   }

   /**
    * Returns the first row with keycode 4 and unique_item 1, or null if there is none. With
    * several matches, which one comes first is not fixed, because the query has no ORDER BY.
    */
   private static ActionEntity getUniqueBackAction(SQLiteConnection connection, ActionDao dao) throws Exception {
      AppHelper converters = dao.listConverter;
      // The filter values are written into the SQL text, so this statement has no parameters to
      // bind, unlike the uid query.
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions WHERE keycode = 4 AND unique_item = 1");

      ActionEntity result;
      try {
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
         // if rather than while: at most one row is read, and further matches are never stepped
         // to.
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
            // Because the WHERE clause requires unique_item = 1, this value is always true for the
            // row read here, and keycode is always 4.
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String uid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            result = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, uid, scancode, icon, triggerMode, triggerKeys);
         }
      } finally {
         // The statement is closed whether or not a row was found or mapping threw.
         statement.close();
      }

      return result;
   }

   /**
    * Returns enabled rows whose constraint_list text contains hdmi_input. The filter runs on the
    * stored text before parsing, so the substring matches wherever it appears in that column.
    */
   private static ArrayList getEnabledHdmiActions(SQLiteConnection connection, ActionDao dao) throws Exception {
      AppHelper converters = dao.listConverter;
      // SQLite's LIKE is case-insensitive for ASCII by default, so HDMI_INPUT would also match; a
      // NULL constraint_list never matches, because NULL LIKE yields NULL.
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions WHERE is_enabled = 1 AND constraint_list LIKE '%hdmi_input%'");

      ArrayList list;
      try {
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
         list = new ArrayList<>();

         // One entity is built per matching row; no match leaves the list empty.
         while(statement.step()) {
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
            // The WHERE clause requires is_enabled = 1, so this is true for every row returned
            // here.
            boolean isEnabled = (int)statement.getLong(isEnabledIndex) != 0;
            String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
            // Matching rows have a non-null constraint_list, so the parser always receives text
            // here.
            ArrayList constraintList = AppHelper.parseArrayList(statement.isNull(constraintListIndex) ? null : statement.getText(constraintListIndex));
            int constraintMode = (int)statement.getLong(constraintModeIndex);
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String uid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            ActionEntity entity = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, uid, scancode, icon, triggerMode, triggerKeys);
            // Appended in step order; the SQL imposes no ordering.
            list.add(entity);
         }
      } finally {
         statement.close();
      }

      return list;
   }

   /**
    * Uses the same query and mapping as getAllActions; invoke reaches it for kind 2, while kind 0
    * reaches getAllActions.
    */
   private static ArrayList loadAllActions(SQLiteConnection connection, ActionDao dao) throws Exception {
      AppHelper converters = dao.listConverter;
      SQLiteStatement statement = connection.prepare("SELECT * FROM actions");

      ArrayList list;
      try {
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
         // A fresh list is created on every call, and the caller gets sole ownership of it.
         list = new ArrayList<>();

         // The loop runs until step reports no further row.
         while(statement.step()) {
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
            // Same flag rule as elsewhere: any nonzero value after the cast gives true.
            boolean isEnabled = (int)statement.getLong(isEnabledIndex) != 0;
            String label = statement.isNull(labelIndex) ? null : statement.getText(labelIndex);
            ArrayList constraintList = AppHelper.parseArrayList(statement.isNull(constraintListIndex) ? null : statement.getText(constraintListIndex));
            int constraintMode = (int)statement.getLong(constraintModeIndex);
            boolean uniqueItem = (int)statement.getLong(uniqueItemIndex) != 0;
            String uid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
            int scancode = (int)statement.getLong(scancodeIndex);
            String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
            int triggerMode = (int)statement.getLong(triggerModeIndex);
            String triggerKeysJson = null;
            if (!statement.isNull(triggerKeysIndex)) {
               triggerKeysJson = statement.getText(triggerKeysIndex);
            }

            // A NULL trigger_keys column reaches parseJsonList as null.
            ArrayList triggerKeys = ActionHelper.parseJsonList(triggerKeysJson);
            ActionEntity entity = new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, uid, scancode, icon, triggerMode, triggerKeys);
            list.add(entity);
         }
      } finally {
         // The close runs on both normal and exceptional exit, before the list is returned.
         statement.close();
      }

      return list;
   }
}
