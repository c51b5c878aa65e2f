/*
 * Handles the overlay style preferences and builds the dialog that reorders and toggles overlay
 * entries. mode picks what f does: 1 stores the show-icons flag, 2 stores the layout mode, and any
 * other value (3 from the secondary constructor) governs the local overlay permission. c reads the
 * saved order and the enable mask, builds the item lists, and shares them with the adapter, the
 * drag callback, the save listener and the dialog's show listener.
 */
package app.settings

import android.app.AlertDialog
import android.content.SharedPreferences
import android.provider.Settings
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.DialogClickListener
import app.parcel.assets.OverlayConfig
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment
import java.io.Serializable

class OverlayStyleSettingsListener(
    private val preferences: SharedPreferences,
    private val fragment: OverlayStyleSettingsFragment,
    private val mode: Int
) : C0.p_2, C0.o {

    /**
     * Fixes mode to 3, which f handles in its else branch.
     */
    constructor(fragment: OverlayStyleSettingsFragment, preferences: SharedPreferences) : this(preferences, fragment, 3)

    override fun f(pref: Preference, newValue: Serializable?): Boolean {
        when (mode) {
            1 -> {
                val isChecked = newValue as Boolean
                preferences.edit { putBoolean("show_icons_key", isChecked) }

                // The layout mode is stored as a string; a missing or non-numeric value becomes 0.
                val layoutMode = preferences.getString("layout_mode_key", "0")?.toIntOrNull() ?: 0
                fragment.updateLayout(layoutMode, isChecked)

                return true
            }
            2 -> {
                // A non-string or non-numeric value becomes 0, and the stored string is rewritten
                // from the parsed number, so "abc" is saved as "0".
                val newMode = (newValue as? String)?.toIntOrNull() ?: 0
                preferences.edit { putString("layout_mode_key", newMode.toString()) }
                fragment.updateLayout(newMode, null)

                return true
            }
            else -> {
                val isGranted = newValue as Boolean
                // Enabling without the draw-over-apps permission shows a dialog and returns false
                // before local_overlay_key is written; disabling is always saved.
                if (isGranted) {
                    if (!Settings.canDrawOverlays(fragment.requireContext())) {
                        AlertDialog.Builder(fragment.requireContext(), R.style.CustomDialogTheme)
                            .setTitle(R.string.settings_general_permissions_title)
                            .setMessage(R.string.permission_overlay_desc)
                            .setPositiveButton(R.string.permission_overlay_grant, OverlayPermissionListener(fragment, 0))
                            .setNegativeButton(android.R.string.cancel, null)
                            .show()
                        return false
                    }
                }
                preferences.edit { putBoolean("local_overlay_key", isGranted) }

                return true
            }
        }
    }

    override fun c(pref: Preference): Boolean {
        val layoutMode = preferences.getString("layout_mode_key", "0")?.toIntOrNull() ?: 0
        val context = fragment.requireContext()
        // Layout mode 0 is the vertical layout; any other value is handled as horizontal.
        val isVerticalMode = (layoutMode == 0)
        val statOrderPrefs = C0.D_2.b(context)
        val statOrderStr = statOrderPrefs.getString("stat_order_key", "") ?: ""

        var currentMask: Long
        try {
            // The literal defaults apply only when the key is absent.
            currentMask = statOrderPrefs.getLong("info_overlay_configuration", 2336469612383)
        } catch (e: Exception) {
            // The value is stored as an int; read it as such and store it again as a long
            val oldMask = statOrderPrefs.getInt("info_overlay_configuration", 7403359)

            currentMask = oldMask.toLong()

            statOrderPrefs.edit {
                putLong("info_overlay_configuration", currentMask)
            }
        }
        val allStatsLabels = mapOf(
            "title_video" to context.getString(R.string.group_video),
            "title_cpu" to context.getString(R.string.group_cpu),
            "title_connectivity" to context.getString(R.string.group_connectivity),
            "title_other" to context.getString(R.string.group_other),
            "sep1" to context.getString(R.string.separator),
            "sep2" to context.getString(R.string.separator),
            "sep3" to context.getString(R.string.separator),
            "resolution" to B4.l_2.N0(context.getString(R.string.stat_rendersize), ':'),
            "fps" to B4.l_2.N0(context.getString(R.string.stat_fps), ':'),
            "cpu_load" to B4.l_2.N0(context.getString(R.string.stat_load), ':'),
            "cpu_clock" to context.getString(R.string.stat_clock),
            "cpu_temp" to B4.l_2.N0(context.getString(R.string.stat_temp), ':'),
            "governor" to B4.l_2.N0(context.getString(R.string.stat_cpu_governor), ':'),
            "conn_type" to B4.l_2.N0(context.getString(R.string.stat_connection_type), ':'),
            "conn_dl" to B4.l_2.N0(context.getString(R.string.stat_connection_down), ':'),
            "conn_ul" to B4.l_2.N0(context.getString(R.string.stat_connection_up), ':'),
            "vpn" to B4.l_2.N0(context.getString(R.string.stat_vpn), ':'),
            "memory" to B4.l_2.N0(context.getString(R.string.stat_used_ram), ':'),
            "free_storage" to B4.l_2.N0(context.getString(R.string.stat_free_storage), ':'),
            "ext_storage" to B4.l_2.N0(context.getString(R.string.stat_storage), ':'),
            "app_name" to B4.l_2.N0(context.getString(R.string.stat_foreground), ':'),
            "app_storage" to B4.l_2.N0(context.getString(R.string.stat_app_storage_size), ':'),
            "app_storage_usage" to B4.l_2.N0(context.getString(R.string.stat_app_storage_usage), ':'),
            "bg_process_limit" to context.getString(R.string.stat_bg_process_limit),
            "time" to B4.l_2.N0(context.getString(R.string.stat_time), ':'),
            "date" to B4.l_2.N0(context.getString(R.string.stat_date), ':'),
            "weather" to B4.l_2.N0(context.getString(R.string.stat_weather), ':'),
            "now_playing" to context.getString(R.string.group_now_playing),
            "now_playing_info" to B4.l_2.N0(context.getString(R.string.stat_np_media_info), ':'),
            "now_playing_artist" to B4.l_2.N0(context.getString(R.string.stat_artist), ':'),
            "now_playing_app" to B4.l_2.N0(context.getString(R.string.stat_app), ':'),
            "ip_public" to B4.l_2.N0(context.getString(R.string.ip_public), ':'),
            "ip_local" to B4.l_2.N0(context.getString(R.string.ip_address), ':'),
            "ip_vpn" to B4.l_2.N0(context.getString(R.string.stat_vpn_ip), ':'),
            "dns" to B4.l_2.N0(context.getString(R.string.stat_dns), ':'),
            "gateway" to B4.l_2.N0(context.getString(R.string.stat_gateway), ':'),
            "wifi_signal" to B4.l_2.N0(context.getString(R.string.stat_wifi_signal), ':'),
            "audio_route" to B4.l_2.N0(context.getString(R.string.stat_audio_route), ':')
        )
        // A blank or missing order falls back to the default order.
        val savedOrderList = if (statOrderStr.isBlank()) {
            OverlayConfig.defaultStatOrder.toMutableList()
        } else {
            B4.l_2.A0(statOrderStr, arrayOf(",")).toMutableList()
        }
        // Default keys missing from the saved order are appended after it, in default order, so a
        // saved list without "vpn" still shows it, at the end.
        OverlayConfig.defaultStatOrder.forEach { key ->
            if (!savedOrderList.contains(key)) savedOrderList.add(key)
        }

        val groupHeaders = setOf("title_video", "title_cpu", "title_connectivity", "title_other", "sep1", "sep2", "sep3")
        val fullListData = mutableListOf<OverlayItem>()

        // Only the vertical layout gets a leading left_overlay item, enabled when bit 0x8000 of
        // the mask is set.
        if (isVerticalMode) {
            val isEnabled = (currentMask and 0x8000L) != 0L

            fullListData.add(
                OverlayItem(
                    key = "left_overlay",
                    title = context.getString(R.string.settings_left_overlay_title),
                    isEnabled = isEnabled,
                    false
                )
            )
        }

        // Keys without a label are skipped here, though they stay in savedOrderList.
        savedOrderList.filter { allStatsLabels.containsKey(it) }.forEach { id ->
            // Entries without a bit of their own are always enabled
            val bitValue = com.bumptech.glide.c_2.o(id)
            // For example, with a bit value of 4, a mask of 6 gives 6 and 4 = 4, so the entry is
            // enabled, while a mask of 3 gives 0 and it is disabled.
            val isEnabled = bitValue == 0L || (currentMask and bitValue) != 0L
            // Group titles and separators are marked as headers only in the horizontal layout.
            val isLocked = !isVerticalMode && groupHeaders.contains(id)
            val title = allStatsLabels[id] ?: id

            fullListData.add(OverlayItem(id, title, isEnabled, isHeader = isLocked))
        }
        // In the vertical layout both lists are the same instance, so any reordering through one
        // is seen through the other; in the horizontal layout the active list is a filtered copy
        // without headers, while fullListData still holds them in their places.
        val initialActiveList = if (isVerticalMode) {
            fullListData
        } else {
            fullListData.filter { !it.isHeader }
        }
        val adapterRef = RemapAdapter(initialActiveList, fullListData)
        val layoutManager = LinearLayoutManager(context)
        val rv = RecyclerView(context).apply {
            this.layoutManager = layoutManager
            adapter = adapterRef
            // The list itself takes focus only when no item asks for it.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            // Converts 10 dp to pixels with rounding: density 1.75 gives 17.5 + 0.5 = 18.
            val padding10dp = (10 * context.resources.displayMetrics.density + 0.5f).toInt()
            setPadding(0, padding10dp, 0, padding10dp)
            // Lets items draw into the padding while scrolling.
            clipToPadding = false
        }
        val callback = RemapMoveCallback(initialActiveList, isVerticalMode, adapterRef)
        val itemTouchHelper = ItemTouchHelper(callback).apply {
            attachToRecyclerView(rv)
        }
        // The adapter gets the helper only after it is attached to rv.
        adapterRef.touchHelper = itemTouchHelper

        // The save listener receives the mask as read above, after any int-to-long rewrite,
        // together with both item lists.
        AlertDialog.Builder(context, R.style.CustomDialogTheme)
            .setTitle(R.string.overlaysettings_customize_overlay_order_title)
            .setView(rv)
            .setPositiveButton(R.string.dialog_save, OverlaySaveListener(isVerticalMode, initialActiveList, fullListData, currentMask, statOrderPrefs))
            .setNeutralButton(R.string.overlay_order_views, DialogClickListener(15, statOrderPrefs))
            .setNegativeButton(2132083012, null).apply {
                val d = create()
                // The show listener is set before show() so it runs on the first display.
                d.setOnShowListener(OverlayDialogShowListener(d, adapterRef, rv, initialActiveList, 2))
                d.show()
            }

        // Returns true once the dialog is shown.
        return true
    }
}
