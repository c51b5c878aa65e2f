/*
 * Enumerates six panel kinds; ordinals run 0 to 5 in declared order.
 */
package app.dispatch2;

public enum PanelType {
    PANEL,
    DIALOG,
    DIALPAD,
    CURSOR,
    NIGHT_MODE,
    RECENTS
}
