/*
 * Applies a changed shared preference to one of four targets, chosen by mode: an AdbLibService
 * (0), a GamepadService (1), a CursorLayout (2, which gets the change as it is) or a WeatherWidget
 * (any other value). Modes 0, 1 and the last dispatch on the key's hashCode, confirm with equals,
 * act only on keys they know and ignore the rest, including a null key. Most overlay keys only
 * trigger updateOverlay, while several gamepad keys recompute service fields from the values
 * stored under one or two keys. postedTo wraps the same handling so it runs later through
 * View.post.
 */
package app.background;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import util.arrays.Checks;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.coroutines.CoroutineLauncher;
import kotlin.text.StringsKt;
import app.touch.OverlayUpdateTask;
import app.touch.WeatherWidget;

import dev.talbera.meldalin.InputController;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.ui.CursorLayout;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Picks the branch and with it the type target must have: AdbLibService for 0, GamepadService
     * for 1, CursorLayout for 2, WeatherWidget for any other value.
     */
    public final int mode;
    public final Object target;

    public PreferenceChangeListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Default for selected_hardware_device, kept when the stored string is missing or not a
        // number.
        int i = 0;
        switch (this.mode) {
            case 0: {
                AdbLibService current = AdbLibService.instance;
                AdbLibService adbLibService = (AdbLibService) target;
                // hashCode picks a case and equals confirms it, since another key can share a
                // hash; a mismatch returns without action. A null key maps to -1, which no case
                // uses, so it falls to default.
                switch (str != null ? str.hashCode() : -1) {
                    case -1938532892:
                        if (!str.equals("storage_display_mode_key")) {
                            return;
                        }
                        // Display keys like this one read no value here and only call
                        // updateOverlay; that covers every key in this switch except
                        // local_overlay_key, calculate_fps, logcat_buffer, use_adb_speed_up and
                        // selected_speed_up_modes.
                        adbLibService.updateOverlay();
                        return;
                    case -1933189348:
                        if (!str.equals("local_overlay_key")) {
                            return;
                        }
                        // Stored directly on the service; a key that is no longer stored reads as
                        // true, the default.
                        adbLibService.localOverlay = sharedPreferences.getBoolean(str, true);
                        return;
                    case -1900210664:
                        if (!str.equals("info_overlay_window_position")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -1764971676:
                        if (!str.equals("icon_size_dp_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -1396606946:
                        if (!str.equals("memory_display_mode_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -1272608447:
                        if (!str.equals("text_font_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -1141748530:
                        if (!str.equals("text_color_right_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -844540226:
                        if (!str.equals("time_pattern_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -791268365:
                        if (!str.equals("text_size_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case -586310512:
                        if (!str.equals("calculate_fps")) {
                            return;
                        }
                        // Restarts the overlay with argument 1 only while useAdbSpeedUp is set;
                        // that flag is read from the service's getSettings(), not from the
                        // preferences passed in.
                        if (adbLibService.getSettings().useAdbSpeedUp) {
                            AdbLibService.restartOverlay(adbLibService, 1);
                        }
                        return;
                    case -453373171:
                        // Logcat is restarted only when a logcatReader exists, so changing the
                        // buffer while none is set does nothing here.
                        if (!str.equals("logcat_buffer") || adbLibService.logcatReader == null) {
                            return;
                        }
                        AdbLibService.restartLogcat(adbLibService);
                        return;
                    case 278603239:
                        if (!str.equals("pill_outer_padding_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 314616351:
                        if (!str.equals("date_pattern_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 511303967:
                        if (!str.equals("text_padding_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 604612611:
                        if (!str.equals("ignore_system_bars_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 768975672:
                        if (!str.equals("layout_mode_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 846974187: {
                        if (!str.equals("use_adb_speed_up")) {
                            return;
                        }
                        // Turning speed-up on emits on stopEvents first and then restarts the
                        // overlay with argument 3. Turning it off instead launches SpeedUpStopTask
                        // on the IO dispatcher, so that work runs off the thread delivering the
                        // change.
                        if (sharedPreferences.getBoolean(str, false)) {
                            adbLibService.stopEvents.tryEmit(Unit.INSTANCE);
                            AdbLibService.restartOverlay(adbLibService, 3);
                            return;
                        }
                        // The task is launched in the LifecycleCoroutineScope obtained for the
                        // service, so it is cancelled along with the service's lifecycle.
                        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(adbLibService);
                        CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        CoroutineLauncher.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), new SpeedUpStopTask(adbLibService, null), 2);
                        return;
                    }
                    case 870616694:
                        if (!str.equals("info_overlay_configuration")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1034092792:
                        if (!str.equals("show_icons_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1310977960:
                        if (!str.equals("selected_speed_up_modes")) {
                            return;
                        }
                        // Same rule as calculate_fps: a restart only while speed-up is on.
                        if (adbLibService.getSettings().useAdbSpeedUp) {
                            AdbLibService.restartOverlay(adbLibService, 1);
                        }
                        return;
                    case 1313294141:
                        if (!str.equals("icon_color_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1457404623:
                        if (!str.equals("background_color_right_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1658863578:
                        if (!str.equals("rounded_corners_left_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1762617109:
                        if (!str.equals("margin_width_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 1884654200:
                        if (!str.equals("margin_height_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    case 2078287299:
                        if (!str.equals("stat_order_key")) {
                            return;
                        }
                        adbLibService.updateOverlay();
                        return;
                    default:
                        return;
                }
            }
            case 1: {
                GamepadService gamepadService = (GamepadService) target;
                GamepadService current = GamepadService.instance;
                switch (str != null ? str.hashCode() : -1) {
                    case -1609594047: {
                        if (!str.equals("enabled")) {
                            return;
                        }
                        boolean running = KeyAccessibilityService.running;
                        // Speech is enabled only when the accessibility service has a
                        // text-to-speech instance and the "enabled" preference (default true) is
                        // set. The instance is copied even when null, so the field is cleared
                        // along with the flag.
                        gamepadService.speechEnabled = (gamepadService.textToSpeech = KeyAccessibilityService.textToSpeech) != null
                                && sharedPreferences.getBoolean("enabled", true);
                        return;
                    }
                    case -1418125794: {
                        if (!str.equals("cursor_speed")) {
                            return;
                        }
                        int cursorSpeed = sharedPreferences.getInt("cursor_speed", 25);
                        // The step is the longer screen side divided by the speed: a 1920×1080
                        // screen at the default 25 gives 76.8. The division is in float, so a
                        // stored 0 yields Infinity rather than throwing.
                        gamepadService.cursorStep = (float) Math.max(gamepadService.screenWidth, gamepadService.screenHeight) / cursorSpeed;
                        return;
                    }
                    case -1381886886:
                        if (!str.equals("emulate_hardware_mouse")) {
                            return;
                        }
                        // This key, show_cursor_image and show_hardware_mouse_cursor each store
                        // their flag and then call updateCursorMode, so the cursor reflects all
                        // three.
                        gamepadService.emulateHardwareMouse = sharedPreferences.getBoolean(str, false);
                        gamepadService.updateCursorMode();
                        return;
                    case -825160283:
                        if (!str.equals("cursor_fix_for_joystick")) {
                            return;
                        }
                        gamepadService.setJoystickCursorFix(sharedPreferences.getBoolean("cursor_fix_for_joystick", false));
                        return;
                    case -219631531: {
                        if (!str.equals("selected_axis_combination")) {
                            return;
                        }
                        // Unlike the other cases, this value is read from the service's own
                        // preferences object instead of the one passed in.
                        SharedPreferences preferences = gamepadService.sharedPreferences;
                        String string = preferences.getString("selected_axis_combination", "123");
                        Integer parsed;
                        int combination;
                        // A missing or non-numeric value falls back to 123, the same as the
                        // default string. Digits are split by integer arithmetic: 312 gives 3, 1
                        // and 2. Other lengths are not rejected: 1234 gives 12, 3 and 4, and 5
                        // gives 0, 0 and 5.
                        if (string != null && (parsed = StringsKt.toIntOrNull(string)) != null) {
                            combination = parsed;
                        } else {
                            combination = 123;
                        }
                        // The three digits select the axis for each cursor direction.
                        gamepadService.firstAxis = combination / 100;
                        gamepadService.secondAxis = combination / 10 % 10;
                        gamepadService.thirdAxis = combination % 10;
                        return;
                    }
                    case 16066623:
                        if (!str.equals("mouse_steps_scroll")) {
                            return;
                        }
                        // Both "mouse_steps_scroll" and "swipe_or_scroll_mode" recompute from the
                        // two stored values, so the result does not depend on which one changed.
                        // It is the stored step (default 1.0) in swipe-or-scroll mode and 0
                        // otherwise.
                        gamepadService.scrollStep = sharedPreferences.getBoolean("swipe_or_scroll_mode", false)
                                ? sharedPreferences.getFloat("mouse_steps_scroll", 1.0f) : 0.0f;
                        return;
                    case 22468916:
                        if (!str.equals("show_cursor_image")) {
                            return;
                        }
                        gamepadService.showCursorImage = sharedPreferences.getBoolean(str, false);
                        gamepadService.updateCursorMode();
                        return;
                    case 263552074: {
                        if (!str.equals("reverse_scroll_direction")) {
                            return;
                        }
                        int scrollSize = sharedPreferences.getInt("mouse_scroll_size", 75);
                        // Both scroll keys rebuild the size from both values, so the sign carries
                        // the direction: size 75 with reverse on gives -75.
                        gamepadService.scrollSize = sharedPreferences.getBoolean("reverse_scroll_direction", false) ? -scrollSize : scrollSize;
                        return;
                    }
                    case 506836377: {
                        if (!str.equals("mouse_scroll_size")) {
                            return;
                        }
                        int scrollSize = sharedPreferences.getInt("mouse_scroll_size", 75);
                        gamepadService.scrollSize = sharedPreferences.getBoolean("reverse_scroll_direction", false) ? -scrollSize : scrollSize;
                        return;
                    }
                    case 622129897: {
                        if (!str.equals("selected_hardware_device")) {
                            return;
                        }
                        // Default "0"; a non-numeric value leaves the preset 0.
                        String string2 = sharedPreferences.getString(str, "0");
                        if (string2 != null) {
                            Integer parsed = StringsKt.toIntOrNull(string2);
                            if (parsed != null) {
                                i = parsed;
                            }
                        }
                        gamepadService.selectedHardwareDevice = i;
                        // With a controller attached, the input controller's device types are
                        // reset to mouse, touchscreen and stylus whatever device number was
                        // chosen; updateCursorMode runs in both cases.
                        if (gamepadService.controllerAttached) {
                            InputController inputController = gamepadService.inputController;
                            if (inputController != null) {
                                inputController.setDeviceTypes(kotlin.collections.ArraysKt.toList(new String[]{"mouse", "touchscreen", "stylus"}));
                            }
                        }
                        gamepadService.updateCursorMode();
                        return;
                    }
                    case 846974187: {
                        if (!str.equals("use_adb_speed_up")) {
                            return;
                        }
                        // Only switching speed-up off acts here: the shell binding is dropped if
                        // its binder is still alive, then the cursor mode is refreshed. Switching
                        // it on leaves the gamepad service unchanged.
                        if (sharedPreferences.getBoolean(str, false)) {
                            return;
                        }
                        IBinder iBinder = gamepadService.shellBinder;
                        if (iBinder != null && iBinder.isBinderAlive()) {
                            gamepadService.unbindShell();
                        }
                        gamepadService.updateCursorMode();
                        return;
                    }
                    case 1687127838:
                        if (!str.equals("swipe_or_scroll_mode")) {
                            return;
                        }
                        gamepadService.scrollStep = sharedPreferences.getBoolean("swipe_or_scroll_mode", false)
                                ? sharedPreferences.getFloat("mouse_steps_scroll", 1.0f) : 0.0f;
                        return;
                    case 1945480549:
                        if (!str.equals("show_hardware_mouse_cursor")) {
                            return;
                        }
                        gamepadService.showHardwareMouseCursor = sharedPreferences.getBoolean(str, false);
                        gamepadService.updateCursorMode();
                        return;
                    default:
                        return;
                }
            }
            case 2:
                // Every key, null included, goes to CursorLayout without filtering here.
                CursorLayout.handlePreferenceChange((CursorLayout) this.target, sharedPreferences, str);
                return;
            default: {
                // Every other mode value treats target as a WeatherWidget. Visual changes are
                // posted to the widget as an OverlayUpdateTask with a code, so they run later
                // rather than inside this callback; weather keys call refreshWeather directly.
                switch (str != null ? str.hashCode() : -1) {
                    case -1871370358: {
                        if (!str.equals("clock_move_time")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        // clock_move_time, clock_position and clock_save_screen all post the same
                        // code 4.
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 4));
                        return;
                    }
                    case -455667002: {
                        if (!str.equals("weather_source")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        // When the source is anything but "wttrin" and location permission is
                        // missing, a long toast is shown, and refreshWeather still runs
                        // afterwards. The source is read from the widget's prefs, not from the
                        // preferences passed in.
                        if (!Checks.areEqual(weatherWidget.prefs.weatherSource, "wttrin") && !weatherWidget.hasLocationPermission()) {
                            Toast.makeText(weatherWidget.getContext(), weatherWidget.getContext().getString(2132084074), 1).show();
                        }
                        weatherWidget.refreshWeather();
                        return;
                    }
                    case -184777984: {
                        if (!str.equals("clock_font_size")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 0));
                        return;
                    }
                    case 96794719: {
                        if (!str.equals("clock_use_fahrenheit")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        // Only refreshWeather is called; no OverlayUpdateTask is posted for this
                        // key.
                        weatherWidget.refreshWeather();
                        return;
                    }
                    case 170077469: {
                        if (!str.equals("clock_show_clock")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 3));
                        return;
                    }
                    case 593068355: {
                        if (!str.equals("clock_show_weather")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 2));
                        return;
                    }
                    case 791518778: {
                        if (!str.equals("clock_position")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 4));
                        return;
                    }
                    case 1381820152: {
                        if (!str.equals("clock_time_format")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 5));
                        return;
                    }
                    case 1729780413: {
                        if (!str.equals("clock_save_screen")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 4));
                        return;
                    }
                    case 1774565222: {
                        if (!str.equals("weather_font_size")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        weatherWidget.post(new OverlayUpdateTask(weatherWidget, 1));
                        return;
                    }
                    case 2062004145: {
                        if (!str.equals("clock_weather_location")) {
                            return;
                        }
                        WeatherWidget weatherWidget = (WeatherWidget) this.target;
                        // Same permission check and refresh as weather_source.
                        if (!Checks.areEqual(weatherWidget.prefs.weatherSource, "wttrin") && !weatherWidget.hasLocationPermission()) {
                            Toast.makeText(weatherWidget.getContext(), weatherWidget.getContext().getString(2132084074), 1).show();
                        }
                        weatherWidget.refreshWeather();
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }

    /**
     * This listener for a view (modes 2 and 3), run after the current round of listeners and only while the view is
     * attached: AppSettings, whose fields those modes read, takes the same change in that round, in no fixed order.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener postedTo(android.view.View view) {
        // Each call builds a new listener, so unregistering needs the exact object returned.
        // SharedPreferences does not keep a strong reference to registered listeners, so the
        // caller must hold one.
        return (changed, key) -> view.post(() -> {
            // Attachment is checked when the posted runnable runs, not when the change arrives, so
            // a view detached in between gets nothing.
            if (view.isAttachedToWindow()) {
                onSharedPreferenceChanged(changed, key);
            }
        });
    }
}
