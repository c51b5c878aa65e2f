package settings;

/**
 * The form in which older versions kept one entry of the "menu_settings" preferences ("menu_N");
 * StartupTask (kind 5) reads each such entry before it writes a row of the menu table.
 */
public final class MenuSettings {
}
