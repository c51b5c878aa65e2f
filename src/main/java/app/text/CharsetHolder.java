/*
 * Resolves six standard charsets once, when the class is first loaded, and keeps only UTF-8 in a
 * shared constant.
 */
package app.text;

import java.nio.charset.Charset;
import t4.k_2;

public abstract class CharsetHolder {
    /**
     * Assigned exactly once in the static block; all six names are charsets every Java platform
     * must support, so none of the lookups throws.
     */
    public static final Charset UTF_8;

    static {
        Charset forName = Charset.forName("UTF-8");
        k_2.e(forName, "forName(...)");
        UTF_8 = forName;
        Charset forName2 = Charset.forName("UTF-16");
        k_2.e(forName2, "forName(...)");
        Charset forName3 = Charset.forName("UTF-16BE");
        k_2.e(forName3, "forName(...)");
        Charset forName4 = Charset.forName("UTF-16LE");
        k_2.e(forName4, "forName(...)");
        Charset forName5 = Charset.forName("US-ASCII");
        k_2.e(forName5, "forName(...)");
        Charset forName6 = Charset.forName("ISO-8859-1");
        k_2.e(forName6, "forName(...)");
    }
}
