package app.iconfont;

import android.graphics.Typeface;

import java.util.List;

/**
 * Registered in IconFontRegistry under its mapping prefix, which must be exactly three characters.
 */
public interface IconFont {

    /**
     * @return the Font name
     */
    String getFontName();

    /**
     * @return the font resource
     */
    int getFontRes();

    /**
     * Returns the mapping prefix that is used to register the font.
     *
     * @return the mapping prefix
     */
    String getMappingPrefix();

    /**
     * Returns all the icons that are contained in this font.
     *
     * @return the icons of this font
     */
    List getIcons();

    /**
     * Returns the raw (android) typeface object
     *
     * @return the (android) typeface
     */
    Typeface getRawTypeface();

    /**
     * Looks up a glyph by key; what an unknown key gives depends on the implementation.
     */
    IconGlyph getIcon(String key);
}
