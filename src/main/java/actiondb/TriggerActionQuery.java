/*
 * Reads rows of the trigger_actions table into a list of TriggerActionsEntity, choosing the query
 * by queryKind when invoke is called on an open SQLiteConnection. Every branch runs the same
 * steps: prepare one SELECT, take the column positions once, step through all rows converting each
 * column, then close the statement in finally. Kinds 0 and 1 read every row, kind 2 reads rows
 * whose constraint list mentions logcat_entry, and kind 3 reads enabled rows whose constraint list
 * mentions hdmi_input. Any other kind reads the enabled rows. The result is an ArrayList that is
 * empty when no row matches.
 */
package actiondb;

import app.data.TriggerActionsEntity;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;
import app.support.AppHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Used as a function value: the connection arrives as invoke's argument, and the list comes back
 * as an untyped Object.
 */
public final class TriggerActionQuery implements Function1 {
   /**
    * Selects the SQL in invoke; values other than 0 to 3 all fall to the enabled-only query.
    */
   public final int queryKind;
   public final ActionRepository dao;

   public TriggerActionQuery(ActionRepository dao, int queryKind) {
      this.queryKind = queryKind;
      this.dao = dao;
   }

   /**
    * The argument must be a SQLiteConnection; anything else fails on the cast inside the chosen
    * branch.
    */
   @Override
   public final Object invoke(Object connection) {

      switch (this.queryKind) {
         case 0: {
            SQLiteConnection database = (SQLiteConnection) connection;
            // No WHERE clause, so every row is read, enabled or not.
            SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions");
            ArrayList actions;
            try {
               // The ints taken here serve as column positions for every row below; they are
               // computed once, before the first step, and then reused.
               int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
               int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
               int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
               int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
               int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
               int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
               actions = new ArrayList();

               // step returns true for each row and false after the last, so a table with no rows
               // leaves the list empty.
               while (cursor.step()) {
                  Long id;
                  // A NULL id stays a null Long rather than becoming 0.
                  if (cursor.isNull(idIndex)) {
                     id = null;
                  } else {
                     id = Long.valueOf(cursor.getLong(idIndex));
                  }

                  boolean enabled;
                  // is_enabled is read without a NULL check. A NULL reads as 0 and gives false, 1
                  // gives true, and any other nonzero value such as 2 also gives true.
                  if ((int) cursor.getLong(enabledIndex) != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  // A NULL action_list passes null, not an empty string, to AppHelper.parseMap.
                  Map actionMap = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                  String title;
                  // title, icon and uid each keep NULL as null and otherwise take the column text.
                  if (cursor.isNull(titleIndex)) {
                     title = null;
                  } else {
                     title = cursor.getText(titleIndex);
                  }

                  String icon;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getText(iconIndex);
                  }

                  // constraint_list gets the same null passing, and is parsed into a list by
                  // AppHelper.parseArrayList.
                  ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                  String uid;
                  if (cursor.isNull(uidIndex)) {
                     uid = null;
                  } else {
                     uid = cursor.getText(uidIndex);
                  }

                  // Arguments follow the entity's constructor order: id, enabled flag, action map,
                  // title, icon, constraints, uid.
                  actions.add(new TriggerActionsEntity(id, enabled, actionMap, title, icon, constraints, uid));
               }
            } finally {
               // Runs even when a parse throws, so the statement is closed before the exception
               // leaves invoke.
               cursor.close();
            }

            // Rows come back in whatever order SQLite returns them, because the query has no ORDER
            // BY.
            return actions;
         }

         // Uses the same query and row mapping as kind 0.
         case 1: {
            SQLiteConnection database = (SQLiteConnection) connection;
            SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions");
            ArrayList actions;
            try {
               int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
               int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
               int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
               int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
               int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
               int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
               actions = new ArrayList();

               while (cursor.step()) {
                  Long id;
                  if (cursor.isNull(idIndex)) {
                     id = null;
                  } else {
                     id = Long.valueOf(cursor.getLong(idIndex));
                  }

                  boolean enabled;
                  if ((int) cursor.getLong(enabledIndex) != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  Map actionMap = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                  String title;
                  if (cursor.isNull(titleIndex)) {
                     title = null;
                  } else {
                     title = cursor.getText(titleIndex);
                  }

                  String icon;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getText(iconIndex);
                  }

                  ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                  String uid;
                  if (cursor.isNull(uidIndex)) {
                     uid = null;
                  } else {
                     uid = cursor.getText(uidIndex);
                  }

                  actions.add(new TriggerActionsEntity(id, enabled, actionMap, title, icon, constraints, uid));
               }
            } finally {
               cursor.close();
            }

            return actions;
         }

         case 2: {
            SQLiteConnection database = (SQLiteConnection) connection;
            // constraint_list != '' drops empty strings, and a NULL constraint_list also fails
            // that comparison, so such rows are skipped. LIKE matches logcat_entry anywhere in the
            // text, and by SQLite's default it ignores ASCII case. There is no is_enabled filter
            // here, so disabled rows come back with enabled false.
            SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE constraint_list != '' AND constraint_list LIKE '%logcat_entry%'");
            ArrayList actions;
            try {
               int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
               int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
               int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
               int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
               int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
               int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
               actions = new ArrayList();

               while (cursor.step()) {
                  Long id;
                  if (cursor.isNull(idIndex)) {
                     id = null;
                  } else {
                     id = Long.valueOf(cursor.getLong(idIndex));
                  }

                  boolean enabled;
                  if ((int) cursor.getLong(enabledIndex) != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  Map actionMap = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                  String title;
                  if (cursor.isNull(titleIndex)) {
                     title = null;
                  } else {
                     title = cursor.getText(titleIndex);
                  }

                  String icon;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getText(iconIndex);
                  }

                  // In this branch every returned row has a non-empty constraint_list, so
                  // parseArrayList never receives null here.
                  ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                  String uid;
                  if (cursor.isNull(uidIndex)) {
                     uid = null;
                  } else {
                     uid = cursor.getText(uidIndex);
                  }

                  actions.add(new TriggerActionsEntity(id, enabled, actionMap, title, icon, constraints, uid));
               }
            } finally {
               cursor.close();
            }

            return actions;
         }

         case 3: {
            SQLiteConnection database = (SQLiteConnection) connection;
            // Adds is_enabled = 1 to the kind 2 style filter, with hdmi_input as the substring. A
            // row whose is_enabled is 2 is skipped here, even though the mapping below would read
            // it as true.
            SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE is_enabled = 1 AND constraint_list != '' AND constraint_list LIKE '%hdmi_input%'");
            ArrayList actions;
            try {
               int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
               int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
               int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
               int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
               int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
               int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
               actions = new ArrayList();

               while (cursor.step()) {
                  Long id;
                  if (cursor.isNull(idIndex)) {
                     id = null;
                  } else {
                     id = Long.valueOf(cursor.getLong(idIndex));
                  }

                  boolean enabled;
                  // Every row reaching this point matched is_enabled = 1, so this reads true for
                  // each row returned.
                  if ((int) cursor.getLong(enabledIndex) != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  Map actionMap = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                  String title;
                  if (cursor.isNull(titleIndex)) {
                     title = null;
                  } else {
                     title = cursor.getText(titleIndex);
                  }

                  String icon;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getText(iconIndex);
                  }

                  // Never null here, since NULL constraint lists fail the WHERE clause.
                  ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                  String uid;
                  if (cursor.isNull(uidIndex)) {
                     uid = null;
                  } else {
                     uid = cursor.getText(uidIndex);
                  }

                  actions.add(new TriggerActionsEntity(id, enabled, actionMap, title, icon, constraints, uid));
               }
            } finally {
               cursor.close();
            }

            return actions;
         }

         default: {
            SQLiteConnection database = (SQLiteConnection) connection;
            // Reached for kind 4 and every other value, negative ones included. It filters only on
            // is_enabled = 1, with no constraint test.
            SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE is_enabled = 1");
            ArrayList actions;
            try {
               int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
               int enabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
               int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
               int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
               int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
               int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
               actions = new ArrayList();

               while (cursor.step()) {
                  Long id;
                  if (cursor.isNull(idIndex)) {
                     id = null;
                  } else {
                     id = Long.valueOf(cursor.getLong(idIndex));
                  }

                  boolean enabled;
                  if ((int) cursor.getLong(enabledIndex) != 0) {
                     enabled = true;
                  } else {
                     enabled = false;
                  }

                  Map actionMap = AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                  String title;
                  if (cursor.isNull(titleIndex)) {
                     title = null;
                  } else {
                     title = cursor.getText(titleIndex);
                  }

                  String icon;
                  if (cursor.isNull(iconIndex)) {
                     icon = null;
                  } else {
                     icon = cursor.getText(iconIndex);
                  }

                  ArrayList constraints = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                  String uid;
                  if (cursor.isNull(uidIndex)) {
                     uid = null;
                  } else {
                     uid = cursor.getText(uidIndex);
                  }

                  actions.add(new TriggerActionsEntity(id, enabled, actionMap, title, icon, constraints, uid));
               }
            } finally {
               // The statement is closed on both normal and exceptional exits, as in the other
               // branches.
               cursor.close();
            }

            // Holds every enabled row, and is empty when none is enabled.
            return actions;
         }
      }
   }
}
