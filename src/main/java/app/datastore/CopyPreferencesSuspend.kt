/*
 * Copies the stored preferences into a new unfrozen mutable instance, runs the transform on that
 * copy, ignores its return value and returns the copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun <T> CopyPreferencesSuspend(
    currDataStorePref: Preferences,
    transform: suspend (t: Preferences) -> T
): Preferences {
    val mutablePreferencesCopy: Preferences =
        MutablePreferences(currDataStorePref.asMap().toMutableMap(), false)
    transform(mutablePreferencesCopy)
    return mutablePreferencesCopy
}
