/*
 * Sets a quick-action preference's icon and summary from an action. An icon string decides the
 * source: none uses the helper's drawable, or the custom icon path if that is null; a string
 * starting with "cachefile" uses the cached icon path; any other string is resolved as a drawable.
 * Each icon and the summary are passed to a continuation run on the main dispatcher, so the icon
 * is applied before the summary.
 */
package app.actions5

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.preference.Preference
import dev.talbera.meldalin.util.ActionUiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.Action
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine that loads an action icon and text for a quick-action preference.
 */
suspend fun loadQuickActionIcon(entry: Map.Entry<Int, Action>, context: Context, tintHelper: MenuPreferenceFragment, preference: Preference) {
    val action = entry.value
    val iconRes = action.icon
    // Null and empty icon strings are treated alike.
    if (iconRes == null || iconRes.isEmpty()) {
        val icon = ActionUiHelper(context).getActionIcon(action)
        if (icon != null) {
            val tinted = icon
            // App-like actions and bitmap icons keep their own colors
            if (action.type != "app" && action.type != "system_app" && action.type != "shortcut" && action.type != "activity") {
                if (tinted !is BitmapDrawable) {
                    val buttonColor = context.getColor(2131100879)
                    // Only non-app actions with non-bitmap drawables are tinted, using the button
                    // color.
                    MenuPreferenceFragment.tintDrawable(tintHelper, tinted as Drawable, buttonColor)
                }
            }
            // The continuation object is cast to the block type that withContext expects.
            withContext(Dispatchers.Main, PreferenceDrawableIconContinuation(context, tinted, preference, null) as suspend CoroutineScope.() -> Any?)
        } else {
            val customIconPath = ActionUiHelper(context).getCustomIconPath(action)
            withContext(Dispatchers.Main, PreferenceUrlIconContinuation(context, customIconPath, preference, null) as suspend CoroutineScope.() -> Any?)
        }
    } else if (iconRes.startsWith("cachefile", false)) {
        val cachedIconPath = ActionUiHelper(context).getCachedIconPath(iconRes)
        withContext(Dispatchers.Main, PreferenceUrlThumbContinuation(context, cachedIconPath, preference, null) as suspend CoroutineScope.() -> Any?)
    } else {
        val iconDrawable = ActionUiHelper(context).getIconDrawable(iconRes)
        withContext(Dispatchers.Main, PreferenceDrawableIconContinuation(context, iconDrawable, preference, null) as suspend CoroutineScope.() -> Any?)
    }
    // Without a title, the summary is a label computed from the action; otherwise the whole entry
    // goes to the continuation.
    if (action.title.isNullOrEmpty()) {
        val actionLabel = ActionUiHelper.getActionLabel(context, entry.value, false)
        withContext(Dispatchers.Main, PreferenceSummaryContinuation(preference, actionLabel, null) as suspend CoroutineScope.() -> Any?)
    } else {
        withContext(Dispatchers.Main, PreferenceEntrySummaryContinuation(preference, entry, null) as suspend CoroutineScope.() -> Any?)
    }
}
