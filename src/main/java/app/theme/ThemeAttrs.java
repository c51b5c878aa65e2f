/*
 * Holds one public static array of sixteen resource id values; nothing here reads or writes it.
 */
package app.theme;

// Theme attribute resource ids.
public abstract class ThemeAttrs {

  public static final int[] attrIds = {
      0x7f04031d,
      0x7f04031e,
      0x7f04031f,
      0x7f040320,
      0x7f040321,
      0x7f040352,
      0x7f040353,
      0x7f040354,
      0x7f040355,
      0x7f040376,
      0x7f040377,
      0x7f040378,
      0x7f040379,
      0x7f04037a,
      0x7f04037b,
      0x7f04037c
  };
}
