/*
 * Deletes a named SharedPreferences file after checking both arguments for null.
 */
package app.prefs;

import android.content.Context;

import util.arrays.Checks;

public abstract class PrefsUtils {

    public static final boolean deleteSharedPrefs(Context context, String name) {

        Checks.checkNotNull(context, "context");
        Checks.checkNotNull(name, "name");

        // Returns true only when the named preferences file was deleted.
        return context.deleteSharedPreferences(name);
    }
}
