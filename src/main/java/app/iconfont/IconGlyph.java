package app.iconfont;

/**
 * A single character in an IconFont; getFont links the glyph back to its font.
 */
public interface IconGlyph {

    /**
     * @return character of this icon glyph
     */
    char getCharacter();

    /**
     * @return the font this {@link IconGlyph} belongs to
     */
    IconFont getFont();
}
