/*
 * Pairs a SharedPreferences instance with a set of keys.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.Set;

import util.arrays.Checks;

public final class PrefsState {

    public final SharedPreferences prefs;
    public final Set keys;

    public PrefsState(SharedPreferences sharedPreferences, Set set) {

        // Only prefs is checked for null; keys is stored unchecked and may be null.
        Checks.checkNotNull(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
        this.keys = set;
    }
}
