/*
 * Declares the three constants CURSOR, NIGHT_MODE and CLOCK. Their ordinal() values follow this
 * order.
 */
package app.rules;

public enum OverlayMode {
   CURSOR, NIGHT_MODE, CLOCK
}
