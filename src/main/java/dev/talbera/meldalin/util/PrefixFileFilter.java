/*
 * Filename filter matching on a prefix in one of two modes.
 */
package dev.talbera.meldalin.util;

import app.text.StringUtils2;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFileFilter implements FilenameFilter {
    public final int mode;
    public final String prefix;

    public PrefixFileFilter(String prefix, int mode) {
        this.mode = mode;
        this.prefix = prefix;
    }

    @Override
    public final boolean accept(File file, String name) {
        // Mode 0 also requires a .png or .jpg ending; any other mode uses case-sensitive
        // String.startsWith. With prefix "bg", mode 0 accepts "bg1.png" and rejects "bg1.gif",
        // while mode 1 accepts both.
        switch (this.mode) {
            case 0:
                return StringUtils2.startsWith(name, this.prefix, false) && (StringUtils2.endsWith(name, ".png", false) || StringUtils2.endsWith(name, ".jpg", false));
            default:
                return name.startsWith(this.prefix);
        }
    }
}
