/*
 * Turns a view click into one of thirty actions chosen by the integer type, and casts the stored
 * target to the class that action expects. Many branches start activities, show option dialogs,
 * navigate, or open system settings screens. Others move focus, forward or toggle clicks, start or
 * stop screen recording, or set a shared flag. Dialog branches build their option lists at click
 * time, so the entries can change with the device's features. Both fields are final, so the
 * listener itself keeps no state between clicks beyond what its target holds.
 */
package app.actions;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.tv.TvInputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;
import androidx.navigation.Navigation;
import androidx.preference.ListPreference;

import app.adapters.ActionHolderAdapter;

import app.actions5.ActionListFragment;
import app.actions5.BaseLoadingFragment;
import app.settings.BaseSettingsFragment;
import app.dialogs.ChooserCallback;
import app.dialogs.TriggerDialogFragment;
import app.ui.icons.IconFilePickerCallback;
import emu.DaoQuery;
import app.customactions.ShortcutItemClickListener;
import app.meldalin.constraints.HighlightableItem;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import com.hbisoft.hbrecorder.ScreenRecordService;

import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.FullVersionActivity;
import dev.talbera.meldalin.PermissionFragment;
import dev.talbera.meldalin.BatteryOptimizationFragment;
import dev.talbera.meldalin.VideoRecordActivity;
import dev.talbera.meldalin.AppState;
import dev.talbera.meldalin.features.adbcommands.CreateAdbCommandActivity;
import dev.talbera.meldalin.features.dorrovel.CreateDorroVelActivity;
import dev.talbera.meldalin.features.inputevent.CreateInputEventActivity;
import dev.talbera.meldalin.features.intents.ChooseActivityForIntentFragment;
import dev.talbera.meldalin.features.intents.CreateIntentActivity;
import dev.talbera.meldalin.features.requests.CreateRequestActivity;
import dev.talbera.meldalin.features.tapscreen.CreateTapScreenActivity;
import dev.talbera.meldalin.features.tcp.CreateTcpActivity;
import dev.talbera.meldalin.features.webwidget.CreateWebWidgetActivity;
import dev.talbera.meldalin.fragments.HomeFragment;
import dev.talbera.meldalin.fragments.ButtonsFragment;
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;
import dev.talbera.meldalin.fragments.menu.MenuFragment;
import dev.talbera.meldalin.fragments.preferences.ADBFragment;
import dev.talbera.meldalin.fragments.preferences.GrantPermissionsFragment;
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;
import dev.talbera.meldalin.fragments.trigger.TriggerFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.PlaybackStateTriggerFragment;
import dev.talbera.meldalin.icons.IconsFragment;
import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.util.PermissionHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Shared click listener; the type given at construction selects what a click does with the target.
public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Values 0 to 28 each have their own case; every other value,
     * including negatives, runs the default branch.
     */
    public final int type;

    /**
     * The reference stays held for the listener's lifetime, so a fragment or activity stored here
     * stays reachable as long as the listener is.
     */
    public final Object target;

    /**
     * Nothing here checks that type and obj match. The caller must pass the class that onClick
     * casts to for that type, or the click throws ClassCastException.
     */
    public ClickListener(int type, Object obj) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Shows three fixed options, plus a fourth when the TV input service exists. The
            // chosen index goes to ConstraintsDialogClickListener in mode 2, so index 3 can only
            // be picked on devices that have that service.
            case 0:
                ConstraintsFragment constraintsFragment = (ConstraintsFragment) this.target;
                List items = kotlin.collections.CollectionsKt.mutableListOf(new String[]{
                    constraintsFragment.getString(2132083123),
                    constraintsFragment.getString(2132083125),
                    constraintsFragment.getString(2132084166)});
                // getSystemService gives null when the service is absent, and the instanceof test
                // treats both null and an unexpected type as "not available".
                Object systemService2 = constraintsFragment.requireContext().getSystemService("tv_input");
                if ((systemService2 instanceof TvInputManager ? (TvInputManager) systemService2 : null) != null) {
                    items.add(constraintsFragment.getString(2132083494));
                }
                Context contextRequireContext = constraintsFragment.requireContext();
                com.google.android.material.dialog.MaterialAlertDialogBuilder materialAlertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(contextRequireContext, 2132148228);
                materialAlertDialogBuilder.setItems((CharSequence[]) items.toArray(new String[0]), new ConstraintsDialogClickListener(constraintsFragment, 2));
                materialAlertDialogBuilder.create().show();
                return;
            // Checks three things in order: the entered name is non-empty, deviceName is set, and
            // inputDevice is set. Each failed check shows a short toast and returns, so the save
            // at the end only runs when all three pass.
            case 1:
                DetectAndRenameInputDeviceDialogFragment detectAndRenameInputDeviceDialogFragment = (DetectAndRenameInputDeviceDialogFragment) this.target;
                EditText editText = detectAndRenameInputDeviceDialogFragment.deviceNameEdit;
                // Reached when the edit field was never set; the branch cannot continue past here
                // because it ends in a throw.
                if (editText == null) {
                    t4.k_2.m("deviceNameEdit");
                    throw null;
                }
                String string = B4.l_2.L0(editText.getText().toString()).toString();
                String str2 = detectAndRenameInputDeviceDialogFragment.deviceName;
                // An entry of zero characters gets its own message. A missing deviceName and a
                // missing inputDevice share the second message.
                if (string.length() == 0) {
                    Toast.makeText(detectAndRenameInputDeviceDialogFragment.getContext(), detectAndRenameInputDeviceDialogFragment.getString(2132083210), 0).show();
                    return;
                } else if (str2 == null) {
                    Toast.makeText(detectAndRenameInputDeviceDialogFragment.getContext(), detectAndRenameInputDeviceDialogFragment.getString(2132083213), 0).show();
                    return;
                } else {
                    InputDevice inputDevice = detectAndRenameInputDeviceDialogFragment.inputDevice;
                    if (inputDevice == null) {
                        Toast.makeText(detectAndRenameInputDeviceDialogFragment.getContext(), detectAndRenameInputDeviceDialogFragment.getString(2132083213), 0).show();
                        return;
                    } else {
                        // ClearDeviceMappingCoroutine gets the stored name, the entered name and
                        // the device, and runs in the LifecycleCoroutineScope that h0_2.g returns
                        // for the fragment.
                        D4.z_2.v(h0_2.g(detectAndRenameInputDeviceDialogFragment), null, new ClearDeviceMappingCoroutine(detectAndRenameInputDeviceDialogFragment, str2, string, inputDevice), 3);
                        return;
                    }
                }
            case 2:
                TriggerDialogFragment triggerDialogFragment = (TriggerDialogFragment) this.target;
                // getClass throws NullPointerException on a null target, so a missing fragment
                // fails here before any activity lookup.
                triggerDialogFragment.getClass();
                FragmentActivity activity = triggerDialogFragment.getActivity();
                // Opens ChooseMenuActionActivity for this dialog's trigger. The keyCode extra is
                // always 0 from this path.
                Intent intent = new Intent(activity, (Class<?>) ChooseMenuActionActivity.class);
                intent.putExtra("trigger", triggerDialogFragment.trigger);
                intent.putExtra("keyCode", 0);
                triggerDialogFragment.startActivity(intent);
                return;
            case 3:
                TriggerFragment triggerFragment = (TriggerFragment) this.target;
                // Navigates to a fixed destination with no arguments and no navigation options.
                a.a_2.m(triggerFragment).navigate(2131427390, null, null);
                return;
            case 4:
                // Passes the item itself to its ref callback. When ref is null the click does
                // nothing.
                HighlightableItem highlightableItem = (HighlightableItem) this.target;
                kotlin.jvm.functions.Function1 query = highlightableItem.ref;
                if (query != null) {
                    query.invoke(highlightableItem);
                    return;
                }
                return;
            case 5:
                // Starts from four options. Bluetooth is added only when the device declares that
                // hardware feature, and the TV-input entry only when that service exists. With
                // both, the dialog has six entries; with neither, four.
                MacrosConstraintsFragment macrosConstraintsFragment = (MacrosConstraintsFragment) this.target;
                // The list is kept in an ObjectRef so SliderResetListener in mode 4 receives the
                // same list object that the dialog displays.
                kotlin.jvm.internal.Ref.ObjectRef listRef = new kotlin.jvm.internal.Ref.ObjectRef();
                listRef.element = kotlin.collections.CollectionsKt.mutableListOf(new String[]{
                    macrosConstraintsFragment.getString(2132083784),
                    macrosConstraintsFragment.getString(2132084325),
                    macrosConstraintsFragment.getString(2132084569),
                    macrosConstraintsFragment.getString(2132084167)});
                if (macrosConstraintsFragment.requireContext().getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
                    ((List) listRef.element).add(macrosConstraintsFragment.getString(2132082975));
                }
                Object systemService3 = macrosConstraintsFragment.requireContext().getSystemService("tv_input");
                if ((systemService3 instanceof TvInputManager ? (TvInputManager) systemService3 : null) != null) {
                    ((List) listRef.element).add(macrosConstraintsFragment.getString(2132083494));
                }
                Context contextRequireContext2 = macrosConstraintsFragment.requireContext();
                com.google.android.material.dialog.MaterialAlertDialogBuilder materialAlertDialogBuilder2 = new com.google.android.material.dialog.MaterialAlertDialogBuilder(contextRequireContext2, 2132148228);
                materialAlertDialogBuilder2.setItems((CharSequence[]) ((Collection) listRef.element).toArray(new String[0]), new SliderResetListener(4, macrosConstraintsFragment, listRef));
                materialAlertDialogBuilder2.create().show();
                return;
            case 6:
                PermissionHelper permissionHelper = PermissionHelper.instance;
                // Opens the playback-state settings screen through PermissionHelper, using the
                // fragment's context.
                Context contextRequireContext3 = ((PlaybackStateTriggerFragment) this.target).requireContext();
                PermissionHelper.openPlaybackStateSettings(contextRequireContext3);
                return;
            case 7:
                // From API 30 the system image picker is launched for any image type. An exception
                // from launch is caught, and the click then does nothing.
                if (Build.VERSION.SDK_INT >= 30) {
                    try {
                        ((IconsFragment) this.target).imagePickerLauncher.launch("image/*");
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                // Older versions pick the image with a file chooser starting in Downloads.
                String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                IconsFragment iconsFragment = (IconsFragment) this.target;
                // Only png and jpg files are listed. A chosen file goes to IconFilePickerCallback,
                // and a cancel goes to ChooserCallback in mode 1. All of these are set before
                // build and show.
                app.dialog.FileChooserDialog fileChooserDialog = new app.dialog.FileChooserDialog(iconsFragment.requireContext());
                fileChooserDialog.setFilter(false, "png", "jpg");
                fileChooserDialog.setStartPath(absolutePath);
                fileChooserDialog.chosenListener = new IconFilePickerCallback(iconsFragment);
                fileChooserDialog.cancelListener = new ChooserCallback(iconsFragment, 1);
                fileChooserDialog.build();
                fileChooserDialog.show();
                return;
            case 8:
                GamepadService gamepadService = GamepadService.instance;
                ((kotlin.jvm.internal.Ref.BooleanRef) this.target).element = true;
                return;
            case 9:
                // Runs the adapter's selectionListener if one is set; otherwise the click does
                // nothing.
                ActionHolderAdapter actionHolderAdapter = (ActionHolderAdapter) this.target;
                RemapFragmentAction remapFragmentAction = actionHolderAdapter.selectionListener;
                if (remapFragmentAction != null) {
                    remapFragmentAction.invoke();
                    return;
                }
                return;
            case 10:
                // Falls back in three steps: the ignore-battery-optimizations request for this
                // app's package, then the general application settings list, then a long toast.
                // Catching Exception covers any failure of startActivity, such as no activity
                // handling the action.
                BatteryOptimizationFragment batteryOptimizationFragment = (BatteryOptimizationFragment) this.target;
                try {
                    Intent intent2 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    // The data URI is "package:" followed by this app's package name, which names
                    // the app the request screen should show.
                    intent2.setData(Uri.parse("package:" + batteryOptimizationFragment.requireContext().getPackageName()));
                    intent2.addFlags(0);
                    batteryOptimizationFragment.startActivity(intent2);
                    return;
                } catch (Exception e) {
                    try {
                        Intent intent3 = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                        intent3.addFlags(0);
                        batteryOptimizationFragment.startActivity(intent3);
                        return;
                    } catch (Exception e5) {
                        Context contextRequireContext4 = batteryOptimizationFragment.getContext();
                        Toast.makeText(contextRequireContext4, batteryOptimizationFragment.getString(2132083303), 1).show();
                        return;
                    }
                }
            case 11:
                PermissionHelper permissionHelper2 = PermissionHelper.instance;
                // Opens the permission settings screen through PermissionHelper, using the
                // fragment's context.
                Context contextRequireContext5 = ((PermissionFragment) this.target).requireContext();
                PermissionHelper.openPermissionSettings(contextRequireContext5);
                return;
            case 12:
                PermissionHelper permissionHelper3 = PermissionHelper.instance;
                // Opens the app-state settings screen through PermissionHelper, using the
                // fragment's context.
                Context contextRequireContext6 = ((AppState) this.target).requireContext();
                PermissionHelper.openAppStateSettings(contextRequireContext6);
                return;
            case 13:
                // From API 29 only audio recording must be granted; below 29, writing external
                // storage is also required. permissionsGranted is only ever set to true here, so
                // once set it stays true for later clicks.
                int requestCode = VideoRecordActivity.requestCode;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 29) {
                    VideoRecordActivity videoRecordActivity = (VideoRecordActivity) this.target;
                    if (videoRecordActivity.checkPermission(22, "android.permission.RECORD_AUDIO")) {
                        videoRecordActivity.permissionsGranted = true;
                    }
                } else {
                    VideoRecordActivity videoRecordActivity2 = (VideoRecordActivity) this.target;
                    if (videoRecordActivity2.checkPermission(22, "android.permission.RECORD_AUDIO") && videoRecordActivity2.checkPermission(23, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        videoRecordActivity2.permissionsGranted = true;
                    }
                }
                // Without the permissions the click ends at the final return. With them, the click
                // toggles recording: a running ScreenRecordService is stopped and the button label
                // restored, otherwise startRecording begins. Both API branches behave the same
                // way.
                if (((VideoRecordActivity) this.target).permissionsGranted) {
                    if (sdkInt < 29) {
                        VideoRecordActivity videoRecordActivity3 = (VideoRecordActivity) this.target;
                        if (videoRecordActivity3.recorder.isServiceRunning()) {
                            app.recording.RecorderState screenRecorder = videoRecordActivity3.recorder;
                            Context context = screenRecorder.context;
                            Intent intent4 = new Intent(context, (Class<?>) ScreenRecordService.class);
                            context.stopService(intent4);
                            videoRecordActivity3.recordButton.setText(2132084417);
                            return;
                        }
                        videoRecordActivity3.startRecording();
                        return;
                    }
                    VideoRecordActivity videoRecordActivity4 = (VideoRecordActivity) this.target;
                    if (videoRecordActivity4.recorder.isServiceRunning()) {
                        app.recording.RecorderState screenRecorder2 = videoRecordActivity4.recorder;
                        screenRecorder2.context.stopService(new Intent(screenRecorder2.context, (Class<?>) ScreenRecordService.class));
                        videoRecordActivity4.recordButton.setText(2132084417);
                        return;
                    } else {
                        videoRecordActivity4.startRecording();
                        return;
                    }
                }
                return;
            case 14:
                // Pops the back stack of the navigation object returned for the fragment.
                a.a_2.m((ChooseActivityForIntentFragment) this.target).popBackStack();
                return;
            case 15:
                ((MaterialCheckBox) this.target).toggle();
                return;
            case 16:
                // The ObjectRef is read at click time, so a view assigned after this listener was
                // built is still focused. A null element is ignored.
                View view2 = (View) ((kotlin.jvm.internal.Ref.ObjectRef) this.target).element;
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                }
                return;
            case 17:
                // A view that is not focusable refuses requestFocus, so the slider is made
                // focusable, including in touch mode, first.
                Slider slider = (Slider) this.target;
                slider.setFocusable(true);
                slider.setFocusableInTouchMode(true);
                slider.requestFocus();
                return;
            case 18:
                ((LinearLayout) this.target).performClick();
                return;
            case 19:
                ((Spinner) this.target).performClick();
                return;
            case 20:
                // Opens FullVersionActivity from the loading fragment's context.
                Context context2 = ((BaseLoadingFragment) this.target).requireContext();
                Context contextRequireContext7 = ((BaseLoadingFragment) this.target).requireContext();
                context2.startActivity(new Intent(contextRequireContext7, (Class<?>) FullVersionActivity.class));
                return;
            case 21:
                ((GrantPermissionsFragment) this.target).requireActivity().onBackPressed();
                return;
            case 22:
                // Opens a fixed package's details page in a store app, and falls back to the web
                // listing. Only ActivityNotFoundException is caught, so any other startActivity
                // failure still propagates from onClick.
                Context context3 = (Context) this.target;
                try {
                    Uri uri = Uri.parse("market://details?id=org.liskovsoft.androidtv.rukeyboard");
                    context3.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                } catch (ActivityNotFoundException unused2) {
                    // No store app to handle the market link: open the web page instead.
                    Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=org.liskovsoft.androidtv.rukeyboard");
                    // When no browser is installed either, the click does nothing.
                    try {
                        context3.startActivity(new Intent("android.intent.action.VIEW", uri2));
                    } catch (ActivityNotFoundException unused3) {
                    }
                    return;
                }
            case 23:
                // Shows eight fixed options. The chosen index goes to DialogClickListener in mode
                // 9 with the fragment, so the order of this array sets what each index means
                // there.
                Context contextRequireContext8 = ((ActionListFragment) this.target).requireContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(contextRequireContext8, 2132148228);
                ActionListFragment actionListFragment = (ActionListFragment) this.target;
                builder.setItems(new String[]{actionListFragment.getString(2132083553), actionListFragment.getString(2132084501), actionListFragment.getString(2132082751), actionListFragment.getString(2132084494), actionListFragment.getString(2132084509), actionListFragment.getString(2132082971), actionListFragment.getString(2132083536), actionListFragment.getString(2132084844)}, new DialogClickListener(9, (ActionListFragment) this.target));
                builder.create().show();
                return;
            case 24:
                ((HomeFragment) this.target).handleClick();
                return;
            case 25:
                ButtonsFragment buttonsFragment = (ButtonsFragment) this.target;
                // Navigates to a fixed destination with no arguments and no navigation options.
                a.a_2.m(buttonsFragment).navigate(2131427417, null, null);
                return;
            case 26:
                // Eight action types open their own creation activity, shortcut_new shows a picker
                // in place, and any other string shows "Unknown type". A null actionType throws
                // NullPointerException at the switch and never reaches default.
                CustomActionsListFragment customActionsListFragment = (CustomActionsListFragment) this.target;
                String str3 = customActionsListFragment.actionType;
                switch (str3) {
                    case "adb_command":
                        FragmentActivity activityRequireActivity2 = customActionsListFragment.requireActivity();
                        Intent intent5 = new Intent(activityRequireActivity2, (Class<?>) CreateAdbCommandActivity.class);
                        customActionsListFragment.startActivity(intent5);
                        return;
                    case "bt_device_action":
                        FragmentActivity activityRequireActivity3 = customActionsListFragment.requireActivity();
                        Intent intent6 = new Intent(activityRequireActivity3, (Class<?>) CreateDorroVelActivity.class);
                        customActionsListFragment.startActivity(intent6);
                        return;
                    case "intent":
                        FragmentActivity activityRequireActivity4 = customActionsListFragment.requireActivity();
                        Intent intent7 = new Intent(activityRequireActivity4, (Class<?>) CreateIntentActivity.class);
                        customActionsListFragment.startActivity(intent7);
                        return;
                    case "tap_screen":
                        FragmentActivity activityRequireActivity5 = customActionsListFragment.requireActivity();
                        Intent intent8 = new Intent(activityRequireActivity5, (Class<?>) CreateTapScreenActivity.class);
                        customActionsListFragment.startActivity(intent8);
                        return;
                    case "shortcut_new":
                        // Dialog with a progress bar while the shortcut list loads in the background.
                        Context contextRequireContext9 = customActionsListFragment.requireContext();
                        // The same list object goes to both ShortcutItemClickListener and
                        // InstalledAppsLoader, so entries the loader adds are the ones a tap is
                        // matched against.
                        ArrayList arrayList = new ArrayList();
                        View viewInflate = LayoutInflater.from(contextRequireContext9).inflate(2131624021, null);
                        ProgressBar progressBar = (ProgressBar) viewInflate.findViewById(2131428427);
                        ListView listView = (ListView) viewInflate.findViewById(2131427499);
                        // The list starts hidden (View.GONE), so only the progress bar shows until
                        // loading ends.
                        listView.setVisibility(8);
                        com.google.android.material.dialog.MaterialAlertDialogBuilder materialAlertDialogBuilder3 = new com.google.android.material.dialog.MaterialAlertDialogBuilder(contextRequireContext9);
                        materialAlertDialogBuilder3.setTitle(2132083145);
                        materialAlertDialogBuilder3.setView(viewInflate);
                        // A null listener on the cancel button still dismisses the dialog when it
                        // is pressed.
                        materialAlertDialogBuilder3.setNegativeButton(android.R.string.cancel, null);
                        androidx.appcompat.app.AlertDialog dialog = materialAlertDialogBuilder3.create();
                        listView.setOnItemClickListener(new ShortcutItemClickListener(arrayList, dialog, customActionsListFragment, contextRequireContext9));
                        // The dialog is shown before loading starts, so the progress bar is on
                        // screen for the whole load.
                        dialog.show();
                        LifecycleCoroutineScope lifecycleScope = h0_2.g(customActionsListFragment);
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        // Loading runs on the dispatcher given here, not the main thread, and is
                        // cancelled with the fragment's lifecycle.
                        // InstalledAppsLoader fills arrayList with the shortcut activities, then shows it (LoadShortcutsCoroutine, main thread).
                        D4.z_2.v(lifecycleScope, kotlinx.coroutines.Dispatchers.getIO(), (kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> new app.customactions.InstalledAppsLoader(contextRequireContext9, listView, progressBar, dialog, arrayList).load(continuation), 2);
                        return;
                    case "tcp_command":
                        FragmentActivity activityRequireActivity6 = customActionsListFragment.requireActivity();
                        Intent intent9 = new Intent(activityRequireActivity6, (Class<?>) CreateTcpActivity.class);
                        customActionsListFragment.startActivity(intent9);
                        return;
                    case "web_widget":
                        FragmentActivity activityRequireActivity7 = customActionsListFragment.requireActivity();
                        Intent intent10 = new Intent(activityRequireActivity7, (Class<?>) CreateWebWidgetActivity.class);
                        customActionsListFragment.startActivity(intent10);
                        return;
                    case "input_event":
                        FragmentActivity activityRequireActivity8 = customActionsListFragment.requireActivity();
                        Intent intent11 = new Intent(activityRequireActivity8, (Class<?>) CreateInputEventActivity.class);
                        customActionsListFragment.startActivity(intent11);
                        return;
                    case "request":
                        FragmentActivity activityRequireActivity9 = customActionsListFragment.requireActivity();
                        Intent intent12 = new Intent(activityRequireActivity9, (Class<?>) CreateRequestActivity.class);
                        customActionsListFragment.startActivity(intent12);
                        return;
                    default:
                        Context contextRequireContext10 = customActionsListFragment.requireContext();
                        Toast.makeText(contextRequireContext10, "Unknown type", 0).show();
                        return;
                }
            case 27:
                // Finds the nav controller through the activity's host view rather than through
                // the fragment, then navigates to a fixed destination.
                Navigation.findNavController(((MenuFragment) this.target).requireActivity(), 2131428266).navigate(2131427389, null, null);
                return;
            case 28:
                ADBFragment adbFragment = (ADBFragment) this.target;
                // When the adb_backend preference is not in the screen, the click does nothing;
                // otherwise the preference is passed to adbFragment.m.
                ListPreference listPreference = (ListPreference) adbFragment.findPreference("adb_backend");
                if (listPreference != null) {
                    adbFragment.m(listPreference);
                    return;
                }
                return;
            default:
                // Every type outside 0 to 28 lands here and opens FullVersionActivity from a
                // settings fragment. Any other target class throws ClassCastException.
                Context context4 = ((BaseSettingsFragment) this.target).requireContext();
                Context contextRequireContext11 = ((BaseSettingsFragment) this.target).requireContext();
                context4.startActivity(new Intent(contextRequireContext11, (Class<?>) FullVersionActivity.class));
                return;
        }
    }
}
