/*
 * Declares the Room open delegate for the app's database: it creates, drops and checks the schema
 * of fourteen tables plus Room's own `room_master_table`. Room calls `createAllTables` on a fresh
 * database, `dropAllTables` when it rebuilds the schema, and `onValidateSchema` to compare each
 * live table with the structure this class expects. The CREATE statements in `createAllTables` and
 * the `Column`/`Index` lists in `onValidateSchema` describe the same tables, so a change to one
 * must be made to the other, or validation fails. The only state kept is the `database` reference,
 * which `onOpen` uses.
 */
package actiondb;

import android.support.v4.media.session.a_2;
import androidx.datastore.preferences.protobuf.m_2;

import androidx.room.RoomOpenDelegate;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.room.RoomOpenDelegate.ValidationResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Each table is handled in the same order by every method here: actions, trigger_actions, menu,
 * adb_commands, intents, requests, shortcuts, tap_screen, bt_device_actions, input_devices,
 * input_events, web_widgets, macro_variables, tcp_commands.
 */
public final class AppDatabaseOpenCallback extends RoomOpenDelegate {
    /**
     * Set once in the constructor; only `onOpen` reads it.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenCallback(AppDatabase_Impl database) {
        // Room's `RoomOpenDelegate` takes the schema version, the identity hash and a legacy
        // identity hash; the first hash is the same literal written into `room_master_table` in
        // `createAllTables`, so the two must change together.
        super(22, "3a793d0de8fde2c253ec916ba54e6c65", "c727e053e0599b70dc27f6b85bc50106");
        this.database = database;
    }
    /**
     * Every statement is passed to `a_2.t` together with the connection, in sequence. Each table
     * is followed at once by its unique index, so the index statement always finds its table
     * present. `IF NOT EXISTS` makes a second run on an existing database a no-op per table: an
     * existing table keeps its old columns even if the statement here has gained new ones.
     */
    @Override // OpenDelegate
    public final void createAllTables(SQLiteConnection connection) {
        // Of the seventeen columns, `action_list`, `action`, `double_press_action`,
        // `long_press_action`, `label` and `trigger_keys` may be NULL; `scancode`, `icon` and
        // `trigger_mode` carry defaults, so an insert that omits them gets -1, an empty string and
        // 0.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `keycode` INTEGER NOT NULL, `type` INTEGER NOT NULL, `action_list` TEXT, `action` TEXT, `double_press_action` TEXT, `long_press_action` TEXT, `is_enabled` INTEGER NOT NULL, `label` TEXT, `constraint_list` TEXT NOT NULL, `constraint_mode` INTEGER NOT NULL, `unique_item` INTEGER NOT NULL, `uid` TEXT NOT NULL, `scancode` INTEGER NOT NULL DEFAULT -1, `icon` TEXT NOT NULL DEFAULT '', `trigger_mode` INTEGER NOT NULL DEFAULT 0, `trigger_keys` TEXT)");
        // A unique index on `uid`: inserting a second row with a `uid` already present fails with
        // a constraint error unless the insert uses a conflict clause; the same holds for each
        // `index_*_uid` below.
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_actions_uid` ON `actions` (`uid`)");
        // Unlike `actions`, every column here except `id` is NOT NULL with no default, so inserts
        // must supply all six values.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `trigger_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `is_enabled` INTEGER NOT NULL, `action_list` TEXT NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `constraint_list` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_trigger_actions_uid` ON `trigger_actions` (`uid`)");
        // Seven columns from `panel_local_focus` to `position` have defaults; the colour defaults
        // are quoted text literals, while the numeric ones are bare integers.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `enabled` INTEGER NOT NULL, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `type` INTEGER NOT NULL, `actions` TEXT NOT NULL, `show_title` INTEGER NOT NULL, `show_clock` INTEGER NOT NULL, `use_as_channel` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `close_after_action` INTEGER NOT NULL, `uid` TEXT NOT NULL, `panel_local_focus` INTEGER NOT NULL DEFAULT 1, `local_focus` INTEGER NOT NULL DEFAULT 0, `channel_aspect_ratio` INTEGER NOT NULL DEFAULT 3, `override_global` INTEGER NOT NULL DEFAULT 0, `background_color` TEXT NOT NULL DEFAULT '#F22B2B3D', `icon_color` TEXT NOT NULL DEFAULT '#FFFFFFFF', `position` INTEGER NOT NULL DEFAULT 19)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_menu_uid` ON `menu` (`uid`)");
        // `send_to_remote` defaults to 0 and `remote_address` to an empty text literal, the same
        // pair that `intents` and `input_events` declare.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `adb_commands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `command` TEXT NOT NULL, `label` TEXT NOT NULL, `icon` TEXT NOT NULL, `is_enabled` INTEGER NOT NULL, `uid` TEXT NOT NULL, `send_to_remote` INTEGER NOT NULL DEFAULT 0, `remote_address` TEXT NOT NULL DEFAULT '')");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_adb_commands_uid` ON `adb_commands` (`uid`)");
        // `templateType` is the only nullable column in this table, and the only camelCase name;
        // validation matches the name exactly as written.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `intents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `icon` TEXT NOT NULL, `uri` TEXT NOT NULL, `target` TEXT NOT NULL, `title` TEXT NOT NULL, `uid` TEXT NOT NULL, `non_exported` INTEGER NOT NULL DEFAULT 0, `send_to_remote` INTEGER NOT NULL DEFAULT 0, `remote_address` TEXT NOT NULL DEFAULT '', `templateType` TEXT)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_intents_uid` ON `intents` (`uid`)");
        // All nine columns except `id` are NOT NULL with no defaults.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `requests` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `url` TEXT NOT NULL, `request_type` TEXT NOT NULL, `data` TEXT NOT NULL, `open_in_browser` INTEGER NOT NULL, `headers` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_requests_uid` ON `requests` (`uid`)");
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `shortcuts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `icon` TEXT NOT NULL, `uri` TEXT NOT NULL, `title` TEXT NOT NULL, `package_name` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_shortcuts_uid` ON `shortcuts` (`uid`)");
        // `x` and `y` are declared REAL, the only REAL columns in the schema.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `tap_screen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `x` REAL NOT NULL, `y` REAL NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tap_screen_uid` ON `tap_screen` (`uid`)");
        // `deviceName` may be NULL while `deviceAddress` may not; both names are camelCase and
        // must be spelled the same in `onValidateSchema`.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `bt_device_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `icon` TEXT NOT NULL, `deviceName` TEXT, `deviceAddress` TEXT NOT NULL, `action` TEXT NOT NULL, `title` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_bt_device_actions_uid` ON `bt_device_actions` (`uid`)");
        // This table has no `uid` column; its uniqueness comes from the index on `descriptor` in
        // the next statement.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `input_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `descriptor` TEXT NOT NULL, `name` TEXT NOT NULL, `is_external` INTEGER NOT NULL, `is_game_controller` INTEGER NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_input_devices_descriptor` ON `input_devices` (`descriptor`)");
        // Defaults: `key_action` 2, `keycode` -1, `repeat` 1, `meta_state` 0, plus the remote pair
        // shared with `adb_commands`.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `input_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `key_action` INTEGER NOT NULL DEFAULT 2, `keycode` INTEGER NOT NULL DEFAULT -1, `repeat` INTEGER NOT NULL DEFAULT 1, `meta_state` INTEGER NOT NULL DEFAULT 0, `uid` TEXT NOT NULL, `send_to_remote` INTEGER NOT NULL DEFAULT 0, `remote_address` TEXT NOT NULL DEFAULT '')");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_input_events_uid` ON `input_events` (`uid`)");
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `web_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `html_file_path` TEXT NOT NULL DEFAULT '', `zip_file_path` TEXT NOT NULL DEFAULT '', `uid` TEXT NOT NULL, `is_fullscreen` INTEGER NOT NULL DEFAULT 1, `width_px` INTEGER NOT NULL DEFAULT 650, `height_px` INTEGER NOT NULL DEFAULT 1000, `gravity` INTEGER NOT NULL DEFAULT 8388629, `is_touchable` INTEGER NOT NULL DEFAULT 0, `cursor_mode` INTEGER NOT NULL DEFAULT 0, `receive_system_data` INTEGER NOT NULL DEFAULT 0, `background_color` TEXT NOT NULL DEFAULT '#A8000000')");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_web_widgets_uid` ON `web_widgets` (`uid`)");
        // Keyed by `name` through a table-level PRIMARY KEY rather than an autoincrement `id`, and
        // given no separate index; a second insert with the same `name` fails on the primary key
        // unless a conflict clause is used.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `macro_variables` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `definition` TEXT, PRIMARY KEY(`name`))");
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS `tcp_commands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `command` TEXT NOT NULL, `uid` TEXT NOT NULL)");
        a_2.t(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tcp_commands_uid` ON `tcp_commands` (`uid`)");
        // Room's bookkeeping table; it is created here but never dropped by `dropAllTables`, so
        // the stored hash survives a rebuild.
        a_2.t(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` keeps a single row under the fixed id, overwriting any earlier hash
        // instead of failing on the primary key.
        a_2.t(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a793d0de8fde2c253ec916ba54e6c65')");
    }
    /**
     * Drops the same fourteen tables that `createAllTables` creates; SQLite removes each table's
     * indexes along with it, so no DROP INDEX is needed. `IF EXISTS` lets this run on a database
     * where some tables were never created.
     */
    @Override // OpenDelegate
    public final void dropAllTables(SQLiteConnection connection) {
        a_2.t(connection, "DROP TABLE IF EXISTS `actions`");
        a_2.t(connection, "DROP TABLE IF EXISTS `trigger_actions`");
        a_2.t(connection, "DROP TABLE IF EXISTS `menu`");
        a_2.t(connection, "DROP TABLE IF EXISTS `adb_commands`");
        a_2.t(connection, "DROP TABLE IF EXISTS `intents`");
        a_2.t(connection, "DROP TABLE IF EXISTS `requests`");
        a_2.t(connection, "DROP TABLE IF EXISTS `shortcuts`");
        a_2.t(connection, "DROP TABLE IF EXISTS `tap_screen`");
        a_2.t(connection, "DROP TABLE IF EXISTS `bt_device_actions`");
        a_2.t(connection, "DROP TABLE IF EXISTS `input_devices`");
        a_2.t(connection, "DROP TABLE IF EXISTS `input_events`");
        a_2.t(connection, "DROP TABLE IF EXISTS `web_widgets`");
        a_2.t(connection, "DROP TABLE IF EXISTS `macro_variables`");
        a_2.t(connection, "DROP TABLE IF EXISTS `tcp_commands`");
    }
    /**
     * Nothing needs to happen before migrations run.
     */
    @Override // OpenDelegate
    public final void onPreMigrate(SQLiteConnection connection) {
    }
    /**
     * Passes the opened connection to the database so its invalidation tracker is initialised on
     * it; this is the only use of the `database` field.
     */
    @Override // OpenDelegate
    public final void onOpen(SQLiteConnection _connection) {
        this.database.initInvalidationTracker(_connection);
    }
    /**
     * Nothing needs to happen after migrations finish.
     */
    @Override // OpenDelegate
    public final void onPostMigrate(SQLiteConnection connection) {
    }
    /**
     * Called once the tables exist; the call clears any FTS sync triggers on the new database
     * through Room's `DBUtil`.
     */
    @Override // OpenDelegate
    public final void onCreate(SQLiteConnection _connection) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_connection);
    }
    /**
     * Tables are checked one at a time in creation order. Each block builds the expected
     * `TableInfo` from a column map, a set returned by `m_2.x` and an index set, then reads the
     * live table from the connection. The first table that differs ends the method with a failed
     * result, so later tables are not examined. Only when all fourteen match is the result
     * positive.
     */
    @Override // OpenDelegate
    public final ValidationResult onValidateSchema(SQLiteConnection _connection) {
        // Capacity 17 equals the seventeen columns of the `actions` CREATE statement: sixteen are
        // put here, and the seventeenth, `trigger_keys`, is passed to `m_2.x` with this map.
        HashMap actionsColumns = new HashMap(17);
        // `Column` arguments are name, type affinity, not-null flag, position in the primary key
        // (0 when not part of it), default value text and creation source. `id` is not-null false
        // because its DDL has no NOT NULL clause, and position 1 makes it the sole key column.
        actionsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        actionsColumns.put("keycode", new Column("keycode", "INTEGER", true, 0, (String) null, 1));
        actionsColumns.put("type", new Column("type", "INTEGER", true, 0, (String) null, 1));
        actionsColumns.put("action_list", new Column("action_list", "TEXT", false, 0, (String) null, 1));
        actionsColumns.put("action", new Column("action", "TEXT", false, 0, (String) null, 1));
        actionsColumns.put("double_press_action", new Column("double_press_action", "TEXT", false, 0, (String) null, 1));
        actionsColumns.put("long_press_action", new Column("long_press_action", "TEXT", false, 0, (String) null, 1));
        actionsColumns.put("is_enabled", new Column("is_enabled", "INTEGER", true, 0, (String) null, 1));
        actionsColumns.put("label", new Column("label", "TEXT", false, 0, (String) null, 1));
        actionsColumns.put("constraint_list", new Column("constraint_list", "TEXT", true, 0, (String) null, 1));
        actionsColumns.put("constraint_mode", new Column("constraint_mode", "INTEGER", true, 0, (String) null, 1));
        actionsColumns.put("unique_item", new Column("unique_item", "INTEGER", true, 0, (String) null, 1));
        actionsColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        // Default values are compared as SQL text, so "-1", "''" and "0" must match the DEFAULT
        // clauses in the CREATE statement character for character, quotes included.
        actionsColumns.put("scancode", new Column("scancode", "INTEGER", true, 0, "-1", 1));
        actionsColumns.put("icon", new Column("icon", "TEXT", true, 0, "''", 1));
        actionsColumns.put("trigger_mode", new Column("trigger_mode", "INTEGER", true, 0, "0", 1));
        // The returned set is passed to `TableInfo` as the third argument, the slot Room uses for
        // foreign keys; the same call shape with 0 closes every table block below.
        HashSet actionsForeignKeys = m_2.x(actionsColumns, "trigger_keys",
                new Column("trigger_keys", "TEXT", false, 0, (String) null, 1), 0);
        HashSet actionsIndices = new HashSet(1);
        // Expected index: unique, on the single column `uid`, ascending; its name must equal the
        // name in the CREATE INDEX statement.
        actionsIndices.add(new Index("index_actions_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo actionsExpected = new TableInfo("actions", actionsColumns, actionsForeignKeys, actionsIndices);
        // Reads the table's current structure from the live database so it can be compared with
        // the expected description.
        TableInfo actionsFound = TableInfo.read(_connection, "actions");
        // A failure here returns before any other table is examined, so a broken `actions` table
        // hides any problems in the tables after it.
        if (!actionsExpected.equals(actionsFound)) {
            // The entity name, the expected `TableInfo` and the found `TableInfo` are handed to
            // `m_2.q` together with literal labels to form the failure message.
            return new ValidationResult(false, m_2.q("actions(dev.talbera.meldalin.data.entity.ActionEntity).\n Expected:\n",
                    actionsExpected, "\n Found:\n", actionsFound));
        }
        // Seven columns: six are put below, and `uid` goes to `m_2.x`. Here `action_list` is
        // not-null true, matching this table's DDL, unlike the nullable `action_list` in
        // `actions`.
        HashMap triggerActionsColumns = new HashMap(7);
        triggerActionsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        triggerActionsColumns.put("is_enabled", new Column("is_enabled", "INTEGER", true, 0, (String) null, 1));
        triggerActionsColumns.put("action_list", new Column("action_list", "TEXT", true, 0, (String) null, 1));
        triggerActionsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        triggerActionsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        triggerActionsColumns.put("constraint_list", new Column("constraint_list", "TEXT", true, 0, (String) null, 1));
        HashSet triggerActionsForeignKeys = m_2.x(triggerActionsColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet triggerActionsIndices = new HashSet(1);
        triggerActionsIndices.add(new Index("index_trigger_actions_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo triggerActionsExpected = new TableInfo("trigger_actions", triggerActionsColumns, triggerActionsForeignKeys, triggerActionsIndices);
        TableInfo triggerActionsFound = TableInfo.read(_connection, "trigger_actions");
        if (!triggerActionsExpected.equals(triggerActionsFound)) {
            return new ValidationResult(false, m_2.q("trigger_actions(dev.talbera.meldalin.data.entity.TriggerActionsEntity).\n Expected:\n",
                    triggerActionsExpected, "\n Found:\n", triggerActionsFound));
        }
        // Nineteen columns: eighteen are put below, and `position`, with default "19", goes to
        // `m_2.x`.
        HashMap menuColumns = new HashMap(19);
        menuColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        menuColumns.put("enabled", new Column("enabled", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        menuColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        menuColumns.put("type", new Column("type", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("actions", new Column("actions", "TEXT", true, 0, (String) null, 1));
        menuColumns.put("show_title", new Column("show_title", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("show_clock", new Column("show_clock", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("use_as_channel", new Column("use_as_channel", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("channel_id", new Column("channel_id", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("close_after_action", new Column("close_after_action", "INTEGER", true, 0, (String) null, 1));
        menuColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        menuColumns.put("panel_local_focus", new Column("panel_local_focus", "INTEGER", true, 0, "1", 1));
        menuColumns.put("local_focus", new Column("local_focus", "INTEGER", true, 0, "0", 1));
        menuColumns.put("channel_aspect_ratio", new Column("channel_aspect_ratio", "INTEGER", true, 0, "3", 1));
        menuColumns.put("override_global", new Column("override_global", "INTEGER", true, 0, "0", 1));
        // The colour default includes its single quotes because the DDL declares it as a quoted
        // text literal.
        menuColumns.put("background_color", new Column("background_color", "TEXT", true, 0, "'#F22B2B3D'", 1));
        menuColumns.put("icon_color", new Column("icon_color", "TEXT", true, 0, "'#FFFFFFFF'", 1));
        HashSet menuForeignKeys = m_2.x(menuColumns, "position",
                new Column("position", "INTEGER", true, 0, "19", 1), 0);
        HashSet menuIndices = new HashSet(1);
        menuIndices.add(new Index("index_menu_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo menuExpected = new TableInfo("menu", menuColumns, menuForeignKeys, menuIndices);
        TableInfo menuFound = TableInfo.read(_connection, "menu");
        if (!menuExpected.equals(menuFound)) {
            return new ValidationResult(false, m_2.q("menu(dev.talbera.meldalin.data.entity.MenuEntity).\n Expected:\n",
                    menuExpected, "\n Found:\n", menuFound));
        }
        // Eight columns: seven below, plus `remote_address` passed to `m_2.x`.
        HashMap adbCommandsColumns = new HashMap(8);
        adbCommandsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        adbCommandsColumns.put("command", new Column("command", "TEXT", true, 0, (String) null, 1));
        adbCommandsColumns.put("label", new Column("label", "TEXT", true, 0, (String) null, 1));
        adbCommandsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        adbCommandsColumns.put("is_enabled", new Column("is_enabled", "INTEGER", true, 0, (String) null, 1));
        adbCommandsColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        adbCommandsColumns.put("send_to_remote", new Column("send_to_remote", "INTEGER", true, 0, "0", 1));
        HashSet adbCommandsForeignKeys = m_2.x(adbCommandsColumns, "remote_address",
                new Column("remote_address", "TEXT", true, 0, "''", 1), 0);
        HashSet adbCommandsIndices = new HashSet(1);
        adbCommandsIndices.add(new Index("index_adb_commands_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo adbCommandsExpected = new TableInfo("adb_commands", adbCommandsColumns, adbCommandsForeignKeys, adbCommandsIndices);
        TableInfo adbCommandsFound = TableInfo.read(_connection, "adb_commands");
        if (!adbCommandsExpected.equals(adbCommandsFound)) {
            return new ValidationResult(false, m_2.q("adb_commands(dev.talbera.meldalin.data.entity.AdbCommandEntity).\n Expected:\n",
                    adbCommandsExpected, "\n Found:\n", adbCommandsFound));
        }
        // Ten columns: nine below, plus the nullable `templateType` passed to `m_2.x`.
        HashMap intentsColumns = new HashMap(10);
        intentsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        intentsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        intentsColumns.put("uri", new Column("uri", "TEXT", true, 0, (String) null, 1));
        intentsColumns.put("target", new Column("target", "TEXT", true, 0, (String) null, 1));
        intentsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        intentsColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        intentsColumns.put("non_exported", new Column("non_exported", "INTEGER", true, 0, "0", 1));
        intentsColumns.put("send_to_remote", new Column("send_to_remote", "INTEGER", true, 0, "0", 1));
        intentsColumns.put("remote_address", new Column("remote_address", "TEXT", true, 0, "''", 1));
        HashSet intentsForeignKeys = m_2.x(intentsColumns, "templateType",
                new Column("templateType", "TEXT", false, 0, (String) null, 1), 0);
        HashSet intentsIndices = new HashSet(1);
        intentsIndices.add(new Index("index_intents_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo intentsExpected = new TableInfo("intents", intentsColumns, intentsForeignKeys, intentsIndices);
        TableInfo intentsFound = TableInfo.read(_connection, "intents");
        if (!intentsExpected.equals(intentsFound)) {
            return new ValidationResult(false, m_2.q("intents(dev.talbera.meldalin.data.entity.IntentEntity).\n Expected:\n",
                    intentsExpected, "\n Found:\n", intentsFound));
        }
        // Nine columns, none with defaults; `uid` is the one passed to `m_2.x`.
        HashMap requestsColumns = new HashMap(9);
        requestsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        requestsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        requestsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        requestsColumns.put("url", new Column("url", "TEXT", true, 0, (String) null, 1));
        requestsColumns.put("request_type", new Column("request_type", "TEXT", true, 0, (String) null, 1));
        requestsColumns.put("data", new Column("data", "TEXT", true, 0, (String) null, 1));
        requestsColumns.put("open_in_browser", new Column("open_in_browser", "INTEGER", true, 0, (String) null, 1));
        requestsColumns.put("headers", new Column("headers", "TEXT", true, 0, (String) null, 1));
        HashSet requestsForeignKeys = m_2.x(requestsColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet requestsIndices = new HashSet(1);
        requestsIndices.add(new Index("index_requests_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo requestsExpected = new TableInfo("requests", requestsColumns, requestsForeignKeys, requestsIndices);
        TableInfo requestsFound = TableInfo.read(_connection, "requests");
        if (!requestsExpected.equals(requestsFound)) {
            return new ValidationResult(false, m_2.q("requests(dev.talbera.meldalin.data.entity.RequestEntity).\n Expected:\n",
                    requestsExpected, "\n Found:\n", requestsFound));
        }
        // Six columns: five below, plus `uid`.
        HashMap shortcutsColumns = new HashMap(6);
        shortcutsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        shortcutsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        shortcutsColumns.put("uri", new Column("uri", "TEXT", true, 0, (String) null, 1));
        shortcutsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        shortcutsColumns.put("package_name", new Column("package_name", "TEXT", true, 0, (String) null, 1));
        HashSet shortcutsForeignKeys = m_2.x(shortcutsColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet shortcutsIndices = new HashSet(1);
        shortcutsIndices.add(new Index("index_shortcuts_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo shortcutsExpected = new TableInfo("shortcuts", shortcutsColumns, shortcutsForeignKeys, shortcutsIndices);
        TableInfo shortcutsFound = TableInfo.read(_connection, "shortcuts");
        if (!shortcutsExpected.equals(shortcutsFound)) {
            return new ValidationResult(false, m_2.q("shortcuts(dev.talbera.meldalin.data.entity.ShortcutEntity).\n Expected:\n",
                    shortcutsExpected, "\n Found:\n", shortcutsFound));
        }
        // Six columns; `x` and `y` use affinity "REAL" to match their DDL.
        HashMap tapScreenColumns = new HashMap(6);
        tapScreenColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        tapScreenColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        tapScreenColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        // Changing these to INTEGER in the DDL alone, or here alone, would make the affinity
        // differ and fail validation.
        tapScreenColumns.put("x", new Column("x", "REAL", true, 0, (String) null, 1));
        tapScreenColumns.put("y", new Column("y", "REAL", true, 0, (String) null, 1));
        HashSet tapScreenForeignKeys = m_2.x(tapScreenColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet tapScreenIndices = new HashSet(1);
        tapScreenIndices.add(new Index("index_tap_screen_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo tapScreenExpected = new TableInfo("tap_screen", tapScreenColumns, tapScreenForeignKeys, tapScreenIndices);
        TableInfo tapScreenFound = TableInfo.read(_connection, "tap_screen");
        if (!tapScreenExpected.equals(tapScreenFound)) {
            return new ValidationResult(false, m_2.q("tap_screen(dev.talbera.meldalin.data.entity.TapScreenEntity).\n Expected:\n",
                    tapScreenExpected, "\n Found:\n", tapScreenFound));
        }
        // Seven columns; `deviceName` is the only one with not-null false apart from `id`.
        HashMap btDeviceActionsColumns = new HashMap(7);
        btDeviceActionsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        btDeviceActionsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        btDeviceActionsColumns.put("deviceName", new Column("deviceName", "TEXT", false, 0, (String) null, 1));
        btDeviceActionsColumns.put("deviceAddress", new Column("deviceAddress", "TEXT", true, 0, (String) null, 1));
        btDeviceActionsColumns.put("action", new Column("action", "TEXT", true, 0, (String) null, 1));
        btDeviceActionsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        HashSet btDeviceActionsForeignKeys = m_2.x(btDeviceActionsColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet btDeviceActionsIndices = new HashSet(1);
        btDeviceActionsIndices.add(new Index("index_bt_device_actions_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo btDeviceActionsExpected = new TableInfo("bt_device_actions", btDeviceActionsColumns, btDeviceActionsForeignKeys, btDeviceActionsIndices);
        TableInfo btDeviceActionsFound = TableInfo.read(_connection, "bt_device_actions");
        if (!btDeviceActionsExpected.equals(btDeviceActionsFound)) {
            return new ValidationResult(false, m_2.q("bt_device_actions(dev.talbera.meldalin.data.entity.DorroVelEntity).\n Expected:\n",
                    btDeviceActionsExpected, "\n Found:\n", btDeviceActionsFound));
        }
        // Five columns; the index checked below is on `descriptor`, since this table has no `uid`.
        HashMap inputDevicesColumns = new HashMap(5);
        inputDevicesColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        inputDevicesColumns.put("descriptor", new Column("descriptor", "TEXT", true, 0, (String) null, 1));
        inputDevicesColumns.put("name", new Column("name", "TEXT", true, 0, (String) null, 1));
        inputDevicesColumns.put("is_external", new Column("is_external", "INTEGER", true, 0, (String) null, 1));
        HashSet inputDevicesForeignKeys = m_2.x(inputDevicesColumns, "is_game_controller",
                new Column("is_game_controller", "INTEGER", true, 0, (String) null, 1), 0);
        HashSet inputDevicesIndices = new HashSet(1);
        inputDevicesIndices.add(new Index("index_input_devices_descriptor", true, Arrays.asList("descriptor"), Arrays.asList("ASC")));
        TableInfo inputDevicesExpected = new TableInfo("input_devices", inputDevicesColumns, inputDevicesForeignKeys, inputDevicesIndices);
        TableInfo inputDevicesFound = TableInfo.read(_connection, "input_devices");
        if (!inputDevicesExpected.equals(inputDevicesFound)) {
            return new ValidationResult(false, m_2.q("input_devices(dev.talbera.meldalin.data.entity.InputDeviceEntity).\n Expected:\n",
                    inputDevicesExpected, "\n Found:\n", inputDevicesFound));
        }
        // Ten columns; the defaults "2", "-1", "1" and "0" mirror the DDL text.
        HashMap inputEventsColumns = new HashMap(10);
        inputEventsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        inputEventsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        inputEventsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        inputEventsColumns.put("key_action", new Column("key_action", "INTEGER", true, 0, "2", 1));
        inputEventsColumns.put("keycode", new Column("keycode", "INTEGER", true, 0, "-1", 1));
        inputEventsColumns.put("repeat", new Column("repeat", "INTEGER", true, 0, "1", 1));
        inputEventsColumns.put("meta_state", new Column("meta_state", "INTEGER", true, 0, "0", 1));
        inputEventsColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        inputEventsColumns.put("send_to_remote", new Column("send_to_remote", "INTEGER", true, 0, "0", 1));
        HashSet inputEventsForeignKeys = m_2.x(inputEventsColumns, "remote_address",
                new Column("remote_address", "TEXT", true, 0, "''", 1), 0);
        HashSet inputEventsIndices = new HashSet(1);
        inputEventsIndices.add(new Index("index_input_events_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo inputEventsExpected = new TableInfo("input_events", inputEventsColumns, inputEventsForeignKeys, inputEventsIndices);
        TableInfo inputEventsFound = TableInfo.read(_connection, "input_events");
        if (!inputEventsExpected.equals(inputEventsFound)) {
            return new ValidationResult(false, m_2.q("input_events(dev.talbera.meldalin.data.entity.InputEventEntity).\n Expected:\n",
                    inputEventsExpected, "\n Found:\n", inputEventsFound));
        }
        // Fifteen columns: fourteen below, plus `background_color` passed to `m_2.x`.
        HashMap webWidgetsColumns = new HashMap(15);
        webWidgetsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        webWidgetsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        webWidgetsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        webWidgetsColumns.put("url", new Column("url", "TEXT", true, 0, "''", 1));
        webWidgetsColumns.put("html_file_path", new Column("html_file_path", "TEXT", true, 0, "''", 1));
        webWidgetsColumns.put("zip_file_path", new Column("zip_file_path", "TEXT", true, 0, "''", 1));
        webWidgetsColumns.put("uid", new Column("uid", "TEXT", true, 0, (String) null, 1));
        webWidgetsColumns.put("is_fullscreen", new Column("is_fullscreen", "INTEGER", true, 0, "1", 1));
        webWidgetsColumns.put("width_px", new Column("width_px", "INTEGER", true, 0, "650", 1));
        webWidgetsColumns.put("height_px", new Column("height_px", "INTEGER", true, 0, "1000", 1));
        // Compared as the text "8388629", exactly as it appears in the DEFAULT clause.
        webWidgetsColumns.put("gravity", new Column("gravity", "INTEGER", true, 0, "8388629", 1));
        webWidgetsColumns.put("is_touchable", new Column("is_touchable", "INTEGER", true, 0, "0", 1));
        webWidgetsColumns.put("cursor_mode", new Column("cursor_mode", "INTEGER", true, 0, "0", 1));
        webWidgetsColumns.put("receive_system_data", new Column("receive_system_data", "INTEGER", true, 0, "0", 1));
        HashSet webWidgetsForeignKeys = m_2.x(webWidgetsColumns, "background_color",
                new Column("background_color", "TEXT", true, 0, "'#A8000000'", 1), 0);
        HashSet webWidgetsIndices = new HashSet(1);
        webWidgetsIndices.add(new Index("index_web_widgets_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo webWidgetsExpected = new TableInfo("web_widgets", webWidgetsColumns, webWidgetsForeignKeys, webWidgetsIndices);
        TableInfo webWidgetsFound = TableInfo.read(_connection, "web_widgets");
        if (!webWidgetsExpected.equals(webWidgetsFound)) {
            return new ValidationResult(false, m_2.q("web_widgets(dev.talbera.meldalin.data.entity.WebWidgetEntity).\n Expected:\n",
                    webWidgetsExpected, "\n Found:\n", webWidgetsFound));
        }
        // Four columns. `name` is the primary key (position 1) and, unlike the `id` columns
        // elsewhere, is not-null true because its DDL says NOT NULL.
        HashMap macroVariablesColumns = new HashMap(4);
        macroVariablesColumns.put("name", new Column("name", "TEXT", true, 1, (String) null, 1));
        macroVariablesColumns.put("value", new Column("value", "TEXT", true, 0, (String) null, 1));
        macroVariablesColumns.put("updatedAt", new Column("updatedAt", "INTEGER", true, 0, (String) null, 1));
        HashSet macroVariablesForeignKeys = m_2.x(macroVariablesColumns, "definition",
                new Column("definition", "TEXT", false, 0, (String) null, 1), 0);
        // Capacity 0: the expected description has no indexes for this table, matching the DDL,
        // which creates none.
        HashSet macroVariablesIndices = new HashSet(0);
        TableInfo macroVariablesExpected = new TableInfo("macro_variables", macroVariablesColumns, macroVariablesForeignKeys, macroVariablesIndices);
        TableInfo macroVariablesFound = TableInfo.read(_connection, "macro_variables");
        if (!macroVariablesExpected.equals(macroVariablesFound)) {
            return new ValidationResult(false, m_2.q("macro_variables(dev.talbera.meldalin.data.entity.MacroVariableEntity).\n Expected:\n",
                    macroVariablesExpected, "\n Found:\n", macroVariablesFound));
        }
        // Seven columns; `port` is INTEGER and the rest besides `id` are TEXT.
        HashMap tcpCommandsColumns = new HashMap(7);
        tcpCommandsColumns.put("id", new Column("id", "INTEGER", false, 1, (String) null, 1));
        tcpCommandsColumns.put("title", new Column("title", "TEXT", true, 0, (String) null, 1));
        tcpCommandsColumns.put("icon", new Column("icon", "TEXT", true, 0, (String) null, 1));
        tcpCommandsColumns.put("ip", new Column("ip", "TEXT", true, 0, (String) null, 1));
        tcpCommandsColumns.put("port", new Column("port", "INTEGER", true, 0, (String) null, 1));
        tcpCommandsColumns.put("command", new Column("command", "TEXT", true, 0, (String) null, 1));
        HashSet tcpCommandsForeignKeys = m_2.x(tcpCommandsColumns, "uid",
                new Column("uid", "TEXT", true, 0, (String) null, 1), 0);
        HashSet tcpCommandsIndices = new HashSet(1);
        tcpCommandsIndices.add(new Index("index_tcp_commands_uid", true, Arrays.asList("uid"), Arrays.asList("ASC")));
        TableInfo tcpCommandsExpected = new TableInfo("tcp_commands", tcpCommandsColumns, tcpCommandsForeignKeys, tcpCommandsIndices);
        TableInfo tcpCommandsFound = TableInfo.read(_connection, "tcp_commands");
        if (!tcpCommandsExpected.equals(tcpCommandsFound)) {
            return new ValidationResult(false, m_2.q("tcp_commands(dev.talbera.meldalin.data.entity.TcpEntity).\n Expected:\n",
                    tcpCommandsExpected, "\n Found:\n", tcpCommandsFound));
        }
        // Reached only after all fourteen tables have matched; no message is needed on success.
        return new ValidationResult(true, null);
    }
}
