package app.prefs;

import android.content.Context;

// Forwarding class: stands for the preference-manager statics in the first commit's names (app.prefs.LogcatPrefs,
// prefs.LogcatPrefs, settings.LogcatPrefs); hands each member on to the real PreferenceManager call.
public final class LogcatPrefs {
    private LogcatPrefs() {
    }

    /** android.preference.PreferenceManager.getDefaultSharedPreferencesName(Context) (androidx keeps it private) */
    public static String getPreferencesName(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferencesName(context);
    }

    /** androidx.preference.PreferenceManager.getDefaultSharedPreferences(Context) */
    public static android.content.SharedPreferences getDefaultPreferences(Context context) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** androidx.preference.PreferenceManager.getDefaultSharedPreferences(Context), under the name the chooser uses (result unused) */
    public static android.content.SharedPreferences initialize(Context context) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** androidx.preference.PreferenceManager.getDefaultSharedPreferences(Context), under the name the action list uses */
    public static android.content.SharedPreferences sharedPrefs(Context context) {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }
}
