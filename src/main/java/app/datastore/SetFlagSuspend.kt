@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend fun SetFlagSuspend(currDataStorePref: Preferences, transform: suspend (t: Preferences) -> Preferences): Preferences {
    // The transform must return a MutablePreferences; any other Preferences makes this cast throw
    // ClassCastException.
    val mutablePreferences = transform(currDataStorePref) as MutablePreferences
    // Freeze the result so it can no longer be changed once stored
    mutablePreferences.freeze()

    return mutablePreferences
}
