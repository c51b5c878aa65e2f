/*
 * Maps one input to one output through a fixed selector. Values 0 to 2 and the default branch read
 * a field from an input method, a network address or an overlay item. Values 3 to 27 take a SQLite
 * connection and either empty a table or read its rows into a list of entities. invoke casts the
 * input to whatever type its case expects, so each selector must be paired with the matching input
 * type or a ClassCastException follows. Every database case prepares one statement, steps it and
 * closes it in a finally block, so no statement outlives the call. The only state an instance
 * holds is its immutable selector.
 */
package dev.talbera.meldalin.util;

import android.view.inputmethod.InputMethodInfo;

import app.model.Action;
import app.support.AppHelper;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import app.entity.ActionEntity;
import app.entity.AdbCommandEntity;
import app.entity.InputDeviceEntity;
import app.entity.InputEventEntity;
import app.entity.MacroVariableEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import app.entity.TcpEntity;
import app.entity.WebWidgetEntity;
import app.actions3.ActionHelper;
import app.settings.OverlayItem;
import app.data.TriggerActionsEntity;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Single-argument callback whose behaviour is chosen by {@link #selector}: most cases run one
 * query or delete statement on the given database and map the rows to entities.
 */
public final class DbQueryDispatcher implements kotlin.jvm.functions.Function1 {

    /**
     * Set once at construction and never changed, so an instance always runs the same branch of
     * invoke. Values outside 0 to 27, negatives included, fall to the default branch.
     */
    public final int selector;

    /**
     * Accepts any int with no range check, which is why an unmatched value reaches the default
     * branch rather than failing here.
     */
    public DbQueryDispatcher(int selector) {
        this.selector = selector;
    }

    // The second argument is not used.
    public DbQueryDispatcher(int selector, Object ignored) {
        this.selector = selector;
    }

    /**
     * Branches on selector alone and casts the input without an instanceof test. A mismatched
     * input throws ClassCastException, and a null input throws NullPointerException at the first
     * method call or field read of every case. Delete cases return null; query cases return a
     * fresh ArrayList, empty when no row matches.
     */
    @Override
    public final Object invoke(Object input) {
        switch (selector) {
            case 0:
                // Returns the identifier string that the platform assigns to the input method.
                return ((android.view.inputmethod.InputMethodInfo) input).getId();
            case 1: {
                // A null host address is replaced by an empty string, so callers of this case
                // always receive a non-null String.
                String hostAddress = ((InetAddress) input).getHostAddress();
                return hostAddress == null ? "" : hostAddress;
            }
            case 2: {
                String hostAddress = ((InetAddress) input).getHostAddress();
                return hostAddress == null ? "" : hostAddress;
            }
            case 3: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Keeps only rows whose keycode is 4 and whose unique_item is 1, and deletes
                // everything else. Under SQL three-valued logic, a row with a NULL keycode and
                // unique_item 1 gives NOT(NULL), which is not true, so that row is also kept. A
                // row with a NULL keycode and unique_item 0 gives NOT(false), which is true, so
                // that row is deleted.
                SQLiteStatement cursor = database.prepare("DELETE FROM actions WHERE NOT (keycode = 4 AND unique_item = 1)");
                try {
                    // A DELETE yields no result rows, so a single step runs it to completion, and
                    // the boolean that step returns is ignored.
                    cursor.step();
                } finally {
                    // Closing in finally releases the statement even when step throws, so the
                    // connection holds no open statement after a failure.
                    cursor.close();
                }
                // Callers get null rather than a count, because the number of deleted rows is
                // never read.
                return null;
            }
            case 4: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Unlike case 3, this empties the actions table with no exception for any row.
                SQLiteStatement cursor = database.prepare("DELETE FROM actions");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 5: {
                // The WHERE clause admits only rows with is_enabled equal to 1, so every
                // ActionEntity built below has isEnabled set to true.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM actions WHERE is_enabled=1");
                try {
                    // Every ...Index value here is computed once, before the first step, and
                    // reused for every row read in the loop below.
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int keycodeIndex = com.bumptech.glide.d_2.v(cursor, "keycode");
                    int typeIndex = com.bumptech.glide.d_2.v(cursor, "type");
                    int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
                    int actionIndex = com.bumptech.glide.d_2.v(cursor, "action");
                    int doublePressActionIndex = com.bumptech.glide.d_2.v(cursor, "double_press_action");
                    int longPressActionIndex = com.bumptech.glide.d_2.v(cursor, "long_press_action");
                    int isEnabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
                    int labelIndex = com.bumptech.glide.d_2.v(cursor, "label");
                    int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
                    int constraintModeIndex = com.bumptech.glide.d_2.v(cursor, "constraint_mode");
                    int uniqueItemIndex = com.bumptech.glide.d_2.v(cursor, "unique_item");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int scancodeIndex = com.bumptech.glide.d_2.v(cursor, "scancode");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int triggerModeIndex = com.bumptech.glide.d_2.v(cursor, "trigger_mode");
                    int triggerKeysIndex = com.bumptech.glide.d_2.v(cursor, "trigger_keys");
                    ArrayList<ActionEntity> result = new ArrayList<>();
                    // step returns true while a row is available. An empty result never enters the
                    // loop, so the method returns an empty list, not null.
                    while (cursor.step()) {
                        // Only id is mapped to a nullable Long. The integer columns below, such as
                        // keycode and type, are read with getLong and no null check.
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        // The 64-bit value is narrowed to int by dropping its high 32 bits. For
                        // example, 4294967297 becomes 1, so stored values outside the int range do
                        // not survive.
                        int keycode = (int) cursor.getLong(keycodeIndex);
                        int type = (int) cursor.getLong(typeIndex);
                        // The action_list text, or null when the column is NULL, goes to
                        // AppHelper.parseHashMap. The three Action columns follow the same pattern
                        // with parseObject, and constraint_list does so with parseArrayList.
                        HashMap actionList = AppHelper.parseHashMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                        Action action = AppHelper.parseObject(cursor.isNull(actionIndex) ? null : cursor.getText(actionIndex));
                        Action doublePressAction = AppHelper.parseObject(cursor.isNull(doublePressActionIndex) ? null : cursor.getText(doublePressActionIndex));
                        Action longPressAction = AppHelper.parseObject(cursor.isNull(longPressActionIndex) ? null : cursor.getText(longPressActionIndex));
                        // Booleans are stored as integers. Any nonzero value, such as 1 or 2,
                        // reads as true, and 0 reads as false.
                        boolean isEnabled = ((int) cursor.getLong(isEnabledIndex)) != 0;
                        String label = cursor.isNull(labelIndex) ? null : cursor.getText(labelIndex);
                        ArrayList constraintList = AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex));
                        int constraintMode = (int) cursor.getLong(constraintModeIndex);
                        boolean uniqueItem = ((int) cursor.getLong(uniqueItemIndex)) != 0;
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        // Arguments follow the order in which the columns were indexed above.
                        // scancode and trigger_mode are narrowed to int inline, icon may be null,
                        // and trigger_keys goes through ActionHelper.parseJsonList rather than an
                        // AppHelper parser.
                        result.add(new ActionEntity(id, keycode, type, actionList, action, doublePressAction, longPressAction, isEnabled, label, constraintList, constraintMode, uniqueItem, uid, (int) cursor.getLong(scancodeIndex), cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex), (int) cursor.getLong(triggerModeIndex), ActionHelper.parseJsonList(cursor.isNull(triggerKeysIndex) ? null : cursor.getText(triggerKeysIndex))));
                    }
                    // A return inside try still runs the finally block, so the statement is closed
                    // only after the list is complete, and the list no longer depends on it.
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 6: {
                // Returns each keycode that appears with more than one distinct scancode. For
                // example, rows (24, 114), (24, 115) and (25, 114), (25, 114) yield only 24,
                // because keycode 25 has just one distinct scancode. COUNT(DISTINCT) ignores NULL
                // scancodes.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT keycode FROM actions GROUP BY keycode HAVING COUNT(DISTINCT scancode) > 1");
                try {
                    ArrayList<Integer> result = new ArrayList<>();
                    while (cursor.step()) {
                        // Column 0 is the only selected column and is read by position. GROUP BY
                        // puts all NULL keycodes into one group, so such a group that passes the
                        // HAVING test adds a null element to the list.
                        result.add(cursor.isNull(0) ? null : Integer.valueOf((int) cursor.getLong(0)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 7: {
                // Reads every row with no filter and no ORDER BY, so the list follows whatever
                // order SQLite returns.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM adb_commands");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int commandIndex = com.bumptech.glide.d_2.v(cursor, "command");
                    int labelIndex = com.bumptech.glide.d_2.v(cursor, "label");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int isEnabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int sendToRemoteIndex = com.bumptech.glide.d_2.v(cursor, "send_to_remote");
                    int remoteAddressIndex = com.bumptech.glide.d_2.v(cursor, "remote_address");
                    ArrayList<AdbCommandEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String command = cursor.isNull(commandIndex) ? null : cursor.getText(commandIndex);
                        String label = cursor.isNull(labelIndex) ? null : cursor.getText(labelIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        boolean isEnabled = ((int) cursor.getLong(isEnabledIndex)) != 0;
                        // send_to_remote becomes a boolean the same way is_enabled does, with
                        // nonzero meaning true. uid and remote_address stay null when their
                        // columns are NULL.
                        result.add(new AdbCommandEntity(id, command, label, icon, isEnabled, cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex), ((int) cursor.getLong(sendToRemoteIndex)) != 0, cursor.isNull(remoteAddressIndex) ? null : cursor.getText(remoteAddressIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 8: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties adb_commands in one statement, so a later case 7 call on the same
                // database returns an empty list.
                SQLiteStatement cursor = database.prepare("DELETE FROM adb_commands");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 9: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties bt_device_actions. No case in this class reads that table.
                SQLiteStatement cursor = database.prepare("DELETE FROM bt_device_actions");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 10: {
                // Reads every input device row unfiltered. The list is empty, not null, when the
                // table has no rows.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM input_devices");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int descriptorIndex = com.bumptech.glide.d_2.v(cursor, "descriptor");
                    int nameIndex = com.bumptech.glide.d_2.v(cursor, "name");
                    int isExternalIndex = com.bumptech.glide.d_2.v(cursor, "is_external");
                    int isGameControllerIndex = com.bumptech.glide.d_2.v(cursor, "is_game_controller");
                    ArrayList<InputDeviceEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String descriptor = cursor.isNull(descriptorIndex) ? null : cursor.getText(descriptorIndex);
                        // descriptor and name may be null, while is_external and
                        // is_game_controller always become booleans, with nonzero meaning true.
                        result.add(new InputDeviceEntity(id, descriptor, cursor.isNull(nameIndex) ? null : cursor.getText(nameIndex), ((int) cursor.getLong(isExternalIndex)) != 0, ((int) cursor.getLong(isGameControllerIndex)) != 0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 11: {
                // Reads every stored input event with no filter, in the order SQLite returns the
                // rows.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM input_events");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int keyActionIndex = com.bumptech.glide.d_2.v(cursor, "key_action");
                    int keycodeIndex = com.bumptech.glide.d_2.v(cursor, "keycode");
                    int repeatIndex = com.bumptech.glide.d_2.v(cursor, "repeat");
                    int metaStateIndex = com.bumptech.glide.d_2.v(cursor, "meta_state");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int sendToRemoteIndex = com.bumptech.glide.d_2.v(cursor, "send_to_remote");
                    int remoteAddressIndex = com.bumptech.glide.d_2.v(cursor, "remote_address");
                    ArrayList<InputEventEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        // key_action, keycode, repeat and meta_state are each narrowed from long
                        // to int with no range check.
                        int keyAction = (int) cursor.getLong(keyActionIndex);
                        int keycode = (int) cursor.getLong(keycodeIndex);
                        int repeat = (int) cursor.getLong(repeatIndex);
                        int metaState = (int) cursor.getLong(metaStateIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        boolean sendToRemote = ((int) cursor.getLong(sendToRemoteIndex)) != 0;
                        String remoteAddress = cursor.isNull(remoteAddressIndex) ? null : cursor.getText(remoteAddressIndex);
                        // Constructor arguments follow the order in which the columns were read
                        // above. title, icon, uid and remoteAddress may be null.
                        result.add(new InputEventEntity(id, title, icon, keyAction, keycode, repeat, metaState, uid, sendToRemote, remoteAddress));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 12: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Removes all input_events rows, including any that case 11 would otherwise
                // return.
                SQLiteStatement cursor = database.prepare("DELETE FROM input_events");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 13: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties the intents table. No case in this class reads that table.
                SQLiteStatement cursor = database.prepare("DELETE FROM intents");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 14: {
                // Rows come back sorted by name under SQLite's default BINARY collation, so
                // uppercase names sort before lowercase ones. For example, "Zeta" comes before
                // "alpha".
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM macro_variables ORDER BY name");
                try {
                    int nameIndex = com.bumptech.glide.d_2.v(cursor, "name");
                    int valueIndex = com.bumptech.glide.d_2.v(cursor, "value");
                    int updatedAtIndex = com.bumptech.glide.d_2.v(cursor, "updatedAt");
                    int definitionIndex = com.bumptech.glide.d_2.v(cursor, "definition");
                    ArrayList<MacroVariableEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        String name = cursor.isNull(nameIndex) ? null : cursor.getText(nameIndex);
                        String value = cursor.isNull(valueIndex) ? null : cursor.getText(valueIndex);
                        // updatedAt is kept as a full long, with no narrowing to int.
                        long updatedAt = cursor.getLong(updatedAtIndex);
                        // The constructor takes updatedAt first and name and value after it, which
                        // is not the order in which the columns were read.
                        result.add(new MacroVariableEntity(updatedAt, name, value, cursor.isNull(definitionIndex) ? null : cursor.getText(definitionIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 15: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties the menu table in a single statement and returns null.
                SQLiteStatement cursor = database.prepare("DELETE FROM menu");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 16: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties the requests table in a single statement and returns null.
                SQLiteStatement cursor = database.prepare("DELETE FROM requests");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 17: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties shortcuts, the same table that case 18 reads.
                SQLiteStatement cursor = database.prepare("DELETE FROM shortcuts");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 18: {
                // Reads every shortcut row unfiltered into ShortcutEntity objects.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM shortcuts");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int uriIndex = com.bumptech.glide.d_2.v(cursor, "uri");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int packageNameIndex = com.bumptech.glide.d_2.v(cursor, "package_name");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    ArrayList<ShortcutEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        String uri = cursor.isNull(uriIndex) ? null : cursor.getText(uriIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getText(packageNameIndex);
                        // All six fields may be null, and none of them is narrowed, since id stays
                        // a Long and the rest are text.
                        result.add(new ShortcutEntity(id, icon, uri, title, packageName, cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 19: {
                // Reads every tap_screen row unfiltered into TapScreenEntity objects.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM tap_screen");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int xIndex = com.bumptech.glide.d_2.v(cursor, "x");
                    int yIndex = com.bumptech.glide.d_2.v(cursor, "y");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    ArrayList<TapScreenEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        // x and y are read as doubles and narrowed to float, which keeps about
                        // seven significant digits. For example, 0.123456789 becomes roughly
                        // 0.12345679.
                        float x = (float) cursor.getDouble(xIndex);
                        float y = (float) cursor.getDouble(yIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        // icon is read inline and passed third, after title and before x, y and
                        // uid.
                        result.add(new TapScreenEntity(id, title, cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex), x, y, uid));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 20: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties tap_screen, so a later case 19 call returns an empty list.
                SQLiteStatement cursor = database.prepare("DELETE FROM tap_screen");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 21: {
                // Reads every TCP command row unfiltered into TcpEntity objects.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM tcp_commands");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int ipIndex = com.bumptech.glide.d_2.v(cursor, "ip");
                    int portIndex = com.bumptech.glide.d_2.v(cursor, "port");
                    int commandIndex = com.bumptech.glide.d_2.v(cursor, "command");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    ArrayList<TcpEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        String ip = cursor.isNull(ipIndex) ? null : cursor.getText(ipIndex);
                        // port is narrowed to int with no range check, so any stored value within
                        // the int range passes through unchanged, even one outside 0 to 65535.
                        int port = (int) cursor.getLong(portIndex);
                        String command = cursor.isNull(commandIndex) ? null : cursor.getText(commandIndex);
                        result.add(new TcpEntity(id, title, icon, ip, port, command, cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 22: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties tcp_commands in a single statement and returns null.
                SQLiteStatement cursor = database.prepare("DELETE FROM tcp_commands");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 23: {
                // Leaves out the three listed uid values. Under SQL NOT IN semantics, a row with a
                // NULL uid evaluates to NULL rather than true, so it is left out as well.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM trigger_actions WHERE uid NOT IN ('trigger_actions_power_on', 'trigger_actions_screen_on', 'trigger_actions_screen_off')");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int isEnabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
                    int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    ArrayList<TriggerActionsEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        boolean isEnabled = ((int) cursor.getLong(isEnabledIndex)) != 0;
                        // The map from parseMap is cast to Map<String, Action> with no element
                        // check. Because of generic erasure, an entry of another type would fail
                        // only when it is read as an Action.
                        Map<String, Action> actionList = (Map) AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        // constraint_list goes through AppHelper.parseArrayList, and uid is read
                        // inline, in the same way as case 25 builds its rows.
                        result.add(new TriggerActionsEntity(id, isEnabled, actionList, title, icon, AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex)), cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 24: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Deletes every trigger_actions row, including the three uid values that case 23
                // leaves out of its results.
                SQLiteStatement cursor = database.prepare("DELETE FROM trigger_actions");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case 25: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Selects rows whose constraint_list contains "alarm" anywhere. SQLite LIKE is
                // case-insensitive for ASCII by default, so "ALARM" also matches. A NULL
                // constraint_list fails both tests and is left out.
                SQLiteStatement cursor = database.prepare("SELECT * FROM trigger_actions WHERE constraint_list != '' AND constraint_list LIKE '%alarm%'");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int isEnabledIndex = com.bumptech.glide.d_2.v(cursor, "is_enabled");
                    int actionListIndex = com.bumptech.glide.d_2.v(cursor, "action_list");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int constraintListIndex = com.bumptech.glide.d_2.v(cursor, "constraint_list");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    ArrayList<TriggerActionsEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        boolean isEnabled = ((int) cursor.getLong(isEnabledIndex)) != 0;
                        // Row mapping is the same as in case 23; only the WHERE clause differs.
                        Map<String, Action> actionList = (Map) AppHelper.parseMap(cursor.isNull(actionListIndex) ? null : cursor.getText(actionListIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        result.add(new TriggerActionsEntity(id, isEnabled, actionList, title, icon, AppHelper.parseArrayList(cursor.isNull(constraintListIndex) ? null : cursor.getText(constraintListIndex)), cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 26: {
                // Reads every web widget row unfiltered. Fifteen columns are indexed once before
                // the loop.
                SQLiteStatement cursor = ((SQLiteConnection) input).prepare("SELECT * FROM web_widgets");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int urlIndex = com.bumptech.glide.d_2.v(cursor, "url");
                    int htmlFilePathIndex = com.bumptech.glide.d_2.v(cursor, "html_file_path");
                    int zipFilePathIndex = com.bumptech.glide.d_2.v(cursor, "zip_file_path");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int isFullscreenIndex = com.bumptech.glide.d_2.v(cursor, "is_fullscreen");
                    int widthPxIndex = com.bumptech.glide.d_2.v(cursor, "width_px");
                    int heightPxIndex = com.bumptech.glide.d_2.v(cursor, "height_px");
                    int gravityIndex = com.bumptech.glide.d_2.v(cursor, "gravity");
                    int isTouchableIndex = com.bumptech.glide.d_2.v(cursor, "is_touchable");
                    int cursorModeIndex = com.bumptech.glide.d_2.v(cursor, "cursor_mode");
                    int receiveSystemDataIndex = com.bumptech.glide.d_2.v(cursor, "receive_system_data");
                    int backgroundColorIndex = com.bumptech.glide.d_2.v(cursor, "background_color");
                    ArrayList<WebWidgetEntity> result = new ArrayList<>();
                    while (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        String url = cursor.isNull(urlIndex) ? null : cursor.getText(urlIndex);
                        String htmlFilePath = cursor.isNull(htmlFilePathIndex) ? null : cursor.getText(htmlFilePathIndex);
                        String zipFilePath = cursor.isNull(zipFilePathIndex) ? null : cursor.getText(zipFilePathIndex);
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        // is_fullscreen, is_touchable, cursor_mode and receive_system_data each
                        // become true for any nonzero stored value.
                        boolean isFullscreen = ((int) cursor.getLong(isFullscreenIndex)) != 0;
                        // width_px, height_px and gravity are narrowed to int, with no bounds
                        // check on the sizes.
                        int widthPx = (int) cursor.getLong(widthPxIndex);
                        int heightPx = (int) cursor.getLong(heightPxIndex);
                        int gravity = (int) cursor.getLong(gravityIndex);
                        boolean isTouchable = ((int) cursor.getLong(isTouchableIndex)) != 0;
                        boolean cursorMode = ((int) cursor.getLong(cursorModeIndex)) != 0;
                        boolean receiveSystemData = ((int) cursor.getLong(receiveSystemDataIndex)) != 0;
                        // background_color is read inline as text, or null when the column is
                        // NULL, and is passed as the last argument.
                        result.add(new WebWidgetEntity(id, title, icon, url, htmlFilePath, zipFilePath, uid, isFullscreen, widthPx, heightPx, gravity, isTouchable, cursorMode, receiveSystemData, cursor.isNull(backgroundColorIndex) ? null : cursor.getText(backgroundColorIndex)));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
            case 27: {
                SQLiteConnection database = (SQLiteConnection) input;
                // Empties web_widgets, so a later case 26 call returns an empty list.
                SQLiteStatement cursor = database.prepare("DELETE FROM web_widgets");
                try {
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            default:
                // Every selector not matched above lands here, so the input must be an
                // OverlayItem. Its key field is returned directly.
                return ((OverlayItem) input).key;
        }
    }
}
