/*
 * Handles broadcasts for the key accessibility service, and the kind given at construction picks
 * the set of actions. Kind 0 runs automatic frame-rate switching (AFR). START_AFR picks a display
 * mode for the content frame rate and requests it either through an invisible overlay window's
 * preferred display mode id or by opening a system TV settings screen. STOP_AFR schedules stopAfr,
 * and TIVO_AFR reads frame rate and resolution system properties and turns them into a START_AFR
 * broadcast. Any other kind handles DISABLE_KEYS and IGNORE_STATUS by changing the accessibility
 * service flags. All state is read and written directly on the shared KeyAccessibilityService
 * fields, so the order of these writes matters to the service's other code.
 */
package app.background;

import util.arrays.Checks;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.logging.AppLogger;
import app.model.ShortcutUtils;
import app.util3.StringBuilderHelper;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ToastUtil;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One receiver class serves two registrations, chosen by kind: 0 for the AFR actions and any other
 * value for the key-blocking actions.
 */
public final class AfrBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only 0 is tested in onReceive, so every other value takes the default branch.
     */
    public final int kind;
    /**
     * Holds every piece of AFR and key state; this receiver has no fields of its own beyond these
     * two.
     */
    public final KeyAccessibilityService service;

    public AfrBroadcastReceiver(KeyAccessibilityService keyAccessibilityService, int i) {
        this.kind = i;
        this.service = keyAccessibilityService;
    }

    /**
     * Runs the action named by the intent against the service's fields; each case ends with a
     * break, and unknown actions do nothing.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        KeyAccessibilityService keyAccessibilityService = this.service;
        switch (this.kind) {
            case 0: {
                // AFR actions do nothing unless AFR is enabled in settings; a null intent or a
                // null action is also ignored here.
                if (keyAccessibilityService.settings.afrEnabled && intent != null && intent.getAction() != null) {
                    String action = intent.getAction();
                    switch (action) {
                        case "dev.example.meldalin.START_AFR": {
                            // Clears anything pending on the service handler, such as a stopAfr
                            // delayed by STOP_AFR, so an earlier stop cannot undo this new start.
                            keyAccessibilityService.handler.removeCallbacksAndMessages(null);
                            // Missing extras give fps 0 and height 0; an fps of 0 skips the native
                            // mode search below.
                            keyAccessibilityService.fps = intent.getFloatExtra("fps", 0.0f);
                            keyAccessibilityService.height = intent.getIntExtra("height", 0);
                            boolean booleanExtra = intent.getBooleanExtra("native", false);
                            boolean booleanExtra2 = intent.getBooleanExtra("from_fps_monitor", false);
                            // With nativeRefresh the mode is switched in-process through the
                            // Display API and the case ends at the break below; otherwise control
                            // goes on to the settings-activity path.
                            if (keyAccessibilityService.nativeRefresh) {
                                // Explicit display mode id, used only when the native extra is
                                // false and the id is positive.
                                int intExtra = intent.getIntExtra("mode", 0);
                                if (booleanExtra) {
                                    keyAccessibilityService.pendingModeSwitch = true;
                                    if (keyAccessibilityService.fps > 0.0f) {
                                        // The overlay window needs the draw-over-other-apps
                                        // permission; without it a long toast is shown and no mode
                                        // is requested.
                                        if (!Settings.canDrawOverlays(keyAccessibilityService.serviceContext)) {
                                            Toast.makeText(keyAccessibilityService.serviceContext, R.string.open_permission_other_apps_error, 1).show();
                                        } else if (keyAccessibilityService.fps > 0.0f) {
                                            if (keyAccessibilityService.display != null) {
                                                Display.Mode[] supportedModes = keyAccessibilityService.display.getSupportedModes();
                                                Display.Mode mode = keyAccessibilityService.display.getMode();
                                                // The first mode seen is kept as defaultMode, so
                                                // later requests can tell when they would return to
                                                // the original mode.
                                                if (keyAccessibilityService.defaultMode == null) {
                                                    keyAccessibilityService.defaultMode = mode;
                                                }
                                                // A display with a single supported mode has nothing
                                                // to switch to.
                                                if (supportedModes.length > 1) {
                                                    int i7 = 0;
                                                    Display.Mode bestMode = mode;
                                                    ArrayList<Display.Mode> arrayList = new ArrayList<>();
                                                    ArrayList<Display.Mode> arrayList2 = new ArrayList<>();
                                                    // Only modes with the current physical resolution
                                                    // are considered. arrayList2 collects all of them,
                                                    // and arrayList collects those at or above the
                                                    // content fps. bestMode ends at the highest rate,
                                                    // starting from the current mode. Rates are compared
                                                    // as int(rate*100), so 60 Hz is 6000 and 24 fps is
                                                    // 2400.
                                                    for (Display.Mode mode4 : supportedModes) {
                                                        if (mode4.getPhysicalWidth() == mode.getPhysicalWidth() && mode4.getPhysicalHeight() == mode.getPhysicalHeight()) {
                                                            i7++;
                                                            arrayList2.add(mode4);
                                                            if (((int) (mode4.getRefreshRate() * 100.0f)) >= ((int) (keyAccessibilityService.fps * 100.0f))) {
                                                                arrayList.add(mode4);
                                                            }
                                                            if (((int) (mode4.getRefreshRate() * 100.0f)) > ((int) (bestMode.getRefreshRate() * 100.0f))) {
                                                                bestMode = mode4;
                                                            }
                                                        }
                                                    }
                                                    // At least two modes at the current resolution are
                                                    // needed; with one, the rate cannot change without
                                                    // changing resolution.
                                                    if (i7 > 1) {
                                                        String obj = "Available refreshRates:";
                                                        Display.Mode mode5 = null;
                                                        for (Display.Mode mode6 : arrayList) {
                                                            obj = StringBuilderHelper.concat(obj, " ").append(mode6.getRefreshRate()).toString();
                                                            if (((int) (mode6.getRefreshRate() * 100.0f)) % ((int) (keyAccessibilityService.fps * 100.0f)) <= 0.0001f && (mode5 == null || ((int) (mode6.getRefreshRate() * 100.0f)) > ((int) (mode5.getRefreshRate() * 100.0f)))) {
                                                                mode5 = mode6;
                                                            }
                                                        }
                                                        // Content frame rate (x100) -> candidate refresh rates (x100) in order of preference
                                                        Map<Integer, int[]> map = new HashMap<>();
                                                        // With doubleRefreshRate the doubled rate is tried
                                                        // first, so 24 fps tries 48 Hz, then 24 Hz. Without
                                                        // it the exact rate comes first and higher multiples
                                                        // follow. Fractional rates list the exact rate
                                                        // before the rounded one, e.g. 2397 tries 4794
                                                        // before 4800.
                                                        if (keyAccessibilityService.settings.doubleRefreshRate) {
                                                            map.put(1500, new int[]{6000, 3000});
                                                            map.put(2397, new int[]{4794, 4800, 2397, 2400});
                                                            map.put(2400, new int[]{4800, 2400});
                                                            map.put(2497, new int[]{4994, 5000, 2497, 2500});
                                                            map.put(2500, new int[]{5000, 2500});
                                                            map.put(2997, new int[]{5994, 6000, 2997, 3000});
                                                            map.put(3000, new int[]{6000, 3000});
                                                            map.put(5000, new int[]{5000, 2500});
                                                            map.put(5994, new int[]{5994, 6000, 2997, 3000});
                                                            map.put(6000, new int[]{6000, 3000});
                                                        } else {
                                                            map.put(1500, new int[]{3000, 6000});
                                                            map.put(2397, new int[]{2397, 2400, 3000, 6000});
                                                            map.put(2400, new int[]{2400, 3000, 6000});
                                                            map.put(2500, new int[]{2500, 5000});
                                                            map.put(2997, new int[]{2997, 3000, 6000});
                                                            map.put(3000, new int[]{3000, 6000});
                                                            map.put(5000, new int[]{5000, 2500});
                                                            map.put(5994, new int[]{5994, 6000, 3000});
                                                            map.put(6000, new int[]{6000, 3000});
                                                        }
                                                        // The same x100 truncation as the mode scan, e.g.
                                                        // fps 25.0 gives 2500.
                                                        int requestedRate = (int) (keyAccessibilityService.fps * 100.0f);
                                                        // Any 23.xx frame rate is handled as 23.97
                                                        if (requestedRate >= 2300 && requestedRate <= 2399) {
                                                            requestedRate = 2397;
                                                        }
                                                        Display.Mode matchedMode = null;
                                                        // A rate with no map entry, such as 2000 for 20 fps,
                                                        // leaves matchedMode null, and the highest-rate
                                                        // bestMode from the scan is used instead.
                                                        if (map.containsKey(requestedRate)) {
                                                            // Indexes the current-resolution modes by
                                                            // int(rate*100); for a duplicate rate the last mode
                                                            // seen wins. The candidates are walked in order and
                                                            // the first one present is taken. So with
                                                            // doubleRefreshRate off, 24 fps on a display
                                                            // offering 2400 and 6000 picks 2400.
                                                            HashMap<Integer, Display.Mode> obj2 = new HashMap<>();
                                                            for (Display.Mode mode7 : arrayList2) {
                                                                obj2.put((int) (mode7.getRefreshRate() * 100.0f), mode7);
                                                            }
                                                            for (int candidateRate : map.get(requestedRate)) {
                                                                if (obj2.containsKey(candidateRate)) {
                                                                    matchedMode = obj2.get(candidateRate);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The params are built once and reused: a zero-size
                                                        // window of the type from TvActionUtils,
                                                        // Gravity.CENTER (17), flags 40 (FLAG_NOT_FOCUSABLE
                                                        // | FLAG_NOT_TOUCH_MODAL) and
                                                        // PixelFormat.TRANSLUCENT (-3).
                                                        if (keyAccessibilityService.overlayParams == null) {
                                                            keyAccessibilityService.overlayParams = new WindowManager.LayoutParams(0, 0, 0, 0, TvActionUtils.getOverlayWindowType(), 40, -3);
                                                            keyAccessibilityService.overlayParams.gravity = 17;
                                                            keyAccessibilityService.overlayParams.setTitle("AfrOverlay");
                                                        }
                                                        if (matchedMode != null) {
                                                            bestMode = matchedMode;
                                                        }
                                                        // Nothing is done when the chosen mode is already
                                                        // the active one.
                                                        if (bestMode.getModeId() != mode.getModeId()) {
                                                            AppSettings settings = keyAccessibilityService.settings;
                                                            if (settings.setPauseToSwitchContent) {
                                                                // Sends key code 127 (KEYCODE_MEDIA_PAUSE) through
                                                                // ShortcutUtils before the switch when
                                                                // setPauseToSwitchContent is on.
                                                                ShortcutUtils.sendKey(keyAccessibilityService.serviceContext, settings, 127);
                                                            }
                                                            // A target equal to the remembered default mode is
                                                            // not set on the overlay; stopAfr is called instead.
                                                            if (keyAccessibilityService.defaultMode == null || bestMode.getModeId() != keyAccessibilityService.defaultMode.getModeId()) {
                                                                // The overlay window requests the display mode through its layout params
                                                                keyAccessibilityService.overlayParams.preferredDisplayModeId = bestMode.getModeId();
                                                                // The overlay view is added on the first switch;
                                                                // later switches only update its layout, which
                                                                // applies the new preferredDisplayModeId.
                                                                if (keyAccessibilityService.overlayView == null) {
                                                                    keyAccessibilityService.overlayView = new View(keyAccessibilityService.serviceContext);
                                                                    keyAccessibilityService.overlayView.setLayoutParams(keyAccessibilityService.overlayParams);
                                                                    keyAccessibilityService.windowManager.addView(keyAccessibilityService.overlayView, keyAccessibilityService.overlayParams);
                                                                } else {
                                                                    keyAccessibilityService.windowManager.updateViewLayout(keyAccessibilityService.overlayView, keyAccessibilityService.overlayParams);
                                                                }
                                                                settings = keyAccessibilityService.settings;
                                                                if (settings.setPauseToSwitchContent) {
                                                                    // Set only when the pause key was sent for this
                                                                    // switch.
                                                                    keyAccessibilityService.restoreOnStop = true;
                                                                }
                                                                if (settings.showModeInfo) {
                                                                    // Shows the new mode as height and float rate, e.g.
                                                                    // "2160p 24.0Hz".
                                                                    ToastUtil.showMessage(1, keyAccessibilityService.serviceContext, String.valueOf(bestMode.getPhysicalHeight()) + "p " + bestMode.getRefreshRate() + "Hz");
                                                                }
                                                            } else {
                                                                keyAccessibilityService.stopAfr();
                                                                if (keyAccessibilityService.settings.showModeInfo) {
                                                                    // Reads defaultMode, which is non-null here because
                                                                    // the branch above handled the null case.
                                                                    ToastUtil.showMessage(1, keyAccessibilityService.serviceContext, "Default mode: " + keyAccessibilityService.defaultMode.getPhysicalHeight() + "p " + keyAccessibilityService.defaultMode.getRefreshRate() + "Hz");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (intExtra > 0) {
                                    // Explicit-id path: the mode id from the mode extra is applied
                                    // as given through the same overlay, with the same permission
                                    // check, pause key and default-mode handling as the fps path.
                                    if (!Settings.canDrawOverlays(keyAccessibilityService.serviceContext)) {
                                        Toast.makeText(keyAccessibilityService.serviceContext, R.string.open_permission_other_apps_error, 1).show();
                                    } else if (intExtra > 0) {
                                        if (keyAccessibilityService.display != null) {
                                            Display.Mode[] supportedModes2 = keyAccessibilityService.display.getSupportedModes();
                                            Display.Mode mode = keyAccessibilityService.display.getMode();
                                            if (keyAccessibilityService.defaultMode == null) {
                                                keyAccessibilityService.defaultMode = mode;
                                            }
                                            if (supportedModes2.length > 1) {
                                                if (keyAccessibilityService.overlayParams == null) {
                                                    keyAccessibilityService.overlayParams = new WindowManager.LayoutParams(0, 0, 0, 0, TvActionUtils.getOverlayWindowType(), 40, -3);
                                                    keyAccessibilityService.overlayParams.gravity = 17;
                                                    keyAccessibilityService.overlayParams.setTitle("AfrOverlay");
                                                }
                                                // The id is compared directly, with no check of its
                                                // resolution or rate, and is not checked against the
                                                // supported modes before use.
                                                if (intExtra != mode.getModeId()) {
                                                    AppSettings settings = keyAccessibilityService.settings;
                                                    if (settings.setPauseToSwitchContent) {
                                                        ShortcutUtils.sendKey(keyAccessibilityService.serviceContext, settings, 127);
                                                    }
                                                    if (keyAccessibilityService.defaultMode == null || intExtra != keyAccessibilityService.defaultMode.getModeId()) {
                                                        WindowManager.LayoutParams layoutParams2 = keyAccessibilityService.overlayParams;
                                                        layoutParams2.preferredDisplayModeId = intExtra;
                                                        if (keyAccessibilityService.overlayView == null) {
                                                            keyAccessibilityService.overlayView = new View(keyAccessibilityService.serviceContext);
                                                            keyAccessibilityService.overlayView.setLayoutParams(keyAccessibilityService.overlayParams);
                                                            keyAccessibilityService.windowManager.addView(keyAccessibilityService.overlayView, keyAccessibilityService.overlayParams);
                                                        } else {
                                                            keyAccessibilityService.windowManager.updateViewLayout(keyAccessibilityService.overlayView, layoutParams2);
                                                        }
                                                        if (keyAccessibilityService.settings.setPauseToSwitchContent) {
                                                            keyAccessibilityService.restoreOnStop = true;
                                                        }
                                                        // Searches the supported modes for the requested id
                                                        // only to build the toast; an id not found shows no
                                                        // toast but is still set on the overlay.
                                                        Display.Mode mode9 = null;
                                                        for (Display.Mode candidate : supportedModes2) {
                                                            if (candidate.getModeId() == intExtra) {
                                                                mode9 = candidate;
                                                                break;
                                                            }
                                                        }
                                                        if (keyAccessibilityService.settings.showModeInfo && mode9 != null) {
                                                            ToastUtil.showMessage(1, keyAccessibilityService.serviceContext, String.valueOf(mode9.getPhysicalHeight()) + "p " + mode9.getRefreshRate() + "Hz");
                                                        }
                                                    } else {
                                                        keyAccessibilityService.stopAfr();
                                                        AppLogger.logVerbose(new Object[0]);
                                                        if (keyAccessibilityService.settings.showModeInfo) {
                                                            ToastUtil.showMessage(1, keyAccessibilityService.serviceContext, "Default mode:" + keyAccessibilityService.defaultMode.getPhysicalHeight() + "p " + keyAccessibilityService.defaultMode.getRefreshRate() + "Hz");
                                                        }
                                                    }
                                                }
                                                // Logs the requested id whenever the display has
                                                // more than one mode, whether or not a switch was
                                                // made.
                                                AppLogger.logVerbose(new Object[]{Integer.valueOf(intExtra)});
                                            }
                                        }
                                    }
                                }
                                // When the request came from the bugtracker or the frame-rate
                                // panel and autoStopAfr is on, AccessibilityActionRunnable with
                                // kind 0 runs on the main looper after 5000 ms.
                                if ((intent.getBooleanExtra("from_bugtracker", false) || intent.getBooleanExtra("from_framerate_panel", false)) && keyAccessibilityService.settings.autoStopAfr) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new AccessibilityActionRunnable(keyAccessibilityService, 0), 5000);
                                }
                                break;
                            }
                            // Non-native path: the rate is changed by opening a system settings
                            // screen, and the API level picks which screen.
                            int sdkInt = Build.VERSION.SDK_INT;
                            // On API 30 with outputModeApi, both defaultScreenMode and
                            // customGeteventCodes must be non-empty; otherwise a toast is shown
                            // and the case ends without switching.
                            if (sdkInt == 30 && keyAccessibilityService.outputModeApi) {
                                if (keyAccessibilityService.settings.defaultScreenMode == null || keyAccessibilityService.settings.defaultScreenMode.isEmpty() || keyAccessibilityService.settings.customGeteventCodes == null || keyAccessibilityService.settings.customGeteventCodes.isEmpty()) {
                                    ToastUtil.showMessageResource(keyAccessibilityService.serviceContext, R.string.toast_default_screenmode_empty, 1, -1);
                                    break;
                                }
                            }
                            // computeRefreshRate turns the content fps into a target rate from the
                            // settings; 25 and 30 can then be doubled to 50 and 60 by their own
                            // flags.
                            double computeRefreshRate = TvActionUtils.computeRefreshRate(keyAccessibilityService.settings, keyAccessibilityService.fps);
                            if (computeRefreshRate == 25.0d && keyAccessibilityService.settings.afr25To50) {
                                computeRefreshRate = 50.0d;
                            }
                            if (computeRefreshRate == 30.0d && keyAccessibilityService.settings.afr30To60) {
                                computeRefreshRate = 60.0d;
                            }
                            // Builds the rate text that is searched for in the output mode name.
                            // With fractionalFrameRate the double is printed as is (59.94 stays
                            // "59.94", 60.0 becomes "60.0"), except 25 and 50, which print as
                            // integers. Without it every rate is truncated, e.g. 59.94 becomes
                            // "59".
                            String valueOf = keyAccessibilityService.settings.fractionalFrameRate ? (computeRefreshRate != 25.0d && computeRefreshRate != 50.0d) ? String.valueOf(computeRefreshRate) : String.valueOf((int) computeRefreshRate) : String.valueOf((int) computeRefreshRate);
                            // Starts from the display rate rounded to a whole number, e.g. 59.94
                            // Hz gives 60.0; a known output mode name overrides it below.
                            double round = Math.round(keyAccessibilityService.display.getRefreshRate());
                            boolean z = false;
                            if (keyAccessibilityService.currentOutputMode != null && !keyAccessibilityService.currentOutputMode.isEmpty()) {
                                // The name is split on "-" as resolution and rate, e.g.
                                // "2160p-60hz" gives rate 60.0 and resolution "2160p".
                                round = Double.parseDouble(keyAccessibilityService.currentOutputMode.split("-")[1].replace("hz", "").replace("Hz", ""));
                                // A resolution change is needed when the output resolution does not suit the content height
                                if ((keyAccessibilityService.currentOutputMode.split("-")[0].toLowerCase(Locale.ROOT).contains("4k") || keyAccessibilityService.currentOutputMode.split("-")[0].toLowerCase(Locale.ROOT).contains("2160p")) && 720 <= keyAccessibilityService.height && keyAccessibilityService.height <= 1080 && keyAccessibilityService.settings.changeResolution) {
                                    z = true;
                                }
                                // A 1080p output with content taller than 1080 lines, e.g. 2160,
                                // also forces a switch when changeResolution is on.
                                if (keyAccessibilityService.currentOutputMode.split("-")[0].toLowerCase(Locale.ROOT).contains("1080p") && keyAccessibilityService.height > 1080 && keyAccessibilityService.settings.changeResolution) {
                                    z = true;
                                }
                            }
                            // The rate text is matched as a substring of the rate part, so "60"
                            // matches "60hz"; a match with no resolution change needed ends the
                            // case without starting anything.
                            if (keyAccessibilityService.currentOutputMode != null && !keyAccessibilityService.currentOutputMode.isEmpty() && keyAccessibilityService.currentOutputMode.split("-")[1].contains(valueOf) && !z) {
                                // A request from the bugtracker that needs no switch clears
                                // afrActive.
                                if (intent.getBooleanExtra("from_bugtracker", false)) {
                                    keyAccessibilityService.afrActive = false;
                                }
                                break;
                            }
                            // Numeric fallback when the name did not match or is unknown, e.g.
                            // display 60.0 and target 60.0 means no switch.
                            if (round == computeRefreshRate && !z) {
                                if (intent.getBooleanExtra("from_bugtracker", false)) {
                                    keyAccessibilityService.afrActive = false;
                                }
                            } else {
                                // Marks a switch in progress before the activity opens:
                                // awaitingSwitch set, retryStage reset to 0 and pendingModeSwitch
                                // cleared.
                                keyAccessibilityService.awaitingSwitch = true;
                                keyAccessibilityService.retryStage = 0;
                                keyAccessibilityService.pendingModeSwitch = false;
                                try {
                                    Intent intent2 = new Intent();
                                    // Below API 30 the Droidlogic output mode screen is opened;
                                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starting an
                                    // activity from a service context requires.
                                    if (sdkInt < 30) {
                                        intent2.setPackage("com.droidlogic.tv.settings");
                                        intent2.setClassName("com.droidlogic.tv.settings", "com.droidlogic.tv.settings.display.outputmode.OutputmodeActivity");
                                        intent2.setFlags(268435456);
                                    } else if (keyAccessibilityService.outputModeApi) {
                                        keyAccessibilityService.settings.fractionalFrameRate = false;
                                        intent2 = TvActionUtils.resolutionWarningIntent();
                                        keyAccessibilityService.currentOutputMode = TvActionUtils.findFpsModeName(keyAccessibilityService.settings, (float) computeRefreshRate, keyAccessibilityService.height);
                                        intent2.putExtra("extra_preference_key", keyAccessibilityService.currentOutputMode.replace("-", ""));
                                        keyAccessibilityService.retryStage = 10;
                                        keyAccessibilityService.afrActive = true;
                                    } else {
                                        // Other devices at API 30 or above open the standard
                                        // Android TV display and sound screen.
                                        intent2.setPackage("com.android.tv.settings");
                                        intent2.setClassName("com.android.tv.settings", "com.android.tv.settings.device.displaysound.DisplaySoundActivity");
                                        intent2.setFlags(268435456);
                                    }
                                    keyAccessibilityService.startActivity(intent2);
                                } catch (Exception e) {
                                    keyAccessibilityService.afrActive = false;
                                    keyAccessibilityService.fps = 1.0f;
                                    keyAccessibilityService.awaitingSwitch = true;
                                    keyAccessibilityService.retryStage = 3;
                                    keyAccessibilityService.pendingModeSwitch = false;
                                    e.printStackTrace();
                                }
                            }
                            // Same auto-stop scheduling as the native path, but with
                            // AccessibilityActionRunnable kind 1.
                            if ((intent.getBooleanExtra("from_bugtracker", false) || intent.getBooleanExtra("from_framerate_panel", false)) && keyAccessibilityService.settings.autoStopAfr) {
                                new Handler(Looper.getMainLooper()).postDelayed(new AccessibilityActionRunnable(keyAccessibilityService, 1), 5000);
                            }
                            break;
                        }
                        case "dev.example.meldalin.STOP_AFR": {
                            // Cancels pending handler work and schedules stopAfr after
                            // stopAfrDelay ms, so a START_AFR arriving within that delay cancels
                            // this stop.
                            keyAccessibilityService.handler.removeCallbacksAndMessages(null);
                            keyAccessibilityService.handler.postDelayed(keyAccessibilityService::stopAfr, keyAccessibilityService.settings.stopAfrDelay);
                            break;
                        }
                        case "dev.example.meldalin.TIVO_AFR": {
                            // Acts as a toggle: a press while AFR is active stops it, unless
                            // oneClickAlwaysChangeMode makes every press request a new switch.
                            if (keyAccessibilityService.afrActive && !keyAccessibilityService.settings.oneClickAlwaysChangeMode) {
                                keyAccessibilityService.stopAfr();
                                break;
                            }
                            keyAccessibilityService.afrActive = true;
                            keyAccessibilityService.retryStage = 0;
                            keyAccessibilityService.awaitingSwitch = true;
                            keyAccessibilityService.pendingModeSwitch = false;
                            // Reads the frame rate property and strips "fps", e.g. "50fps" becomes
                            // "50".
                            String frameRate = KeyAccessibilityService.getSystemProperty("sys.nes.info.frame_rate").replace("fps", "").trim();
                            // Halve doubled frame rates
                            if (frameRate.equals("100")) {
                                frameRate = "50";
                            } else if (frameRate.equals("48")) {
                                frameRate = "24";
                            } else if (frameRate.equals("120")) {
                                frameRate = "60";
                            } else if (frameRate.equals("60")) {
                                frameRate = "30";
                            }
                            // Expected as width x height; the height is taken after the "x", e.g.
                            // "3840x2160" gives 2160.
                            String systemProperty = KeyAccessibilityService.getSystemProperty("sys.nes.info.video_resolution");
                            // Both values are recorded as Crashlytics keys before any check, so
                            // empty values are recorded as well.
                            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                            crashlytics.setCustomKey("frameRate", frameRate);
                            crashlytics.setCustomKey("resolution", systemProperty);
                            // Only when both properties are non-empty is a START_AFR broadcast
                            // sent to this app's package. It carries fps, height and
                            // from_bugtracker, plus native when nativeRefresh is on.
                            if (!(frameRate.isEmpty() || systemProperty.isEmpty())) {
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("frameRate", frameRate);
                                    bundle.putString("resolution", systemProperty);
                                    FirebaseAnalytics.getInstance(context).logEvent("tivo_afr", bundle);
                                    float parseFloat = Float.parseFloat(frameRate);
                                    // A resolution without an "x" or a non-numeric value throws
                                    // here and is handled by the catch below.
                                    int parsedHeight = Integer.parseInt(systemProperty.split("x")[1].trim());
                                    Intent intent2 = new Intent();
                                    intent2.setPackage("dev.talbera.meldalin");
                                    intent2.setAction("dev.example.meldalin.START_AFR");
                                    intent2.putExtra("fps", parseFloat);
                                    intent2.putExtra("height", parsedHeight);
                                    intent2.putExtra("from_bugtracker", true);
                                    if (keyAccessibilityService.nativeRefresh) {
                                        intent2.putExtra("native", true);
                                    }
                                    context.sendBroadcast(intent2);
                                    // On success the case ends here, so the bugtracker app opens
                                    // only when a property is empty or parsing failed.
                                    break;
                                } catch (Exception e2) {
                                    keyAccessibilityService.afrActive = false;
                                    keyAccessibilityService.fps = 1.0f;
                                    keyAccessibilityService.awaitingSwitch = true;
                                    keyAccessibilityService.retryStage = 3;
                                    keyAccessibilityService.pendingModeSwitch = false;
                                    e2.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e2);
                                }
                            }
                            // Fallback that opens the bugtracker's main activity unless
                            // oneClickBlockBugtracker is set. 268566528 is FLAG_ACTIVITY_NEW_TASK
                            // plus FLAG_ACTIVITY_REORDER_TO_FRONT.
                            if (!keyAccessibilityService.settings.oneClickBlockBugtracker) {
                                try {
                                    Intent bugtrackerIntent = new Intent();
                                    bugtrackerIntent.setPackage("com.nes.tvbugtracker");
                                    bugtrackerIntent.setClassName("com.nes.tvbugtracker", "com.nes.tvbugtracker.MainActivity");
                                    bugtrackerIntent.setFlags(268566528);
                                    keyAccessibilityService.startActivity(bugtrackerIntent);
                                } catch (Exception e3) {
                                    keyAccessibilityService.afrActive = false;
                                    keyAccessibilityService.fps = 1.0f;
                                    keyAccessibilityService.awaitingSwitch = true;
                                    keyAccessibilityService.retryStage = 3;
                                    keyAccessibilityService.pendingModeSwitch = false;
                                    e3.printStackTrace();
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            default: {
                // Key-blocking branch, used for any kind other than 0; only DISABLE_KEYS and
                // IGNORE_STATUS are acted on.
                if (intent.getAction() != null) {
                    String action2 = intent.getAction();
                    if (action2.equals("dev.example.meldalin.DISABLE_KEYS") || action2.equals("dev.example.meldalin.IGNORE_STATUS")) {
                        AccessibilityServiceInfo serviceInfo = keyAccessibilityService.serviceInfo;
                        // Nothing changes until the service has stored its serviceInfo.
                        if (serviceInfo != null) {
                            // 80 is FLAG_RETRIEVE_INTERACTIVE_WINDOWS | FLAG_REPORT_VIEW_IDS
                            // without FLAG_REQUEST_FILTER_KEY_EVENTS, so the service stops
                            // receiving key events. 112 adds that flag back.
                            serviceInfo.flags = 80;
                            if (Checks.areEqual(intent.getAction(), "dev.example.meldalin.IGNORE_STATUS")) {
                                if (intent.getBooleanExtra("ignore_toggle", false)) {
                                    // With ignore_toggle the static flag is flipped; otherwise it
                                    // is set from the ignore extra, which defaults to false.
                                    KeyAccessibilityService.ignoreStatus ^= true;
                                } else {
                                    KeyAccessibilityService.ignoreStatus = intent.getBooleanExtra("ignore", false);
                                }
                                // Key filtering is restored only by IGNORE_STATUS leaving
                                // ignoreStatus false; DISABLE_KEYS always drops it.
                                if (!KeyAccessibilityService.ignoreStatus) {
                                    keyAccessibilityService.serviceInfo.flags = 112;
                                }
                            }
                            // The changed flags take effect only once the info is passed back to
                            // the system here.
                            keyAccessibilityService.setServiceInfo(keyAccessibilityService.serviceInfo);
                            AppSettings settings2 = keyAccessibilityService.settings;
                            // Toasts are shown only while the app's remapping is enabled, and each
                            // action has its own setting.
                            if (settings2.enabled) {
                                if (settings2.volumeButtonsFixToast && Checks.areEqual(intent.getAction(), "dev.example.meldalin.DISABLE_KEYS")) {
                                    ToastUtil.showMessageResource(keyAccessibilityService.serviceContext, R.string.toast_disable_keys, 0, 49);
                                }
                                if (keyAccessibilityService.settings.ignoreRemappingToast && Checks.areEqual(intent.getAction(), "dev.example.meldalin.IGNORE_STATUS")) {
                                    if (KeyAccessibilityService.ignoreStatus) {
                                        ToastUtil.showMessageResource(keyAccessibilityService.serviceContext, R.string.status_keys_ignored, 0, 49);
                                    } else {
                                        ToastUtil.showMessageResource(keyAccessibilityService.serviceContext, R.string.status_keys_enabled, 0, 49);
                                    }
                                }
                            }
                            // DISABLE_KEYS is temporary: unless ignoreStatus is set,
                            // AccessibilityActionRunnable kind 10 runs after
                            // volumeButtonsFixDuration seconds. The long multiply gives
                            // milliseconds, e.g. 5 becomes 5000 ms.
                            if (Checks.areEqual(intent.getAction(), "dev.example.meldalin.DISABLE_KEYS") && !KeyAccessibilityService.ignoreStatus) {
                                new Handler(Looper.getMainLooper()).postDelayed(new AccessibilityActionRunnable(keyAccessibilityService, 10), keyAccessibilityService.settings.volumeButtonsFixDuration * 1000L);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
