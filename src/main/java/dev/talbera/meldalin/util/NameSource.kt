package dev.talbera.meldalin.util

import androidx.preference.PreferenceManager
import app.settings.CodeListTokenC
import app.settings.CustomCode
import com.google.gson.Gson
import dev.talbera.meldalin.App

/**
 * Names for key codes that Android has none for: the labels the user gave the custom getevent codes
 * (preference "custom_getevent_codes", a JSON list of CustomCode, as RemapDialogFragment reads it), by key code.
 * KeycodeDialogFragment (IntentNameUpdater) puts them in place of the placeholder key names.
 */
object NameSource {
    /** Key code to label, filled by load(); null while no custom code is stored. */
    @JvmStatic
    var names: Map<Int, String>? = null

    /** Reads the stored custom codes from the app's default preferences; codes that are no number are left out. */
    @JvmStatic
    fun load() {
        val json = PreferenceManager.getDefaultSharedPreferences(App.instance).getString("custom_getevent_codes", "")
        if (json.isNullOrEmpty()) {
            names = null
            return
        }
        val codes: ArrayList<CustomCode>? = Gson().fromJson(json, CodeListTokenC().type)
        val map = LinkedHashMap<Int, String>()
        for (code in codes.orEmpty()) {
            val keyCode = code.code?.trim()?.toIntOrNull() ?: continue
            map[keyCode] = code.label ?: continue
        }
        names = map
    }
}
