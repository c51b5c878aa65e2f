package dev.talbera.meldalin.util

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.Preference
import app.logging.AppLogger
import app.dialog.FileSelectionListener
import java.io.File

class PreferenceChangeListener(private val preferences: SharedPreferences, private val kind: Int)
    :FileSelectionListener, Preference.OnPreferenceChangeListener{
    /**
     * Called when a file is selected. Persists the token to preferences as the wallpaper.
     *
     * @param file The File object representing the selected file.
     * @param token The token to persist as the wallpaper path.
     */
    override fun onFileNamed(file: File, token: String) {
        AppLogger.logVerbose(arrayOf<Any>())
        file.toString()
        AppLogger.logVerbose()
        // Only the token is stored; the file itself is not saved.
        preferences.edit { putString("wallpaper", token) }
    }

    /**
     * Called when a preference value changes; saves the new value to SharedPreferences.
     *
     * @param preference The changed Preference object.
     * @param newValue The new value of the preference.
     * @return Always true, so the preference's state is updated.
     */

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // kind picks the single key this listener writes; any value other than 1, 2 or 3 writes
        // the system bars key.
        when (kind) {
            1 -> {
                // Memory display mode preference.
                val editor = preferences.edit()
                // The value is saved as its string form, whatever type it has.
                editor.putString("memory_display_mode_key", newValue.toString())
                editor.apply()
                return true
            }

            2 -> {
                // Storage display mode preference.
                val editor = preferences.edit()
                editor.putString("storage_display_mode_key", newValue.toString())
                editor.apply()
                return true
            }

            3 -> {
                // Clock temperature unit preference (Fahrenheit vs Celsius).
                val editor = preferences.edit()
                // newValue must be a Boolean here or the cast throws.
                editor.putBoolean("clock_use_fahrenheit", newValue as Boolean)
                editor.apply()
                return true
            }

            else -> {
                // System bars ignore preference.
                val editor = preferences.edit()
                // As with kind 3, a non-Boolean value throws instead of being saved.
                editor.putBoolean("ignore_system_bars_key", newValue as Boolean)
                editor.apply()
                // apply saves in the background, and returning true lets the preference keep the
                // new value.
                return true
            }
        }
    }

}
