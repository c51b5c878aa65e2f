/*
 * Keeps one static map from each font's mapping prefix to the font. add requires the prefix to be
 * exactly 3 characters long, and a later font with the same prefix replaces the earlier one.
 */
package app.iconfont;

import android.content.Context;

import java.util.HashMap;

import util.arrays.Checks;

public final class IconFontRegistry {

    public static Context context;

    public static final IconFontRegistry INSTANCE = new IconFontRegistry();
    public static final HashMap<String, IconFont> fonts;

    public static final void add(IconFont font) {
        Checks.checkNotNullParameter(font, "font");
        HashMap<String, IconFont> map = fonts;
        String mappingPrefix = font.getMappingPrefix();
        String string = font.getMappingPrefix();
        Checks.checkNotNullParameter(string, "s");
        // E.g. prefix "abc" is accepted, while "ab" or "abcd" throws IllegalArgumentException.
        if (string.length() != 3) {
            throw new IllegalArgumentException("The mapping prefix of a font must be 3 characters long.");
        }
        map.put(mappingPrefix, font);
    }

    static {
        fonts = new HashMap<>();
    }
}
