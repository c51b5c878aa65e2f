/*
 * Declares the three constants GLOBAL, SYSTEM and SECURE. Their ordinal() values follow this
 * order.
 */
package app.rules;

public enum SettingsScope {
   GLOBAL, SYSTEM, SECURE
}
