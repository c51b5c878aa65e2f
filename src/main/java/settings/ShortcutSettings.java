package settings;

/**
 * The form in which older versions kept one entry of the "menu_settings" preferences ("shortcut_N");
 * StartupTask (kind 5) reads each such entry before it writes a row of the shortcuts table.
 */
public final class ShortcutSettings {
}
