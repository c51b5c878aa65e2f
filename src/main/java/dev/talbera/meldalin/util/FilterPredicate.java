/*
 * Tests a stream element according to the mode in id. Mode 0 keeps a PackageInfo that lists at
 * least one activity; any other value keeps a ShortcutEntry whose hidden flag is false.
 */
package dev.talbera.meldalin.util;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.function.Predicate;

import app.model.ShortcutEntry;

public final class FilterPredicate implements Predicate {
    public final int id;

    public FilterPredicate(int id) {
        this.id = id;
    }

    @Override
    public final boolean test(Object elem) {
        switch (this.id) {
            case 0:
                boolean z = false;
                ActivityInfo[] activities = ((PackageInfo) elem).activities;
                // A null activities array counts as no activities, just as an empty one does.
                if (activities != null && activities.length > 0) {
                    z = true;
                }
                return z;
            default:
                return !((ShortcutEntry) elem).hidden;
        }
    }
}
