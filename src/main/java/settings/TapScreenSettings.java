package settings;

/**
 * The form in which older versions kept one entry of the "menu_settings" preferences ("tap_screen_N");
 * StartupTask (kind 5) reads each such entry before it writes a row of the tap_screen table.
 */
public final class TapScreenSettings {
}
