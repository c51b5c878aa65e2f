package dev.talbera.meldalin;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.background.AccessibilityActionRunnable;
import app.background.AfrBroadcastReceiver;
import app.background.ServiceHolder;
import app.dispatch2.ForegroundMonitor;
import app.dispatch2.KeyHandler;
import app.model.Action;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * The accessibility service that receives the remote's key events and hands them to
 * {@link KeyHandler}, which runs the mapped actions. It also holds the auto frame rate state that
 * {@link AfrBroadcastReceiver} works on.
 */
public class KeyAccessibilityService extends AccessibilityService {

    // Service state read across the app
    public static volatile KeyAccessibilityService instance;
    public static volatile boolean enabled;
    public static volatile boolean running;
    public static volatile boolean isRunning;
    /** While true, key events pass through untouched. */
    public static volatile boolean isSuspended;
    /** Set by the IGNORE_STATUS broadcast: remapping is ignored in the foreground app. */
    public static volatile boolean ignoreStatus;
    public static volatile boolean adbConnectionLost;
    public static volatile boolean adbUnavailable;
    public static volatile boolean wirelessAdbActive;
    public static TextToSpeech textToSpeech;

    public AppSettings settings;
    public AccessibilityServiceInfo serviceInfo;
    public Context serviceContext;
    public Context uiContext;
    public Handler handler;
    public KeyHandler keyHandler;
    public WindowManager windowManager;
    public Display display;

    // Auto frame rate state
    public float fps;
    public int height;
    public boolean nativeRefresh;
    public boolean outputModeApi;
    public boolean pendingModeSwitch;
    public boolean awaitingSwitch;
    public boolean afrActive;
    public boolean restoreOnStop;
    public int retryStage;
    public String currentOutputMode;
    public String defaultScreenMode;
    public Display.Mode defaultMode;
    public WindowManager.LayoutParams overlayParams;
    public View overlayView;

    private AfrBroadcastReceiver afrReceiver;
    private AfrBroadcastReceiver keysReceiver;
    /** The screen-on/off and Bluetooth device triggers' receiver (SCREEN_ON/OFF reach only receivers registered at run time). */
    private BootReceiver screenReceiver;
    /** The remap screen's key recorder (START_RECORD): KeyHandler then reports the next remote key as KEY_RECEIVED. */
    private android.content.BroadcastReceiver recordReceiver;

    /**
     * Reads a system property through android.os.SystemProperties; "" when it is unset or cannot
     * be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Object value = cls.getMethod("get", String.class, String.class).invoke(null, key, "");
            return value != null ? value.toString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        this.serviceContext = this;
        this.uiContext = this;
        this.handler = new Handler(Looper.getMainLooper());
        this.settings = AppSettings.getInstance(this);
        this.defaultScreenMode = this.settings.defaultScreenMode;
        // The settings tell us when the key filtering or the default screen mode changes.
        this.settings.volumeFixBinding = new ServiceHolder(this);
        this.settings.screenModeBinding = new ServiceHolder(this);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.display = this.windowManager != null ? this.windowManager.getDefaultDisplay() : null;
        this.outputModeApi = TvActionUtils.hasOutputModeSupport(this);
        // Native switching asks for a display mode through an overlay window's layout params.
        this.nativeRefresh = this.display != null && this.display.getSupportedModes().length > 1;

        // Key events go to the shared KeyHandler, which performs its global actions through us.
        this.keyHandler = KeyHandler.Companion.getInstance(this);
        this.keyHandler.accessibilityService = this;

        this.serviceInfo = getServiceInfo();
        if (this.serviceInfo == null) {
            this.serviceInfo = new AccessibilityServiceInfo();
        }
        // Variant 10 sets the key-filtering flags from the settings and applies them.
        new AccessibilityActionRunnable(this, 10).run();

        this.afrReceiver = new AfrBroadcastReceiver(this, 0);
        IntentFilter afrFilter = new IntentFilter();
        afrFilter.addAction("dev.example.meldalin.START_AFR");
        afrFilter.addAction("dev.example.meldalin.STOP_AFR");
        afrFilter.addAction("dev.example.meldalin.TIVO_AFR");
        registerReceiver(this.afrReceiver, afrFilter, Context.RECEIVER_EXPORTED);

        this.keysReceiver = new AfrBroadcastReceiver(this, 1);
        IntentFilter keysFilter = new IntentFilter();
        keysFilter.addAction("dev.example.meldalin.DISABLE_KEYS");
        keysFilter.addAction("dev.example.meldalin.IGNORE_STATUS");
        registerReceiver(this.keysReceiver, keysFilter, Context.RECEIVER_EXPORTED);

        this.screenReceiver = new BootReceiver();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED);
        screenFilter.addAction(android.bluetooth.BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(this.screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);

        // RemapFragment.showRecordDialog sends START_RECORD; ChangeMainKeyDialog ends the recording when it closes.
        this.recordReceiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                keyHandler.keyReceiverActive = true;
            }
        };
        registerReceiver(this.recordReceiver, new IntentFilter("dev.talbera.meldalin.START_RECORD"), Context.RECEIVER_NOT_EXPORTED);

        try {
            textToSpeech = new TextToSpeech(this, null);
        } catch (Exception e) {
            textToSpeech = null;
        }

        instance = this;
        enabled = true;
        running = true;
        isRunning = true;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        KeyHandler handler = this.keyHandler;
        if (handler == null || isSuspended || ignoreStatus) {
            return false;
        }
        AppSettings appSettings = this.settings;
        // Remapping is ignored while one of the chosen apps is in the foreground.
        if (appSettings != null && appSettings.ignoreRemapInApps
                && appSettings.ignoreRemapInAppsList.contains(ForegroundMonitor.foregroundApp)) {
            return false;
        }
        return KeyHandler.handleKey(handler, event, true, true);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) {
            return;
        }
        // 32 is TYPE_WINDOW_STATE_CHANGED: a new app or activity came to the front.
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
                && event.getPackageName() != null
                && (this.settings == null || !this.settings.useServiceToControlForeground)) {
            CharSequence className = event.getClassName();
            ForegroundMonitor.onForegroundChanged(this, event.getPackageName().toString(),
                    className != null ? className.toString() : "");
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        instance = null;
        enabled = false;
        running = false;
        isRunning = false;
        if (this.afrReceiver != null) {
            unregisterReceiver(this.afrReceiver);
            this.afrReceiver = null;
        }
        if (this.keysReceiver != null) {
            unregisterReceiver(this.keysReceiver);
            this.keysReceiver = null;
        }
        if (this.screenReceiver != null) {
            unregisterReceiver(this.screenReceiver);
            this.screenReceiver = null;
        }
        if (this.recordReceiver != null) {
            unregisterReceiver(this.recordReceiver);
            this.recordReceiver = null;
        }
        if (this.keyHandler != null && this.keyHandler.accessibilityService == this) {
            this.keyHandler.accessibilityService = null;
        }
        stopAfr();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        if (this.settings != null) {
            this.settings.volumeFixBinding = null;
            this.settings.screenModeBinding = null;
        }
        super.onDestroy();
    }

    /** Applies changed settings: the key-filtering flags are set again. */
    public void onSettingsChanged() {
        if (this.serviceInfo != null) {
            new AccessibilityActionRunnable(this, 10).run();
        }
    }

    /** Ends the frame-rate switch: the overlay that requested the mode goes, so the display returns to its default mode. */
    public void stopAfr() {
        if (this.overlayView != null && this.windowManager != null) {
            try {
                this.windowManager.removeView(this.overlayView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.overlayView = null;
        this.afrActive = false;
        this.pendingModeSwitch = false;
        this.awaitingSwitch = false;
        this.restoreOnStop = false;
    }

    /** The focused editable field, or null. */
    private AccessibilityNodeInfo focusedInput() {
        AccessibilityNodeInfo node = findFocus(AccessibilityNodeInfo.FOCUS_INPUT);
        if (node != null && node.isEditable()) {
            return node;
        }
        return null;
    }

    /** True while an editable field has input focus. */
    public boolean isInputFieldActive() {
        return focusedInput() != null;
    }

    /** Sets the text of the focused input field. */
    public void typeTextIntoField(String text) {
        AccessibilityNodeInfo node = focusedInput();
        if (node == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Starts the package's TV (leanback) launcher activity, else its ordinary launcher activity. */
    public void launchAppByPackage(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Intent intent = getPackageManager().getLeanbackLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = getPackageManager().getLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Runs one action as if its button had been pressed. */
    public void sendActionClick(Action action) {
        TvActionUtils.runAction(this, action, this);
    }
}
