/*
 * Routes navigation-view selections, preference clicks and changes, a file-name callback and a
 * component factory call through one object. The integer kind given at construction picks the
 * behaviour. Each callback casts target and data to the types its kind expects, usually a settings
 * fragment plus the preference or app entry being edited, so a mismatched kind and argument pair
 * fails with a ClassCastException. Preference callbacks read or write the fragment's
 * SharedPreferences, open dialogs whose listeners receive their own numeric codes, start
 * RecentAppsService or launch coroutines. Navigation selection, file naming and component creation
 * ignore kind and use only target and data.
 */
package callbacks

import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeHandler
import androidx.preference.Preference.OnPreferenceClickListener as PreferenceClickHandler

import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

import android.content.Intent

import app.dialogs.DialogClickListener
import app.dialogs.DialogClickListener2

import kotlinx.coroutines.launch

import kotlinx.coroutines.Dispatchers

import app.dialog.FileSelectionListener

import android.content.pm.ResolveInfo
import android.os.RemoteException
import android.os.Trace
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat

import com.bumptech.glide.d_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

import app.debug.TaggedHolder
import app.shizuku.binder.ShizukuServiceProxy
import app.entity.ActionEntity
import app.util2.AppUtils
import app.actions6.BackupTask
import app.actions6.MenuConfigCoroutine
import app.actions6.ResolveIconContinuation
import app.settings.saveButtonValue
import app.settings.rootCheckCoroutine

import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.custom.CustomActionsMainFragment
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment
import dev.talbera.meldalin.fragments.preferences.ADBFragment
import dev.talbera.meldalin.fragments.AFRFragment
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import dev.talbera.meldalin.fragments.preferences.ClockViewFragment
import dev.talbera.meldalin.fragments.preferences.IgnoreAppsFragment
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment
import dev.talbera.meldalin.fragments.preferences.RecentAppsKillingIgnoreFragment
import dev.talbera.meldalin.fragments.preferences.RecentAppsShowingIgnoreFragment
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.services.RecentAppsService
import dev.talbera.meldalin.util.QuickActionUtils
import dev.talbera.meldalin.util.ToastUtil
import dev.talbera.meldalin.util.TvActionUtils
import dev.talbera.meldalin.util.PermissionHelper
import dev.talbera.meldalin.util.GravityPicker

import kotlin.Pair as ValuePair


import java.io.File
import java.io.Serializable

import app.bundles.BundleFactory

import app.logging.AppLogger

import androidx.navigation.NavGraph.Companion.findStartDestination

import androidx.navigation.ActivityNavigator.Destination as ActivityDestination
import androidx.navigation.NavController as NavigationController
import androidx.navigation.NavOptions as ParenSpan

import shizuku.ShizukuClient as ShizukuBridge

import androidx.navigation.NavDestination.Companion.hierarchy

import app.dispatch.ActionDispatcher as OnGravitySelectedListener

/**
 * The three constructor values are fixed for the object's life. In onPreferenceClick and
 * onPreferenceChange, any kind without its own branch falls to the final else. An unmatched kind
 * is therefore handled as the IgnoreAppsFragment click case or the RecentAppsShowingIgnoreFragment
 * change case.
 */
class ActionHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val data: Any?,
) : PreferenceClickHandler,
    NavigationView.OnNavigationItemSelectedListener,
    PreferenceChangeHandler,
    ComponentFactory<Any>,
    FileSelectionListener {

    /**
     * Navigates to the tapped item with single-top, state-restoring NavOptions. It then reports
     * whether the item id appears in the hierarchy of the new current destination. Target must be
     * a NavController whose current destination has a parent graph, or the non-null assertions
     * throw.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val controller = target as NavigationController
        val navView = data as NavigationView
        // destId is true when the item resolves to an activity destination in the current parent
        // graph. It picks one of two sets of four animation values, and each set is always applied
        // together.
        val destId = controller.currentDestination!!.parent!!.findNode(item.itemId) is ActivityDestination
        val enterAnim = if (destId) 2130772021 else 2130837559
        val exitAnim = if (destId) 2130772022 else 2130837560
        val popEnter = if (destId) 2130772023 else 2130837561
        val popExit = if (destId) 2130772024 else 2130837562
        // Items outside the secondary/system order categories pop back to the graph's start destination
        val topLevel = (item.order and 0x30000) == 0
        // Worked example: order 0x10000 masked with 0x30000 gives 0x10000, so the item is not top
        // level and popUpTo is -1 with inclusive and saveState both false. Order 3 gives 0, so the
        // stack pops to the start destination, keeping it, and saves the popped state for
        // restoreState.
        val options = ParenSpan.Builder().setLaunchSingleTop(true).setRestoreState(true)
            .setPopUpTo(if (topLevel) controller.graph.findStartDestination().id else -1, false, topLevel)
            .setEnterAnim(enterAnim).setExitAnim(exitAnim).setPopEnterAnim(popEnter).setPopExitAnim(popExit).build()
        var handled = false
        // navigate throws IllegalArgumentException for an id the graph does not know. That case is
        // mapped to not handled, so the navigation view does not mark the item as selected.
        try {
            controller.navigate(item.itemId, null, options)
            // A navigate call that returns normally is not enough. Success is judged by whether
            // the item id is the new destination or one of its parent graphs.
            if (controller.currentDestination?.hierarchy?.any { it.id == item.itemId } == true) handled = true
        } catch (e: IllegalArgumentException) {
            handled = false
        }
        if (handled) {
            navView.parent
            // Hide the enclosing bottom sheet, if any
            androidx.navigation.ui.NavigationUI.findBottomSheetBehavior(navView)?.state = 5
        }
        return handled
    }

    /**
     * Handles clicks for kinds 1, 5, 6, 8, 10, 11, 12 and 14; every other kind goes to the
     * IgnoreAppsFragment branch. Dialog and navigation branches return true to mark the click
     * consumed. The three permission-switch branches return false, so Preference goes on with its
     * own fragment or intent handling.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            1 -> {
                val fragment = target as MacrosConfigFragment
                // Renaming dialog. The inflated layout must have a LinearLayout root containing
                // textInputEditText, which is prefilled with the macro's current title. The
                // positive listener gets the fragment, the field and the preference from data with
                // code 0, and the negative listener gets code 0. Kind 6 builds the same dialog for
                // the menu configuration's name with codes 9 and 18.
                val builder = AlertDialogBuilder(fragment.requireContext(), 2132148228)
                val view = LayoutInflater.from(fragment.requireContext())
                    .inflate(2131624038, null)
                val editText = (view as LinearLayout).findViewById<TextInputEditText>(R.id.textInputEditText)
                editText.setText(fragment.macro.title)
                builder.setTitle(2132083279)
                builder.setView(view)
                builder.setPositiveButton(2132084102, DialogClickListener(fragment, editText, data as Preference, 0))
                builder.setNegativeButton(2132084089, DialogClickListener2(0))
                builder.show()
                return true
            }
            5 -> {
                val fragment = target as CustomActionsMainFragment
                // Maps the clicked preference key to an action type. A key not listed yields an
                // empty type, which is still sent to the action options destination. Example:
                // custom_actions_http_request becomes request and is passed as the type argument
                // in the bundle.
                val type = when (data as String) {
                    "custom_actions_menu_panels"      -> "menu"
                    "custom_actions_tcp_command"       -> "tcp_command"
                    "custom_actions_adb_command"       -> "adb_command"
                    "custom_actions_web_widget"        -> "web_widget"
                    "custom_actions_intent"            -> "intent"
                    "custom_actions_shortcut"          -> "shortcut_new"
                    "custom_actions_bt_audio_device_action" -> "bt_device_action"
                    "custom_actions_input_event"       -> "input_event"
                    "custom_actions_tap_screen"        -> "tap_screen"
                    "custom_actions_http_request"      -> "request"
                    else                               -> ""
                }
                // Menu panels have their own destination and take no arguments, so they skip the
                // type bundle.
                if (type == "menu") {
                    android.support.v4.media.session.a_2.v(fragment).navigate(
                        R.id.nav_menu_options,
                        null,
                        null,
                    )
                } else {
                    android.support.v4.media.session.a_2.v(fragment).navigate(
                        R.id.navigation_action_options,
                        BundleFactory.create(ValuePair("type", type)),
                        null,
                    )
                }
                return true
            }
            6 -> {
                val fragment = target as MenuConfigFragment
                val builder = AlertDialogBuilder(fragment.requireContext(), 2132148228)
                val view = LayoutInflater.from(fragment.requireContext())
                    .inflate(2131624038, null)
                val editText = (view as LinearLayout).findViewById<TextInputEditText>(R.id.textInputEditText)
                editText.setText(fragment.menuConfig.name())
                builder.setTitle(2132083279)
                builder.setView(view)
                builder.setPositiveButton(2132084102, DialogClickListener(fragment, editText, data as Preference, 9))
                builder.setNegativeButton(2132084089, DialogClickListener2(18))
                builder.show()
                return true
            }
            8  -> {
                // The gravity dialog is given the menu's current position. The choice goes to a
                // dispatcher built with code 22 together with the fragment and the preference from
                // data. Kind 14 does the same for the clock position with code 23.
                val entries = GravityPicker.items
                val fragment = target as MenuOptionsFragment
                GravityPicker.showGravityDialog(
                    fragment.requireContext(),
                    fragment.menuSettings.position,
                    OnGravitySelectedListener(22, fragment, data as Preference),
                )
                return true
            }
            10 -> {
                val fragment = target as AFRFragment
                // Preference toggles a switch before calling its click listener, so isChecked here
                // is already the new state. Branches are tested in order. With no overlay
                // permission and the foreground-service option off, the permission settings open.
                // With permission but an empty enabledServices list, a warning shows. With an
                // enabled service or the option on, RecentAppsService starts.
                val canDraw2 = PermissionHelper.canDrawOverlays(fragment.requireContext())
                val recentApps = TvActionUtils.enabledServices(fragment.context)
                val hasService = fragment.preferences.getBoolean("use_service_to_control_foreground", false)
                val pref = data as SwitchPreferenceCompat
                // Each failing branch writes auto_stop_afr as false and unchecks the switch, so
                // the stored flag and the visible switch agree.
                if (pref.isChecked && !canDraw2 && !hasService) {
                    TvActionUtils.openPermissionSettings(fragment.context)
                    Toast.makeText(fragment.context, 2132084647, Toast.LENGTH_LONG).show()
                    fragment.preferences.edit().putBoolean("auto_stop_afr", false).apply()
                    pref.isChecked = false
                } else if (pref.isChecked && canDraw2 && recentApps.isEmpty() && !hasService) {
                    Toast.makeText(fragment.context, 2132084646, Toast.LENGTH_LONG).show()
                    fragment.preferences.edit().putBoolean("auto_stop_afr", false).apply()
                    pref.isChecked = false
                } else if (pref.isChecked && (TvActionUtils.enabledServices(fragment.context).isNotEmpty() || hasService)) {
                    // Only a service state of 0 starts RecentAppsService as a foreground service;
                    // any other state leaves it as is.
                    if (QuickActionUtils.getServiceState(fragment.requireContext(), RecentAppsService::class.java) == 0) {
                        ContextCompat.startForegroundService(fragment.requireContext(), Intent(fragment.requireContext(), RecentAppsService::class.java))
                    }
                } else {
                    fragment.preferences.edit().putBoolean("auto_stop_afr", false).apply()
                    pref.isChecked = false
                    Toast.makeText(fragment.context, "Unknown error", Toast.LENGTH_LONG).show()
                }
                return false
            }
            11 -> {
                // Same sequence as kind 10, but it writes use_afr_mode_for_app. The when has no
                // branch for an unchecked switch, so turning the switch off changes nothing here.
                // prefs must be non-null, since the flag read asserts it.
                val fragment       = target as AFRModeForAppFragment
                val canDraw2       = PermissionHelper.canDrawOverlays(fragment.requireContext())
                val appList        = TvActionUtils.enabledServices(fragment.context)
                val hasService     = fragment.prefs!!.getBoolean("use_service_to_control_foreground", false)
                val pref           = data as SwitchPreferenceCompat
                when {
                    pref.isChecked && !canDraw2 && !hasService -> {
                        TvActionUtils.openPermissionSettings(fragment.context)
                        Toast.makeText(fragment.context, 2132084647, Toast.LENGTH_LONG).show()
                        fragment.prefs?.let { prefs ->
                            prefs.edit().putBoolean("use_afr_mode_for_app", false).apply()
                        }
                        pref.isChecked = false
                    }
                    pref.isChecked && canDraw2 && appList.isEmpty() && !hasService -> {
                        Toast.makeText(fragment.context, 2132084646, Toast.LENGTH_LONG).show()
                        fragment.prefs?.let { prefs ->
                            prefs.edit().putBoolean("use_afr_mode_for_app", false).apply()
                        }
                        pref.isChecked = false
                    }
                    pref.isChecked && (appList.isNotEmpty() || hasService) -> {
                        if (QuickActionUtils.getServiceState(fragment.requireContext(), RecentAppsService::class.java) == 0) {
                            ContextCompat.startForegroundService(fragment.requireContext(), Intent(fragment.requireContext(), RecentAppsService::class.java))
                        }
                    }
                    pref.isChecked -> {
                        fragment.prefs?.let { prefs ->
                            prefs.edit().putBoolean("use_afr_mode_for_app", false).apply()
                        }
                        pref.isChecked = false
                        Toast.makeText(fragment.context, "Unknown error", Toast.LENGTH_LONG).show()
                    }
                }
                return false
            }
            12 -> {
                // The listener receives the clicked preference parameter rather than data, because
                // data holds the app's ResolveInfo. Example: if appModes maps the package to the
                // value at index 2 of entryValues, row 2 starts checked. A package without an
                // entry starts at row 0. A stored value missing from entryValues gives -1, so no
                // row is checked.
                val resolveInfo = data as ResolveInfo
                val packageName = resolveInfo.activityInfo.packageName
                var checkedItem = 0
                val fragment    = target as AFRModeForAppFragment
                if (fragment.appModes.containsKey(packageName)) {
                    checkedItem = fragment.entryValues.indexOf(
                        fragment.appModes[packageName],
                    )
                }
                val builder = MaterialAlertDialogBuilder(fragment.requireContext(), 2132148964)
                builder.setTitle(2132083012)
                val listener = DialogClickListener(fragment, packageName, preference, 11)
                // Single-choice list of modes, preselecting the app's current one
                builder.setSingleChoiceItems(2130903043, checkedItem, listener)
                builder.show()
                return true
            }
            14 -> {
                val entries = GravityPicker.items
                val fragment = target as ClockViewFragment
                GravityPicker.showGravityDialog(
                    fragment.requireContext(),
                    fragment.settings.clockPosition,
                    OnGravitySelectedListener(23, fragment, data as Preference),
                )
                return true
            }
            else -> {
                // Default click branch with the same checks as kind 11, using the flag
                // ignore_remap_in_apps. Here prefs is asserted non-null at every use.
                val fragment = target as IgnoreAppsFragment
                val canDraw2 = PermissionHelper.canDrawOverlays(fragment.requireContext())
                val appList  = TvActionUtils.enabledServices(fragment.context)
                val hasService = fragment.prefs!!.getBoolean("use_service_to_control_foreground", false)
                val pref     = data as SwitchPreferenceCompat
                when {
                    pref.isChecked && !canDraw2 && !hasService -> {
                        TvActionUtils.openPermissionSettings(fragment.context)
                        Toast.makeText(fragment.context, 2132084647, Toast.LENGTH_LONG).show()
                        fragment.prefs!!.edit().putBoolean("ignore_remap_in_apps", false).apply()
                        pref.isChecked = false
                    }
                    pref.isChecked && canDraw2 && appList.isEmpty() && !hasService -> {
                        Toast.makeText(fragment.context, 2132084646, Toast.LENGTH_LONG).show()
                        fragment.prefs!!.edit().putBoolean("ignore_remap_in_apps", false).apply()
                        pref.isChecked = false
                    }
                    pref.isChecked && (appList.isNotEmpty() || hasService) -> {
                        if (QuickActionUtils.getServiceState(fragment.requireContext(), RecentAppsService::class.java) == 0) {
                            ContextCompat.startForegroundService(fragment.requireContext(), Intent(fragment.requireContext(), RecentAppsService::class.java))
                        }
                    }
                    pref.isChecked -> {
                        fragment.prefs!!.edit().putBoolean("ignore_remap_in_apps", false).apply()
                        pref.isChecked = false
                        Toast.makeText(fragment.context, "Unknown error", Toast.LENGTH_LONG).show()
                    }
                }
                return false
            }
        }
    }

    /**
     * Returns true to let the new value be stored and false to reject it. Kind 9 rejects root, and
     * rejects shizuku while permission is missing. Every kind without its own branch is treated as
     * the RecentAppsShowingIgnoreFragment list toggle.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            7 -> {
                val fragment = target as MenuConfigFragment
                val previousType = fragment.menuConfig.type()
                // List values must be integer strings. A non-numeric value throws
                // NumberFormatException before any state changes.
                val newType = Integer.parseInt(newValue as String)
                // Switching to type 0: a nonzero schedule id triggers deleteChannel for the
                // fragment's menu and is then reset to 0. The configuration is marked inactive in
                // either case.
                if (newType == 0) {
                    if (fragment.menuConfig.scheduleId() != 0L) {
                        QuickActionUtils.deleteChannel(fragment.requireContext(), fragment.menu)
                        fragment.menuConfig.setScheduleId(0L)
                    }
                    fragment.menuConfig.setActive(false)
                } else if (previousType == 0 && fragment.menuConfig.isActive()) {
                    fragment.lifecycleScope.launch(Dispatchers.IO) { ResolveIconContinuation(fragment)() }
                }
                fragment.menuConfig.setType(newType)
                // The new type is used as an index into a string array, so every type value must
                // be a valid index or ArrayIndexOutOfBoundsException follows. Example: type 2
                // shows the array's third entry as the summary.
                val typeName = fragment.resources.getStringArray(2130903064)[fragment.menuConfig.type()]
                (data as ListPreference).summary = typeName
                // MenuConfigCoroutine runs after every field update above, so it sees the new type
                // and active state. It is cancelled if the fragment's lifecycle is destroyed.
                fragment.lifecycleScope.launch { MenuConfigCoroutine(fragment)() }
                return true
            }
            9 -> {
                // A newValue that is not a String becomes null and falls to else, which rejects
                // the change.
                when (newValue as? String) {
                    "adb" -> {}
                    "root" -> {
                        val fragment = target as ADBFragment
                        val listPref = data as ListPreference
                        // The list is disabled and the change is rejected, so this call does not
                        // alter the stored value. The scope is a fresh one not tied to the
                        // fragment's lifecycle, so rootCheckCoroutine keeps running even if the
                        // fragment is destroyed.
                        listPref.isEnabled = false
                        val scope = CoroutineScope(Dispatchers.IO)
                        scope.launch { rootCheckCoroutine(listPref, fragment) }
                        return false
                    }
                    "shizuku" -> {
                        val fragment = target as ADBFragment
                        // Without Shizuku permission a toast shows. When version is nonzero, the
                        // binder is fetched and told to exit. A missing binder throws
                        // IllegalStateException, which the first catch logs as fatal. A
                        // RemoteException is wrapped in RuntimeException and logged by the generic
                        // catch. The change is rejected on every path.
                        if (!AppUtils.isShizukuPermissionGranted()) {
                            ToastUtil.show(fragment.requireContext(), 2132084379, 0, 12)
                            try {
                                if (ShizukuBridge.version() != 0) {
                                    AppLogger.tree.tag("ShizukuHelper")
                                    TaggedHolder.logVerbose()
                                    val stub = ShizukuBridge.binder
                                        ?: throw IllegalStateException("binder haven't been received")
                                    try {
                                        (stub as ShizukuServiceProxy).exit()
                                    } catch (remoteException: RemoteException) {
                                        throw RuntimeException(remoteException)
                                    }
                                } else {
                                    AppLogger.tree.tag("ShizukuHelper")
                                    TaggedHolder.logVerbose()
                                }
                            } catch (ex: IllegalStateException) {
                                AppLogger.tree.tag("ShizukuHelper")
                                ex.message
                                TaggedHolder.logFatal()
                            } catch (ex: Exception) {
                                AppLogger.tree.tag("ShizukuHelper")
                                ex.message
                                TaggedHolder.logWtf()
                            }
                            return false
                        }
                        // With permission granted, the toast shows and the choice falls through to
                        // be accepted.
                        ToastUtil.show(fragment.requireContext(), 2132084377, 0, 12)
                    }
                    else -> return false
                }
                return true
            }
            16 -> {
                // Toggles the app's package in the fragment's list: present means remove, absent
                // means add, so a second tap undoes the first. The list is then written under
                // ignore_remap_in_apps_list as a fresh HashSet copy. The editor thus holds a set
                // separate from the list that later taps keep changing.
                val fragment = target as IgnoreAppsFragment
                val resolveInfo = data as ResolveInfo
                if (fragment.list.contains(resolveInfo.activityInfo.packageName)) {
                    fragment.list.remove(resolveInfo.activityInfo.packageName)
                } else {
                    fragment.list.add(resolveInfo.activityInfo.packageName)
                }
                val packageSet = HashSet(fragment.list)
                fragment.prefs!!.edit().putStringSet("ignore_remap_in_apps_list", packageSet).apply()
                return true
            }
            17 -> {
                // Same toggle for locked apps, stored under locked_apps_list through mPrefs.prefs
                // instead of prefs.
                val fragment = target as LockAppsFragment
                val resolveInfo = data as ResolveInfo
                if (fragment.lockedApps.contains(resolveInfo.activityInfo.packageName)) {
                    fragment.lockedApps.remove(resolveInfo.activityInfo.packageName)
                } else {
                    fragment.lockedApps.add(resolveInfo.activityInfo.packageName)
                }
                val packageSet = HashSet(fragment.lockedApps)
                fragment.mPrefs.prefs.edit().putStringSet("locked_apps_list", packageSet).apply()
                return true
            }
            18 -> {
                // The change is accepted at once, before saveButtonValue finishes. The casts of
                // data and newValue run inside the coroutine, so a wrong type fails there rather
                // than in this call.
                val fragment = target as MediaPanelOnButtonsFragment
                fragment.lifecycleScope.launch { fragment.saveButtonValue(data as ActionEntity, newValue as Serializable) }
                return true
            }
            19 -> {
                // Same toggle as kind 16, stored under killing_ignore_in_recent_apps_list.
                val fragment = target as RecentAppsKillingIgnoreFragment
                val resolveInfo = data as ResolveInfo
                if (fragment.list.contains(resolveInfo.activityInfo.packageName)) {
                    fragment.list.remove(resolveInfo.activityInfo.packageName)
                } else {
                    fragment.list.add(resolveInfo.activityInfo.packageName)
                }
                val packageSet = HashSet(fragment.list)
                fragment.prefs!!.edit().putStringSet("killing_ignore_in_recent_apps_list", packageSet).apply()
                return true
            }
            else -> {
                // Fallback for any unlisted kind: the same toggle, stored under
                // showing_ignore_in_recent_apps_list.
                val fragment = target as RecentAppsShowingIgnoreFragment
                val resolveInfo = data as ResolveInfo
                if (fragment.list.contains(resolveInfo.activityInfo.packageName)) {
                    fragment.list.remove(resolveInfo.activityInfo.packageName)
                } else {
                    fragment.list.add(resolveInfo.activityInfo.packageName)
                }
                val packageSet = HashSet(fragment.list)
                fragment.prefs!!.edit().putStringSet("showing_ignore_in_recent_apps_list", packageSet).apply()
                return true
            }
        }
    }

    /**
     * Joins the chosen directory and the file name held in data, then starts BackupTask with code
     * 2 on the fragment's lifecycleScope. Example: path /storage/backups with data settings.zip
     * gives /storage/backups/settings.zip, since Android's separator is a slash.
     */
    override fun onFileNamed(file: File?, path: String) {
        val zipPath = StringBuilder(path).append(File.separator).append(
            data as String,
        ).toString()
        val fragment = target as BackupFragment
        // execute gets an empty varargs array, so the task receives no parameters. Everything it
        // needs comes through the constructor.
        BackupTask(fragment, zipPath, fragment.lifecycleScope, 2).execute(*arrayOfNulls<Void>(0))
    }

    /**
     * Runs the wrapped component's own factory inside a trace section named by target, so its
     * creation time shows in system traces. The finally ends the section even when the factory
     * throws, keeping begin and end paired on this thread. Android rejects section names longer
     * than 127 characters.
     */
    override fun create(container: ComponentContainer): Any {
        val sectionName = target as String
        val component = data as Component<*>
        return try {
            Trace.beginSection(sectionName)
            component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }

}
