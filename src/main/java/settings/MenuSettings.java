package settings;

/**
 * The name under which StartupTask and QuickActionUtils import the form of an older version's entry
 * of the "menu_settings" preferences ("menu_N"); both read such an entry in the JSON form of the
 * menu table's entity, the form that backups keep, and store it as a row of that table.
 */
public final class MenuSettings {
}
