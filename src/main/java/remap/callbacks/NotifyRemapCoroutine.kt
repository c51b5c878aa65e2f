package remap.callbacks

import dev.talbera.meldalin.fragments.RemapFragment

internal suspend fun notifyRemapCoroutine(fragment: RemapFragment) {
    // Does nothing without preferences; otherwise removes what is stored for the fragment's button.
    fragment.prefs?.edit()?.remove("keycode_${fragment.mainKeycode}")?.apply()
}
