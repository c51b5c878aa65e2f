/*
 * Orders ShortcutEntry objects by one of three rules picked at construction: the hidden flag,
 * sortIndex, or package name.
 */
package dev.talbera.meldalin.util;

import app.model.ShortcutEntry;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final int sortMode;

    public ItemComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object p1, Object p2) {
        // Both arguments are cast to ShortcutEntry, so any other element type throws
        // ClassCastException.
        switch (this.sortMode) {
            case 0: {
                ShortcutEntry first = (ShortcutEntry) p1;
                ShortcutEntry second = (ShortcutEntry) p2;
                // Boolean.compare puts false before true, so visible entries sort first; for
                // example, hidden=true against hidden=false returns 1.
                return Boolean.compare(first.hidden, second.hidden);
            }
            case 1: {
                ShortcutEntry first = (ShortcutEntry) p1;
                ShortcutEntry second = (ShortcutEntry) p2;
                return first.sortIndex - second.sortIndex;
            }
            default: {
                ShortcutEntry first = (ShortcutEntry) p1;
                ShortcutEntry second = (ShortcutEntry) p2;
                // Any mode other than 0 or 1 sorts by package name, ignoring case.
                return first.packageName.compareToIgnoreCase(second.packageName);
            }
        }
    }
}
