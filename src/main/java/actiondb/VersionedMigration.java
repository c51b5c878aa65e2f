/*
 * Holds many schema migrations in one class: version picks the SQL to run, apart from the start
 * and end versions given to Migration. The SQLiteConnection overload covers versions 4 through 18
 * and hands each statement to a_2.t. The SupportSQLiteDatabase overload covers 0 through 3 with
 * execSQL. Each overload passes any other value to Migration's own method. Several cases alter
 * tables that other cases create, so the start and end versions of each instance must keep them in
 * that order.
 */
package actiondb;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class VersionedMigration extends Migration {
    public final int version;

    public VersionedMigration(int startVersion, int endVersion, int version) {
        super(startVersion, endVersion);
        this.version = version;
    }

    @Override
    public void migrate(SQLiteConnection supportDatabase) {
        switch (this.version) {
            case 4:
                // SQLite requires a non-null default when ADD COLUMN declares NOT NULL, so each
                // such column here has one; existing rows take that value, here -1.
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `actions` ADD COLUMN `scancode` INTEGER NOT NULL DEFAULT -1");
                return;
            case 5:
                // IF NOT EXISTS lets this step meet an existing table without failing, and the
                // defaults fill any column an insert leaves out.
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `web_widgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `html_file_path` TEXT NOT NULL DEFAULT '', `zip_file_path` TEXT NOT NULL DEFAULT '', `uid` TEXT NOT NULL, `is_fullscreen` INTEGER NOT NULL DEFAULT 1, `width_px` INTEGER NOT NULL DEFAULT 650, `height_px` INTEGER NOT NULL DEFAULT 1000, `gravity` INTEGER NOT NULL DEFAULT 8388629, `is_touchable` INTEGER NOT NULL DEFAULT 0, `cursor_mode` INTEGER NOT NULL DEFAULT 0)");
                // The unique uid index makes an insert fail when another row already has the same
                // uid.
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE UNIQUE INDEX IF NOT EXISTS `index_web_widgets_uid` ON `web_widgets` (`uid`)");
                return;
            case 6:
                // Alters web_widgets, so case 5 must already have run.
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `web_widgets` ADD COLUMN `receive_system_data` INTEGER NOT NULL DEFAULT 0");
                return;
            case 7:
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `macro_variables` (`name` TEXT NOT NULL, `value` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                return;
            case 8:
                // definition is nullable, so it may default to NULL; it needs the table from case
                // 7.
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `macro_variables` ADD COLUMN `definition` TEXT DEFAULT NULL");
                return;
            case 9:
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `actions` ADD COLUMN `trigger_mode` INTEGER NOT NULL DEFAULT 0");
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `actions` ADD COLUMN `trigger_keys` TEXT DEFAULT NULL");
                return;
            case 10:
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `tcp_commands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `ip` TEXT NOT NULL, `port` INTEGER NOT NULL, `command` TEXT NOT NULL, `uid` TEXT NOT NULL)");
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE UNIQUE INDEX IF NOT EXISTS `index_tcp_commands_uid` ON `tcp_commands` (`uid`)");
                return;
            case 11:
                // deviceName is the one nullable text column, and action is NOT NULL;
                // DorroVelQuery converts action without a null check.
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `bt_device_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `icon` TEXT NOT NULL, `deviceName` TEXT, `deviceAddress` TEXT NOT NULL, `action` TEXT NOT NULL, `title` TEXT NOT NULL, `uid` TEXT NOT NULL)");
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE UNIQUE INDEX IF NOT EXISTS `index_bt_device_actions_uid` ON `bt_device_actions` (`uid`)");
                return;
            case 12:
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `menu` ADD COLUMN `local_focus` INTEGER NOT NULL DEFAULT 0");
                return;
            case 13:
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `adb_commands` ADD COLUMN `send_to_remote` INTEGER NOT NULL DEFAULT 0");
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `adb_commands` ADD COLUMN `remote_address` TEXT NOT NULL DEFAULT ''");
                return;
            case 14:
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `intents` ADD COLUMN `non_exported` INTEGER NOT NULL DEFAULT 0");
                return;
            case 15:
                // This unique descriptor index is the constraint that the INSERT OR REPLACE in
                // InputDeviceInsert settles against.
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `input_devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `descriptor` TEXT NOT NULL, `name` TEXT NOT NULL, `is_external` INTEGER NOT NULL, `is_game_controller` INTEGER NOT NULL)");
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE UNIQUE INDEX IF NOT EXISTS `index_input_devices_descriptor` ON `input_devices` (`descriptor`)");
                return;
            case 16:
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE TABLE IF NOT EXISTS `input_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `icon` TEXT NOT NULL, `key_action` INTEGER NOT NULL DEFAULT 2, `keycode` INTEGER NOT NULL DEFAULT -1, `repeat` INTEGER NOT NULL DEFAULT 1, `meta_state` INTEGER NOT NULL DEFAULT 0, `uid` TEXT NOT NULL)");
                android.support.v4.media.session.a_2.t(supportDatabase, "CREATE UNIQUE INDEX IF NOT EXISTS `index_input_events_uid` ON `input_events` (`uid`)");
                return;
            case 17:
                // Gives intents and input_events the same remote pair that case 13 added to
                // adb_commands; the input_events half needs the table from case 16.
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `intents` ADD COLUMN `send_to_remote` INTEGER NOT NULL DEFAULT 0");
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `intents` ADD COLUMN `remote_address` TEXT NOT NULL DEFAULT ''");
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `input_events` ADD COLUMN `send_to_remote` INTEGER NOT NULL DEFAULT 0");
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `input_events` ADD COLUMN `remote_address` TEXT NOT NULL DEFAULT ''");
                return;
            case 18:
                android.support.v4.media.session.a_2.t(supportDatabase, "ALTER TABLE `menu` ADD COLUMN `channel_aspect_ratio` INTEGER NOT NULL DEFAULT 3");
                return;
            default:
                // Versions outside 4 to 18, 0 to 3 among them, reach Migration's own
                // migrate(SQLiteConnection).
                super.migrate(supportDatabase);
                return;
        }
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        switch (this.version) {
            case 0:
                database.execSQL("ALTER TABLE actions ADD COLUMN icon TEXT NOT NULL DEFAULT ''");
                return;
            case 1:
                database.execSQL("ALTER TABLE menu ADD COLUMN override_global INTEGER NOT NULL DEFAULT 0");
                database.execSQL("ALTER TABLE menu ADD COLUMN background_color TEXT NOT NULL DEFAULT '#F22B2B3D'");
                database.execSQL("ALTER TABLE menu ADD COLUMN icon_color TEXT NOT NULL DEFAULT '#FFFFFFFF'");
                database.execSQL("ALTER TABLE menu ADD COLUMN position INTEGER NOT NULL DEFAULT 19");
                // Alters web_widgets, which only case 5 creates in this class, so that table must
                // exist before version 1 runs.
                database.execSQL("ALTER TABLE web_widgets ADD COLUMN background_color TEXT NOT NULL DEFAULT '#A8000000'");
                return;
            case 2:
                database.execSQL("ALTER TABLE menu ADD COLUMN panel_local_focus INTEGER NOT NULL DEFAULT 1");
                return;
            case 3:
                // templateType is nullable but defaults to 'NONE', so existing rows read 'NONE'
                // rather than NULL.
                database.execSQL("ALTER TABLE intents ADD COLUMN templateType TEXT DEFAULT 'NONE'");
                return;
            default:
                // Any version outside 0 to 3 goes to Migration's own
                // migrate(SupportSQLiteDatabase).
                super.migrate(database);
                return;
        }
    }
}
