package app.actions5

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.tv.TvInputManager
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import app.model.ActionItem
import app.util.AppUtils
import base.app.core.features.FeatureLabelResolver
import com.mikepenz.iconics.IconicsDrawable
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.ActionUiHelper
import androidx.appcompat.content.res.AppCompatResources

/**
 * The entries of the action chooser's tabs (ActionListFragment.loadMenuItems) that are read from the
 * app's own tables: one item per saved custom action, menu, macro or mapping, with the type the
 * chosen action is saved under. Runs off the main thread.
 */
object ActionListItems {

    /** One key code a key entry can send: its code, its label and its icon. */
    class KeyCodeEntry(val keyCode: Int, val label: String, val iconRes: Int)

    /** The saved intents ("intent"). */
    @JvmStatic
    fun loadLocalShortcuts(context: Context) = rows(context, "SELECT title, icon, uid FROM intents", "intent")

    /** The saved screen taps ("tap_screen"). */
    @JvmStatic
    fun loadActivityItems(context: Context) = rows(context, "SELECT title, icon, uid FROM tap_screen", "tap_screen")

    /** The saved HTTP requests ("request"). */
    @JvmStatic
    fun buildRequestItems(context: Context) = rows(context, "SELECT title, icon, uid FROM requests", "request")

    /** The saved input events ("input_event"). */
    @JvmStatic
    fun loadShortcutItems(context: Context) = rows(context, "SELECT title, icon, uid FROM input_events", "input_event")

    /** The saved web widgets ("web_widget"). */
    @JvmStatic
    fun loadPinnedItems(context: Context) = rows(context, "SELECT title, icon, uid FROM web_widgets", "web_widget")

    /** The macros ("macros"), without the fixed power-on and screen triggers. */
    @JvmStatic
    fun buildMappingItems(context: Context) = rows(
        context,
        "SELECT title, icon, uid FROM trigger_actions WHERE uid NOT IN ('trigger_actions_power_on', 'trigger_actions_screen_on', 'trigger_actions_screen_off')",
        "macros"
    )

    /** The mappings, as entries that turn one mapping on or off ("tvqa_mapping_toggle"; its uid is the summary). */
    @JvmStatic
    fun loadMappingItems(context: Context): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        for (item in rows(context, "SELECT label, '', uid FROM actions", "tvqa_mapping_toggle")) {
            item.summary = item.key
            items.add(item)
        }
        return items
    }

    /** The menus ("menu"), their icons tinted with tint. */
    @JvmStatic
    fun buildItems(context: Context, tint: Int) = rows(context, "SELECT title, icon, uid FROM menu", "menu", tint)

    /** The TV inputs ("input"): one entry per input that the TV input service lists. */
    @JvmStatic
    fun loadTvInputs(context: Context): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        val manager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager ?: return items
        for (input in manager.tvInputList) {
            items.add(ActionItem(input.loadIcon(context), input.loadLabel(context).toString(), "input", input.id))
        }
        return items
    }

    /** The media keys ("media"), labelled as the button overview labels them. */
    @JvmStatic
    fun loadShortActionItems(context: Context): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        val keys = linkedMapOf(
            "play" to R.string.media_play, "pause" to R.string.media_pause, "stop" to R.string.media_stop,
            "next" to R.string.media_next, "prev" to R.string.media_prev,
            "rewind" to R.string.media_rewind, "forward" to R.string.media_fast_forward
        )
        for ((key, label) in keys) {
            items.add(ActionItem(null, context.getString(label), "media", key))
        }
        return items
    }

    /** The features ("features") that the app's handlers name, labelled by FeatureLabelResolver. */
    @JvmStatic
    fun loadFeatureItems(context: Context): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        for (key in listOf("mouse", "mouse_open", "tvqa_service_on", "tvqa_service_off", "night_mode", "screen_off", "info_overlay", "clock")) {
            items.add(ActionItem(null, FeatureLabelResolver().getLabel(key, context), "features", key))
        }
        return items
    }

    /** Every key code that KeyEvent names, by code. */
    @JvmStatic
    fun getKeyCodes(): Map<Int, KeyCodeEntry> {
        val codes = LinkedHashMap<Int, KeyCodeEntry>()
        for (code in 1..KeyEvent.getMaxKeyCode()) {
            codes[code] = KeyCodeEntry(code, KeyEvent.keyCodeToString(code).removePrefix("KEYCODE_"), R.drawable.ic_key)
        }
        return codes
    }

    private fun rows(context: Context, sql: String, type: String, tint: Int = 2131100879): ArrayList<ActionItem> {
        val items = ArrayList<ActionItem>()
        AppUtils.withTransaction(AppDatabase.getInstance(context), true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                while (statement.step()) {
                    val icon = if (statement.isNull(1)) "" else statement.getText(1)
                    val title = if (statement.isNull(0)) "" else statement.getText(0)
                    items.add(ActionItem(icon(context, icon, tint), title, type, statement.getText(2), ""))
                }
            } finally {
                statement.close()
            }
        }
        return items
    }

    /**
     * As the app's other lists load icons: a cached file is drawn from the file (the fallback
     * when it is missing), an icon name is drawn from the icon font in the tint colour.
     */
    private fun icon(context: Context, icon: String, tint: Int): Drawable? {
        if (icon.startsWith("cachefile")) {
            val path = ActionUiHelper(context).getCachedIconPath(icon)
            return if (path != null) Drawable.createFromPath(path) else AppCompatResources.getDrawable(context, 2131231204)
        }
        if (icon.isEmpty()) return AppCompatResources.getDrawable(context, 2131231204)
        val drawable = IconicsDrawable(context, icon.replace("_", "-"))
        drawable.setTint(ContextCompat.getColor(context, tint))
        return drawable
    }
}
