/*
 * Declares the four constants MENU, DOCK, DIALPAD and LOCK. Their ordinal() values follow this
 * order.
 */
package app.rules;

public enum OverlayPanel {
   MENU, DOCK, DIALPAD, LOCK
}
