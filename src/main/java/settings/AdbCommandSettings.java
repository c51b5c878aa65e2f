package settings;

import java.util.UUID;

import app.entity.AdbCommandEntity;

/**
 * An ADB command as older versions kept it in the "menu_settings" preferences ("adb_command_N");
 * StartupTask (kind 5) moves each into the adb_commands table.
 */
public final class AdbCommandSettings {
    public String command = "";
    public String label = "";
    public String icon = "";
    public boolean enabled = true;
    public String uid;

    /** The adb_commands row for this command; a command saved without a uid gets a new one. */
    public AdbCommandEntity toEntity() {
        String id = uid != null ? uid : UUID.randomUUID().toString();
        return new AdbCommandEntity(null, command, label, icon, enabled, id, false, "");
    }
}
