/*
 * Holds one fixed public array of integer attribute resource ids; the abstract class declares no
 * other members.
 */
package app.attrs;

public abstract class ThemeAttributes {
    public static final int[] attributeIds = {
            16842948,
            16842987,
            16842993,
            2130969138,
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969629,
            2130970032,
            2130970144,
            2130970159
    };
}
