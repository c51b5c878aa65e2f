package dev.talbera.meldalin.services;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;

import java.util.LinkedHashMap;
import java.util.Map;

import app.background.ControllerButton;
import app.background.DialogClickListener;
import app.background.GamepadOptions;
import app.background.OverlayView;
import app.background.ProfileItemClickListener;
import app.background.RepeatRunnable;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.InputController;
import dev.talbera.meldalin.KeyAccessibilityService;
import kotlin.Pair;

/**
 * Input method that adds a mouse cursor and gamepad-to-touch overlay on top of the screen. The
 * remote's arrows move the cursor and OK clicks at its place; in gamepad mode the keys of the
 * loaded profile touch the screen at their buttons. Touches go to the cursor controller when one
 * is attached, else to the accessibility service as gestures. Its own keyboard commits text.
 */
public class GamepadService extends InputMethodService {

    public static volatile GamepadService instance;
    public static volatile GamepadService runningGamepad;

    /** The buttons of the loaded profile by id; controllerButtons is the same map. */
    public static final Map<Integer, ControllerButton> buttons = new LinkedHashMap<>();
    public static final Map<Integer, ControllerButton> controllerButtons = buttons;
    /** Labels of the loaded profile's buttons by button id. */
    public static final SparseArray<String> keyMaps = new SparseArray<>();
    public static final SparseArray<String> profileNames = new SparseArray<>();
    /** Key codes a button can be given, with their names. */
    public static final SparseArray<String> KEY_CODES = new SparseArray<>();
    /** Gamepad buttons by the bit each has in an options button mask. */
    public static final Map<Integer, String> buttonNames = new LinkedHashMap<>();

    static final String DB_NAME = "gamepad.db";
    static final String[] ALT_ROWS = {"1234567890", "йцукенгшщзх", "фывапролджэ", "ячсмитьбю"};
    static final String[] MAIN_ROWS = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
    /** The floating menu's entries and the OverlayClickListener kind each one runs. */
    static final String[] MENU_LABELS = {"Mouse", "Gamepad", "Cursor settings", "Buttons", "Labels", "Overlay", "Lock", "Open / close"};
    static final int[] MENU_KINDS = {5, 4, 3, 1, 13, 2, 6, 7};
    /** The button editor's views, one per GamepadClickListener variant (0 select, 1 delete, 2 change, 3 move). */
    static final String[] EDITOR_LABELS = {"Select", "Delete", "Change", "Move"};

    static {
        for (int code = 1; code <= KeyEvent.getMaxKeyCode(); code++) {
            KEY_CODES.put(code, KeyEvent.keyCodeToString(code).replace("KEYCODE_", ""));
        }
        String[] names = {"A", "B", "X", "Y", "L1", "R1", "L2", "R2", "Select", "Start"};
        for (int i = 0; i < names.length; i++) {
            buttonNames.put(1 << i, names[i]);
        }
    }

    public AppSettings mPrefs;
    public AppSettings prefs;
    public SharedPreferences sharedPreferences;
    public WindowManager windowManager;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean destroyed;

    // Cursor state: cursor and cursorPosition are one point, in overlay (screen) pixels.
    public final PointF cursor = new PointF();
    public final PointF cursorPosition = cursor;
    public int screenWidth = 1920;
    public int screenHeight = 1080;
    public int rotation;
    public int cursorSpeed = 25;
    public float cursorStep;
    public float stepSize;
    public float speedFactor = 1.0f;
    public float speedState = 1.0f;
    public int speedValue;
    public float accelerationValue = 1.0f;
    public int scrollSize = 75;
    public float scrollStep;
    public int firstAxis = 1;
    public int secondAxis = 2;
    public int thirdAxis = 3;
    public DialogClickListener direction = DialogClickListener.NONE;
    public final PointF stickVector = new PointF();
    public boolean stickEnabled;
    public boolean dpadActive;
    public boolean tickPending;
    public boolean moved;
    public long lastUpdateMillis;
    public long lastMoveMillis;
    public float velocityX;
    public float velocityY;

    // Cursor modes.
    public boolean isActive;
    public boolean isLocked;
    public boolean overlayEnabled = true;
    public boolean cursorEnabled;
    public boolean cursorEngaged;
    public boolean mouseActive;
    public boolean multiTouch;
    public int pointerCount = 1;
    public boolean emulateHardwareMouse;
    public boolean showCursorImage;
    public boolean showHardwareMouseCursor;
    public boolean useImageCursor;
    public int selectedHardwareDevice;
    public boolean controllerAttached;
    public boolean cursorTimeoutActive;
    public boolean cursorVisible = true;
    public boolean cursorExpanded;

    // Cursor drawing.
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float cursorRadius = 12.0f;
    public float expandedCursorRadius = 20.0f;
    public float cursorStrokeWidth = 3.0f;
    public int cursorWidth;
    public int cursorHeight;
    public float cursorScale;

    // Overlay window and its views.
    public WindowManager.LayoutParams overlayParams;
    /** The gamepad window's parameters (overlayLayout). */
    public WindowManager.LayoutParams layoutParams;
    /** The cursor window: the cursor and the cursor settings panels (OverlayClickListener kinds 3, 9, 10, 12). */
    public ViewGroup overlayView;
    /**
     * The gamepad window, a second full-screen window under the cursor's: the profile's buttons, their hint, the
     * floating menu, the profile list, the key list and the button editor.
     */
    public ViewGroup overlayLayout;
    public ViewGroup overlayContainer;
    public View viewCursor;
    public ImageView imageCursor;
    public View cursorView;
    public View settingsView;
    public View axisView;
    public View axisDialogView;
    public View deviceView;
    public View keyMapView;
    public View keyListView;
    public View profileListView;
    public View optionsMenu;
    public View menuView;
    public View hintView;
    public View editorView;
    public View sizeView;
    public View opacityView;
    public View labelView;
    public View selectedView;
    public View focusTarget;
    public final SparseArray<View> buttonViews = new SparseArray<>();

    // Menu and editor state.
    public boolean optionsEnabled = true;
    public boolean menuOpen;
    public boolean menuActive;
    public boolean menuLocked;
    public int selectedKeyId;
    public int pressedKeyId;
    public boolean gamepadMode;
    public boolean editing;
    public boolean moving;
    public boolean buttonSelected;
    public int selectedButtonId;
    public int editStep;
    public int profileId;
    public int dragSource;
    public View dragTarget;
    public View dragView;
    public boolean dragScheduled;
    public boolean dragging;
    public SQLiteDatabase database;

    // Keys and keyboard.
    public boolean altInputActive;
    public boolean alternateLayout;
    public boolean swipeKeyboard;
    public boolean isKeyHeld;
    public int metaState;
    public boolean pressed;
    public RepeatRunnable repeatRunnable;
    public Runnable pendingAction;
    public int lastState;
    public boolean speechEnabled;
    public TextToSpeech textToSpeech;

    // Outside devices and binders, set by whoever provides them.
    public CursorController cursorController;
    public InputController inputController;
    public IBinder serviceBinder;
    public IBinder shellBinder;

    /** Touch gesture being built between a touch down and its release. */
    final PointF touchDown = new PointF();
    boolean touchActive;

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cursorVisible = false;
            updateCursor();
        }
    };

    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateOverlay();
            updateCursor();
        }
    };

    /** Removes and adds the overlay window again, so it is the topmost window. */
    public final Runnable relayoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (overlayView != null && overlayView.getWindowToken() != null && windowManager != null) {
                try {
                    windowManager.removeView(overlayView);
                    windowManager.addView(overlayView, overlayParams);
                } catch (RuntimeException e) {
                    // The window went away in the meantime.
                }
            }
            updateCursor();
        }
    };

    /** Applies a changed cursor setting at once (mode 1); registered while the service runs. */
    public final app.background.PreferenceChangeListener preferenceListener = new app.background.PreferenceChangeListener(1, this);

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefs = AppSettings.getInstance(getApplicationContext());
        prefs = mPrefs;
        sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        updateScreenSize();
        cursor.set(screenWidth / 2.0f, screenHeight / 2.0f);
        refresh(1);
        profileId = sharedPreferences.getInt("gamepad_profile", 0);
        instance = this;
        runningGamepad = this;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (sharedPreferences != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }
        release();
        closeDatabase();
        if (instance == this) {
            instance = null;
            runningGamepad = null;
        }
        super.onDestroy();
    }

    /** A display change (size or rotation) runs the screen check, GamepadTask 3: a new size centres the cursor. */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handler.post(new app.background.GamepadTask(this, 3));
    }

    @Override
    public View onCreateInputView() {
        return createInputView();
    }

    // ---- settings ----

    /** Reads the cursor settings again; what 1 reloads everything, other values only the step. */
    public void refresh(int what) {
        SharedPreferences p = sharedPreferences;
        cursorSpeed = p.getInt("cursor_speed", 25);
        cursorStep = (float) Math.max(screenWidth, screenHeight) / cursorSpeed;
        stepSize = cursorStep;
        if (what != 1) {
            return;
        }
        accelerationValue = p.getFloat("cursor_acceleration", 1.0f);
        speedValue = cursorSpeed;
        int size = p.getInt("mouse_scroll_size", 75);
        scrollSize = p.getBoolean("reverse_scroll_direction", false) ? -size : size;
        scrollStep = p.getBoolean("swipe_or_scroll_mode", false) ? p.getFloat("mouse_steps_scroll", 1.0f) : 0.0f;
        int combination = 123;
        try {
            combination = Integer.parseInt(p.getString("selected_axis_combination", "123"));
        } catch (NumberFormatException e) {
            // Falls back to 123.
        }
        firstAxis = combination / 100;
        secondAxis = combination / 10 % 10;
        thirdAxis = combination % 10;
        showCursorImage = p.getBoolean("show_cursor_image", false);
        showHardwareMouseCursor = p.getBoolean("show_hardware_mouse_cursor", false);
        emulateHardwareMouse = p.getBoolean("emulate_hardware_mouse", false);
        updateCursorMode();
    }

    public void setJoystickCursorFix(boolean enabled) {
        mPrefs.cursorFixForJoystick = enabled;
        refreshLayout();
    }

    public void updateScreenSize() {
        if (windowManager == null) {
            return;
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        if (size.x > 0 && size.y > 0) {
            screenWidth = size.x;
            screenHeight = size.y;
        }
        rotation = windowManager.getDefaultDisplay().getRotation();
        cursorStep = (float) Math.max(screenWidth, screenHeight) / Math.max(cursorSpeed, 1);
        stepSize = cursorStep;
    }

    // ---- cursor ----

    /** Turns the cursor on (shows its overlay) or off (removes it). */
    public void setCursorMode(boolean on) {
        isActive = on;
        resetState();
        if (on) {
            cursorVisible = true;
            buildOverlay();
            updateCursorMode();
        } else {
            removeOverlay();
        }
        if (speechEnabled && textToSpeech != null) {
            textToSpeech.speak(on ? "mouse" : "keyboard", TextToSpeech.QUEUE_FLUSH, null, "gamepad");
        }
    }

    /** 0 hides the overlay's cursor (the controller's own pointer is used), any other value shows it. */
    public void setOverlayMode(int mode) {
        overlayEnabled = mode != 0;
        updateCursorMode();
    }

    /** Picks the cursor view for the current settings: an image or the drawn circle. */
    public void updateCursorMode() {
        useImageCursor = showCursorImage;
        cursorEnabled = emulateHardwareMouse && cursorController != null;
        if (controllerAttached && inputController != null) {
            inputController.setDeviceTypes(java.util.Arrays.asList("mouse", "touchscreen", "stylus"));
        }
        if (overlayView == null) {
            return;
        }
        boolean hideOwnCursor = cursorEnabled && !showHardwareMouseCursor;
        if (useImageCursor && imageCursor == null) {
            if (viewCursor != null) {
                overlayView.removeView(viewCursor);
                viewCursor = null;
            }
            imageCursor = new ImageView(getApplicationContext());
            imageCursor.setImageResource(android.R.drawable.ic_menu_mylocation);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP | Gravity.START;
            overlayView.addView(imageCursor, lp);
            cursorView = imageCursor;
        } else if (!useImageCursor && viewCursor == null) {
            if (imageCursor != null) {
                overlayView.removeView(imageCursor);
                imageCursor = null;
            }
            cursorWidth = Math.max(screenWidth, screenHeight) / 110;
            cursorHeight = cursorWidth;
            cursorScale = Math.max(screenWidth, screenHeight) / 400.0f;
            cursorRadius = cursorWidth / 2.0f + 2.0f;
            expandedCursorRadius = cursorRadius * 1.6f;
            viewCursor = new OverlayView(this, getApplicationContext());
            overlayView.addView(viewCursor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cursorView = viewCursor;
        }
        View current = useImageCursor ? imageCursor : viewCursor;
        if (current != null) {
            current.setVisibility(hideOwnCursor || !overlayEnabled ? View.GONE : View.VISIBLE);
        }
        updateCursor();
    }

    /** Shows the cursor at its place, or hides it while it is not visible. */
    public void updateCursor() {
        if (imageCursor != null) {
            imageCursor.setX(cursor.x);
            imageCursor.setY(cursor.y);
            imageCursor.setAlpha(cursorVisible ? 1.0f : 0.0f);
        }
        if (viewCursor != null) {
            viewCursor.invalidate();
        }
    }

    /** Keeps the cursor inside the screen and shows it there. */
    public void applyCursor() {
        cursor.x = Math.max(0.0f, Math.min(cursor.x, screenWidth - 1));
        cursor.y = Math.max(0.0f, Math.min(cursor.y, screenHeight - 1));
        cursorVisible = true;
        if (cursorTimeoutActive) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 15000L);
        }
        updateCursor();
    }

    /**
     * Moves the cursor from (x1, y1) to (x2, y2), kept inside the screen; while the pointer is held
     * down the touch moves with it.
     */
    public void moveCursor(float x1, float y1, float x2, float y2) {
        lastMoveMillis = System.currentTimeMillis();
        moved = true;
        cursor.set(x2, y2);
        applyCursor();
        if (mouseActive) {
            sendTouch(2, 0.0f, cursor.x, cursor.y, 0.0f, 0.0f);
        }
    }

    void stepCursor() {
        float x = cursor.x;
        float y = cursor.y;
        float step = cursorStep * speedFactor;
        switch (direction) {
            case DOWN:
                moveCursor(x, y, x, y + step);
                break;
            case UP:
                moveCursor(x, y, x, y - step);
                break;
            case RIGHT:
                moveCursor(x, y, x + step, y);
                break;
            case LEFT:
                moveCursor(x, y, x - step, y);
                break;
            default:
                break;
        }
    }

    /**
     * Pixels the stick moves the cursor in one 16 ms tick: a quarter step times the speed factor and
     * the state, growing with the acceleration setting for up to two seconds of holding.
     */
    public static float computeSpeed(GamepadService service, long elapsedMillis, float speedState) {
        float held = Math.min(Math.max(elapsedMillis, 0L), 2000L) / 1000.0f;
        return service.cursorStep * 0.25f * service.speedFactor * speedState * (1.0f + service.accelerationValue * held);
    }

    /** Overlay coordinates in the display's natural orientation. */
    public Pair<Float, Float> toScreen(float x, float y) {
        switch (rotation) {
            case 1:
                return new Pair<>(screenHeight - y, x);
            case 2:
                return new Pair<>(screenWidth - x, screenHeight - y);
            case 3:
                return new Pair<>(y, screenWidth - x);
            default:
                return new Pair<>(x, y);
        }
    }

    public Pair<Float, Float> toScreenPosition(float x, float y) {
        return toScreen(x, y);
    }

    // ---- touches ----

    /**
     * A touch at (x + dx, y + dy): action 0 presses, 2 moves, 1 releases. A cursor controller gets
     * it in the display's natural orientation; without one the release sends the whole gesture, a
     * tap or a swipe from the press point, to the accessibility service.
     */
    public void sendTouch(int action, float steps, float x, float y, float dx, float dy) {
        float tx = x + dx;
        float ty = y + dy;
        if (cursorController != null && isActive) {
            Pair<Float, Float> p = toScreen(tx, ty);
            cursorController.sendTouchEvent(p.getFirst(), p.getSecond(), pointerCount, action);
            return;
        }
        switch (action) {
            case 0:
                touchDown.set(tx, ty);
                touchActive = true;
                break;
            case 1:
                if (touchActive) {
                    touchActive = false;
                    boolean tap = Math.abs(tx - touchDown.x) < 10.0f && Math.abs(ty - touchDown.y) < 10.0f;
                    sendStroke(this, touchDown.x, touchDown.y, tx, ty, 0, tap ? 1 : (int) Math.max(100.0f, steps * 50.0f), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches one stroke from (x1, y1) to (x2, y2) through the accessibility service, starting
     * after startDelay ms (negative counts as 0) and lasting duration ms; in defaultsMask bit 0x40
     * (or a duration under 1) takes 1 ms, a tap when the points are equal.
     */
    public static boolean sendStroke(GamepadService service, float x1, float y1, float x2, float y2, int startDelay, int duration, int defaultsMask) {
        AccessibilityService accessibility = KeyAccessibilityService.instance;
        if (accessibility == null) {
            return false;
        }
        int length = (defaultsMask & 0x40) != 0 || duration < 1 ? 1 : duration;
        Path path = new Path();
        path.moveTo(Math.max(0.0f, x1), Math.max(0.0f, y1));
        if (x1 != x2 || y1 != y2) {
            path.lineTo(Math.max(0.0f, x2), Math.max(0.0f, y2));
        }
        GestureDescription.Builder builder = new GestureDescription.Builder();
        builder.addStroke(new GestureDescription.StrokeDescription(path, Math.max(0, startDelay), length));
        return accessibility.dispatchGesture(builder.build(), null, null);
    }

    /** Clicks at the cursor: a press then a release. */
    void clickAtCursor(int action) {
        if (cursorController != null && isActive) {
            if (pointerCount > 1) {
                Pair<Float, Float> p = toScreen(cursor.x, cursor.y);
                cursorController.sendTouchEvent(p.getFirst(), p.getSecond(), pointerCount, action);
            } else if (action == KeyEvent.ACTION_DOWN) {
                cursorController.sendMouseEvent(cursor.x, cursor.y, pointerCount);
            } else {
                cursorController.sendCancel(pointerCount);
            }
            return;
        }
        sendTouch(action == KeyEvent.ACTION_DOWN ? 0 : 1, 0.0f, cursor.x, cursor.y, 0.0f, 0.0f);
    }

    // ---- keys ----

    /**
     * Handles a key from the key service. With the cursor on, the arrows move it and OK clicks at
     * its place; in gamepad mode a key of the loaded profile touches its button. Returns true when
     * the key was used.
     */
    public boolean onKey(int action, KeyEvent event, int keyCode) {
        // The editor's Move: the arrows drag the chosen button.
        int dx = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : 0;
        int dy = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        if (dragView != null && (dx != 0 || dy != 0)) {
            if (event.getRepeatCount() == 0) {
                dragButton(action == KeyEvent.ACTION_DOWN ? dx : 0, action == KeyEvent.ACTION_DOWN ? dy : 0);
            }
            return true;
        }
        if (gamepadMode) {
            for (ControllerButton button : buttons.values()) {
                if (button.keyCode == keyCode) {
                    if (action == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        pressedKeyId = button.id;
                        pressButton(button.id, button);
                    }
                    return true;
                }
            }
        }
        if (!isActive) {
            return false;
        }
        DialogClickListener pushed;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                pushed = DialogClickListener.UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                pushed = DialogClickListener.DOWN;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                pushed = DialogClickListener.LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                pushed = DialogClickListener.RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if (event.getRepeatCount() == 0) {
                    mouseActive = action == KeyEvent.ACTION_DOWN;
                    cursorExpanded = mouseActive;
                    clickAtCursor(action);
                    updateCursor();
                }
                return true;
            default:
                return false;
        }
        if (action == KeyEvent.ACTION_DOWN) {
            if (event.getRepeatCount() == 0) {
                direction = pushed;
                dpadActive = true;
                pressed = true;
                stepCursor();
                // Held arrows step again every 50 ms after a 300 ms pause.
                if (repeatRunnable != null) {
                    handler.removeCallbacks(repeatRunnable);
                }
                repeatRunnable = new RepeatRunnable(handler, this::stepCursor, 50L);
                handler.postDelayed(repeatRunnable, 300L);
            }
        } else if (direction == pushed) {
            dpadActive = false;
            pressed = false;
            direction = DialogClickListener.NONE;
            if (repeatRunnable != null) {
                handler.removeCallbacks(repeatRunnable);
                repeatRunnable = null;
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return onKey(KeyEvent.ACTION_DOWN, event, keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return onKey(KeyEvent.ACTION_UP, event, keyCode) || super.onKeyUp(keyCode, event);
    }

    /** The stick of the axis pair chosen by firstAxis moves the cursor, or the button the editor's Move drags. */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if ((!isActive && dragView == null) || (event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK) {
            return super.onGenericMotionEvent(event);
        }
        int axisX = firstAxis == 2 ? MotionEvent.AXIS_Z : firstAxis == 3 ? MotionEvent.AXIS_HAT_X : MotionEvent.AXIS_X;
        int axisY = firstAxis == 2 ? MotionEvent.AXIS_RZ : firstAxis == 3 ? MotionEvent.AXIS_HAT_Y : MotionEvent.AXIS_Y;
        float x = event.getAxisValue(axisX);
        float y = event.getAxisValue(axisY);
        if (Math.abs(x) < 0.1f) {
            x = 0.0f;
        }
        if (Math.abs(y) < 0.1f) {
            y = 0.0f;
        }
        if (dragView != null) {
            dragButton(x, y);
            return true;
        }
        boolean wasStill = stickVector.x == 0.0f && stickVector.y == 0.0f;
        stickVector.set(x, y);
        if (wasStill && (x != 0.0f || y != 0.0f)) {
            lastUpdateMillis = System.currentTimeMillis();
            handler.post(stickTick);
        }
        return true;
    }

    /** Moves the dragged button (dragView) by velocityX/velocityY every 16 ms while dragScheduled. */
    final Runnable dragTick = new app.background.GamepadTickRunnable(this, 2);

    /**
     * The editor's Move: a direction (-1..1 on each axis) starts or steers the drag tick; a stop ends it and saves
     * the chosen button where its view now is.
     */
    void dragButton(float vx, float vy) {
        velocityX = vx;
        velocityY = vy;
        boolean still = vx == 0.0f && vy == 0.0f;
        if (!still && !dragScheduled) {
            dragScheduled = true;
            lastUpdateMillis = System.currentTimeMillis();
            handler.post(dragTick);
        } else if (still && dragScheduled) {
            dragScheduled = false;
            handler.removeCallbacks(dragTick);
            ControllerButton button = buttons.get(selectedButtonId);
            if (button != null) {
                // Saved by its centre, as a drag by touch saves it (DragTouchListener).
                button.centerX = dragView.getX() + dragView.getWidth() / 2.0f;
                button.centerY = dragView.getY() + dragView.getHeight() / 2.0f;
                updateButtonPosition(profileId, selectedButtonId, button);
            }
        }
    }

    final Runnable stickTick = new Runnable() {
        @Override
        public void run() {
            if (stickVector.x == 0.0f && stickVector.y == 0.0f) {
                return;
            }
            float speed = computeSpeed(GamepadService.this, System.currentTimeMillis() - lastUpdateMillis, speedState);
            float x = cursor.x;
            float y = cursor.y;
            moveCursor(x, y, x + stickVector.x * speed, y + stickVector.y * speed);
            edgeSwipe(stickVector.x, stickVector.y);
            handler.postDelayed(this, 16L);
        }
    };

    long lastSwipeMillis;

    /**
     * swipe_on_screen_edges (with use_adb_speed_up and swipe_in_loop, as GamepadTickRunnable kind 0 reads them): while
     * the stick holds the cursor at one edge, the screen is swiped against the push, from screen_edges_size % of the
     * screen inside that edge, one swipe (of screen_duration_swipe ms) each screen_duration_swipe.
     */
    void edgeSwipe(float dirX, float dirY) {
        boolean edgeX = cursor.x <= 0.0f || cursor.x >= screenWidth - 1;
        boolean edgeY = cursor.y <= 0.0f || cursor.y >= screenHeight - 1;
        long now = System.currentTimeMillis();
        if (edgeX == edgeY || mouseActive || !prefs.useAdbSpeedUp || !prefs.swipeInLoop || !prefs.swipeOnScreenEdges
                || now - lastSwipeMillis < prefs.screenDurationSwipe) {
            return;
        }
        lastSwipeMillis = now;
        float x = cursor.x;
        float y = cursor.y;
        if (edgeY) {
            y = insideEdge(y, screenHeight);
        } else {
            x = insideEdge(x, screenWidth);
        }
        sendStroke(this, x, y, x - dirX * stepSize, y - dirY * stepSize, 0, (int) prefs.screenDurationSwipe, 0);
    }

    /** The point screen_edges_size % of the screen's side inside the edge nearest to at. */
    private float insideEdge(float at, int side) {
        float inset = side * prefs.screenEdgesSize / 100.0f;
        return at < side / 2.0f ? inset : side - inset;
    }

    /** Sends a key to the focused field; null when no field is connected. */
    public Boolean trySendKey(int keyCode, int action, int metaState, int source, String label) {
        InputConnection connection = getCurrentInputConnection();
        if (connection == null) {
            return null;
        }
        if (keyCode <= 0) {
            return label != null && connection.commitText(label, 1);
        }
        long now = SystemClock.uptimeMillis();
        KeyEvent event = new KeyEvent(now, now, action, keyCode, 0, metaState | this.metaState, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, source);
        return connection.sendKeyEvent(event);
    }

    public void dispatchKey(int keyCode, int action, int metaState, int source, String label) {
        trySendKey(keyCode, action, metaState, source, label);
    }

    /** Tracks the held modifier keys and returns the meta state they make. */
    public int getMetaState(int keyCode, int action) {
        int bits;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                bits = KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
                break;
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                bits = KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_RIGHT_ON;
                break;
            case KeyEvent.KEYCODE_CTRL_LEFT:
                bits = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
                break;
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                bits = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_RIGHT_ON;
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
                bits = KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                bits = KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON;
                break;
            case KeyEvent.KEYCODE_META_LEFT:
                bits = KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON;
                break;
            case KeyEvent.KEYCODE_META_RIGHT:
                bits = KeyEvent.META_META_ON | KeyEvent.META_META_RIGHT_ON;
                break;
            default:
                return metaState;
        }
        if (action == KeyEvent.ACTION_DOWN) {
            metaState |= bits;
        } else {
            metaState &= ~bits;
        }
        return metaState;
    }

    // ---- keyboard ----

    /** The on-screen keyboard: rows of letter keys, then toggle, layout, space, delete, enter, hide. */
    public View createInputView() {
        Context context = this;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(32, 33, 36));
        // The toggle turns the cursor on or off, any other key goes to onViewKey (OverlayClickListener mode 0).
        View.OnClickListener click = new app.background.OverlayClickListener(this, 0);
        View.OnLongClickListener longClick = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (v instanceof ToggleButton) {
                    onToggleLongClick();
                } else {
                    onKeyPressed(v, true);
                }
                return true;
            }
        };
        String[] rows = altInputActive != alternateLayout ? ALT_ROWS : MAIN_ROWS;
        for (String row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < row.length(); i++) {
                String letter = String.valueOf(row.charAt(i));
                line.addView(keyButton(context, letter, letter, click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            }
            root.addView(line);
        }
        LinearLayout bottom = new LinearLayout(context);
        ToggleButton toggle = new ToggleButton(context);
        // The symbols are set before setChecked, which puts the text of the state on the key ("ON"/"OFF" without them).
        toggle.setTextOn("🖱");
        toggle.setTextOff("⌨");
        toggle.setChecked(isActive);
        toggle.setOnClickListener(click);
        toggle.setOnLongClickListener(longClick);
        bottom.addView(toggle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bottom.addView(keyButton(context, "🌐", "🌐", click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bottom.addView(keyButton(context, "␣", " ", click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3.0f));
        bottom.addView(keyButton(context, "⌫", KeyEvent.KEYCODE_DEL, click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bottom.addView(keyButton(context, "⏎", KeyEvent.KEYCODE_ENTER, click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        bottom.addView(keyButton(context, "▼", KeyEvent.KEYCODE_BACK, click, longClick), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        root.addView(bottom);
        return root;
    }

    static Button keyButton(Context context, String label, Object value, View.OnClickListener click, View.OnLongClickListener longClick) {
        Button button = new Button(context);
        button.setText(label);
        button.setAllCaps(false);
        button.setTag(value);
        button.setOnClickListener(click);
        button.setOnLongClickListener(longClick);
        return button;
    }

    /**
     * A keyboard key: the globe swaps the layout, a key code is sent, text is committed (in
     * upper case on a long press); BACK hides the keyboard.
     */
    public void onViewKey(View view, boolean longPress) {
        Object value = view.getTag();
        InputConnection connection = getCurrentInputConnection();
        if ("🌐".equals(value)) {
            altInputActive = !altInputActive;
            setInputView(createInputView());
            showWindow(true);
        } else if (value instanceof Integer) {
            int code = (Integer) value;
            if (code == KeyEvent.KEYCODE_BACK) {
                dismissPanel();
            } else if (connection != null) {
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
        } else if (value instanceof String && connection != null) {
            String text = (String) value;
            connection.commitText(longPress ? text.toUpperCase() : text, 1);
        }
    }

    public void onKeyPressed(View view, boolean longPress) {
        onViewKey(view, longPress);
    }

    /** The keyboard's toggle key turns the cursor on or off. */
    public void toggleInput() {
        setCursorMode(!isActive);
    }

    /** The keyboard toggle's long press opens the floating menu. */
    public void onToggleLongClick() {
        showMenu();
    }

    public void toggleSwipeKeyboard() {
        swipeKeyboard = !swipeKeyboard;
        setInputView(createInputView());
    }

    /** Opens the app's own screen. */
    public void openSettings() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** Hides the keyboard. */
    public void dismissPanel() {
        requestHideSelf(0);
    }

    // ---- overlay window ----

    WindowManager.LayoutParams newOverlayParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    /** Makes the full-screen overlay windows (the gamepad window, the cursor window above it) if they aren't there. */
    void buildOverlay() {
        if (overlayParams == null) {
            overlayParams = newOverlayParams();
        }
        if (overlayView == null) {
            FrameLayout layout = new FrameLayout(getApplicationContext());
            overlayView = layout;
        }
        attachWindows();
        cursorTimeoutActive = !isLocked;
        if (cursorTimeoutActive) {
            handler.removeCallbacks(hideRunnable);
            handler.postDelayed(hideRunnable, 15000L);
        }
    }

    /** Makes the gamepad window if it isn't there, and attaches it and then the cursor window above it. */
    void attachWindows() {
        if (overlayLayout == null) {
            overlayLayout = new FrameLayout(getApplicationContext());
        }
        overlayContainer = overlayView;
        attachView(1, overlayLayout);
        attachView(0, overlayView);
    }

    /** Adds an overlay window to the screen if it isn't attached; layer 0 is the cursor window, 1 the gamepad window. */
    public void attachView(int layer, View view) {
        if (view == null || windowManager == null) {
            return;
        }
        if (overlayParams == null) {
            overlayParams = newOverlayParams();
        }
        if (layoutParams == null) {
            layoutParams = newOverlayParams();
        }
        if (view.getParent() == null && view.getWindowToken() == null) {
            try {
                windowManager.addView(view, layer == 0 ? overlayParams : layer == 1 ? layoutParams : newOverlayParams());
            } catch (RuntimeException e) {
                // No overlay permission: the cursor stays off screen.
            }
        }
    }

    public void prepareLayout() {
        if (overlayView == null) {
            buildOverlay();
        } else {
            attachWindows();
        }
    }

    /** Takes the overlay windows off the screen and forgets their views. */
    public void removeOverlay() {
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(relayoutRunnable);
        for (ViewGroup window : new ViewGroup[]{overlayView, overlayLayout}) {
            if (window != null && windowManager != null && window.getWindowToken() != null) {
                try {
                    windowManager.removeViewImmediate(window);
                } catch (RuntimeException e) {
                    // Already removed.
                }
            }
            if (window != null) {
                window.removeAllViews();
            }
        }
        overlayView = null;
        overlayLayout = null;
        overlayContainer = null;
        viewCursor = null;
        imageCursor = null;
        cursorView = null;
        settingsView = null;
        axisView = null;
        axisDialogView = null;
        deviceView = null;
        keyMapView = null;
        keyListView = null;
        profileListView = null;
        optionsMenu = null;
        menuView = null;
        hintView = null;
        editorView = null;
        buttonViews.clear();
    }

    /**
     * Applies the window flags again: a window with a panel open takes focus and touches, the cursor or the
     * buttons alone don't.
     */
    public void refreshLayout() {
        axisDialogView = axisView;
        if (overlayView == null || overlayParams == null) {
            return;
        }
        boolean panelOpen = settingsView != null || axisView != null || deviceView != null || keyMapView != null
                || optionsMenu != null || (mPrefs != null && mPrefs.cursorFixForJoystick && !isLocked);
        overlayParams.flags = panelFlags(overlayParams.flags, panelOpen);
        if (layoutParams != null) {
            layoutParams.flags = panelFlags(layoutParams.flags, profileListView != null || keyListView != null || editing || menuOpen);
        }
        updateOverlay();
    }

    static int panelFlags(int flags, boolean panelOpen) {
        int off = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        return panelOpen ? flags & ~off : flags | off;
    }

    /** Pushes the overlay windows' parameters to the window manager. */
    public void updateOverlay() {
        updateWindow(overlayLayout, layoutParams);
        updateWindow(overlayView, overlayParams);
    }

    void updateWindow(View window, WindowManager.LayoutParams params) {
        if (window != null && windowManager != null && window.getWindowToken() != null) {
            try {
                windowManager.updateViewLayout(window, params);
            } catch (RuntimeException e) {
                // Window went away.
            }
        }
        if (window != null) {
            window.invalidate();
        }
    }

    /** Refreshes the overlay; 1 also re-applies its window flags. */
    public void refreshOverlay(int what) {
        if (what == 1) {
            refreshLayout();
        } else {
            updateOverlay();
        }
        updateCursor();
    }

    public void setOverlayVisible(boolean visible) {
        if (overlayView == null) {
            prepareLayout();
        }
        if (overlayView != null) {
            overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 1 shows the gamepad buttons on the overlay, any other value hides them. In gamepad mode, 1 (the menu's Buttons)
     * also opens the editor of a new button, so buttons are added to the loaded profile.
     */
    public void showPanelMode(int mode) {
        for (int i = 0; i < buttonViews.size(); i++) {
            buttonViews.valueAt(i).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        }
        if (mode == 1 && gamepadMode) {
            showNewButtonEditor();
        }
    }

    /** 1 shows the buttons' labels, any other value hides them. */
    public void showTextMode(int mode) {
        for (int i = 0; i < buttonViews.size(); i++) {
            View view = buttonViews.valueAt(i);
            if (view instanceof TextView) {
                ControllerButton button = buttons.get(buttonViews.keyAt(i));
                ((TextView) view).setText(mode == 1 && button != null ? button.label : "");
            }
        }
    }

    /** Closes the cursor settings panels (settings, axes, devices); 1 also re-applies the window flags. */
    public void showGuideMode(int mode) {
        resetPanel();
        resetState();
        if (mode == 1) {
            refreshLayout();
        }
    }

    /** Removes the open panels from the overlay. */
    public void resetPanel() {
        if (overlayView != null) {
            for (View panel : new View[]{settingsView, axisView, deviceView, keyMapView, optionsMenu}) {
                if (panel != null) {
                    overlayView.removeView(panel);
                }
            }
        }
        settingsView = null;
        axisView = null;
        axisDialogView = null;
        deviceView = null;
        keyMapView = null;
        optionsMenu = null;
        refreshLayout();
    }

    /** Closes the key list and profile list, so a newly shown menu is the only one. */
    public void dismissDialog() {
        if (overlayLayout != null) {
            if (keyListView != null) {
                overlayLayout.removeView(keyListView);
            }
            if (profileListView != null) {
                overlayLayout.removeView(profileListView);
            }
        }
        keyListView = null;
        profileListView = null;
    }

    /** Stops held keys, drags and stick movement. */
    public void resetState() {
        dpadActive = false;
        dragging = false;
        dragScheduled = false;
        dragView = null;
        isKeyHeld = false;
        pressed = false;
        tickPending = false;
        stickVector.set(0.0f, 0.0f);
        direction = DialogClickListener.NONE;
        handler.removeCallbacks(stickTick);
        if (repeatRunnable != null) {
            handler.removeCallbacks(repeatRunnable);
            repeatRunnable = null;
        }
    }

    public void cancelPending() {
        if (pendingAction != null) {
            handler.removeCallbacks(pendingAction);
        }
        pendingAction = null;
    }

    /** The saved device list changed: the cursor mode is chosen again (1 also reloads the settings). */
    public void notifyChanged(int what) {
        if (what == 1) {
            refresh(1);
        } else {
            updateCursorMode();
        }
        showGuideMode(1);
    }

    /** 1 lets the overlay take focus (to type into one of its fields), 0 gives it back. */
    public void setFocusMode(int mode, View target) {
        focusTarget = target;
        if (overlayParams == null) {
            return;
        }
        if (mode == 1) {
            overlayParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            overlayParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        updateOverlay();
        if (mode == 1 && target != null) {
            target.requestFocus();
        }
    }

    /** Vibrates briefly when the state turns on from another state, and keeps the state. */
    public void setVibration(int state, int previous) {
        if (state == 1 && previous != 1) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(20L);
                }
            }
        }
        lastState = state;
    }

    /** The controller's binder died: stop sending through it. */
    public void stopInput() {
        isActive = false;
        cursorEnabled = false;
        cursorController = null;
        serviceBinder = null;
        removeOverlay();
    }

    public void unbindShell() {
        shellBinder = null;
        updateCursorMode();
    }

    /** Stops everything the service shows or runs. */
    public void release() {
        isActive = false;
        resetState();
        cancelPending();
        removeOverlay();
    }

    // ---- gamepad to touch: profiles and buttons ----

    /** Mouse menu: the cursor replaces the gamepad buttons. */
    public void openMouseMenu() {
        gamepadMode = false;
        showPanelMode(0);
        setCursorMode(true);
    }

    /** Gamepad menu: the buttons of the saved profile are shown and their keys touch them. */
    public void openGamepadMenu() {
        gamepadMode = true;
        prepareLayout();
        loadProfile(profileId);
        showProfileList();
    }

    /** The list of saved profiles, with "+" first to make a new one; a pick loads it. */
    void showProfileList() {
        if (overlayLayout == null) {
            return;
        }
        if (profileListView != null) {
            overlayLayout.removeView(profileListView);
        }
        SparseArray<String> items = profileNames.clone();
        items.put(-1, "+");
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = items.valueAt(i);
        }
        Context themed = panelContext();
        ListView list = new ListView(themed);
        list.setBackgroundColor(Color.argb(200, 0, 0, 0));
        list.setAdapter(new ArrayAdapter<>(themed, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new ProfileItemClickListener(items, this, 0));
        profileListView = list;
        showPanelList(list, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a list of the gamepad window (held in its field already) in its centre, this high, with the focus. */
    private void showPanelList(ListView list, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        params.gravity = Gravity.CENTER;
        overlayLayout.addView(list, params);
        list.requestFocus();
        refreshLayout();
    }

    /**
     * The context of the gamepad window's lists and fields: the app's dark theme, so their text is light on the dark
     * panels (the application context's own theme writes dark text).
     */
    Context panelContext() {
        return new android.view.ContextThemeWrapper(getApplicationContext(), dev.talbera.meldalin.R.style.Theme_Meldalin);
    }

    public void openDatabase() {
        if (database != null && database.isOpen()) {
            return;
        }
        database = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
        database.execSQL("CREATE TABLE IF NOT EXISTS profiles (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS cursor_data (profile_id INTEGER NOT NULL, id INTEGER NOT NULL, key_code INTEGER NOT NULL, x REAL NOT NULL, y REAL NOT NULL, size INTEGER NOT NULL, label TEXT, PRIMARY KEY (profile_id, id))");
    }

    public void closeDatabase() {
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /** Saves a new profile and returns its id. */
    public int createProfile(String name) {
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            return (int) database.insert("profiles", null, values);
        } finally {
            closeDatabase();
        }
    }

    /** Makes a profile the current one: its names and buttons are read and the buttons shown. */
    public void loadProfile(int id) {
        profileId = id;
        dragSource = id;
        buttons.clear();
        keyMaps.clear();
        openDatabase();
        try {
            try (Cursor c = database.rawQuery("SELECT id, name FROM profiles", null)) {
                while (c.moveToNext()) {
                    profileNames.put(c.getInt(0), c.getString(1));
                }
            }
            try (Cursor c = database.rawQuery("SELECT id, key_code, x, y, size, label FROM cursor_data WHERE profile_id=? ORDER BY id", new String[]{String.valueOf(id)})) {
                while (c.moveToNext()) {
                    ControllerButton button = new ControllerButton(c.getInt(0), c.getInt(1), c.getFloat(2), c.getFloat(3), c.getInt(4), c.getString(5));
                    buttons.put(button.id, button);
                    keyMaps.put(button.id, button.label != null ? button.label : KEY_CODES.get(button.keyCode, ""));
                }
            }
        } finally {
            closeDatabase();
        }
        sharedPreferences.edit().putInt("gamepad_profile", id).apply();
        refreshButtons();
    }

    /** Saves a button of a profile where it now is, and moves its view there. */
    public void updateButtonPosition(int profile, int id, ControllerButton button) {
        openDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("profile_id", profile);
            values.put("id", id);
            values.put("key_code", button.keyCode);
            values.put("x", button.centerX);
            values.put("y", button.centerY);
            values.put("size", button.size);
            values.put("label", button.label);
            database.insertWithOnConflict("cursor_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            closeDatabase();
        }
        if (profile == profileId) {
            buttons.put(id, button);
            keyMaps.put(id, button.label != null ? button.label : KEY_CODES.get(button.keyCode, ""));
            placeButton(id, button);
        }
    }

    /** Shows one view per button of the profile on the overlay, each centred on its touch point. */
    public void refreshButtons() {
        if (overlayLayout == null) {
            return;
        }
        for (int i = 0; i < buttonViews.size(); i++) {
            overlayLayout.removeView(buttonViews.valueAt(i));
        }
        buttonViews.clear();
        for (ControllerButton button : buttons.values()) {
            placeButton(button.id, button);
        }
        // The buttons' hint, which the first tap on a button hides (DragTouchListener).
        if (hintView == null && !buttons.isEmpty()) {
            TextView hint = new TextView(getApplicationContext());
            hint.setText(dev.talbera.meldalin.R.string.gamepad_buttons_hint);
            hint.setTextColor(Color.WHITE);
            hint.setBackgroundColor(Color.argb(160, 0, 0, 0));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            overlayLayout.addView(hint, params);
            hintView = hint;
        }
    }

    void placeButton(int id, ControllerButton button) {
        if (overlayLayout == null) {
            return;
        }
        View view = buttonViews.get(id);
        int size = button.size > 0 ? button.size : 96;
        if (view == null) {
            TextView label = new TextView(getApplicationContext());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.argb(96, 255, 255, 255));
            label.setTag(id);
            view = label;
            // Dragged to a new place, the button is saved there (DragTouchListener).
            label.setOnTouchListener(new app.background.DragTouchListener(this, null, null));
            // Tapped (DragTouchListener's performClick), it opens the list of the profile's buttons, whose pick opens the editor.
            label.setOnClickListener(new app.background.OverlayClickListener(this, 12));
            buttonViews.put(id, view);
            overlayLayout.addView(view, new FrameLayout.LayoutParams(size, size));
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(button.label);
        }
        view.setX(button.centerX - size / 2.0f);
        view.setY(button.centerY - size / 2.0f);
    }

    /** Touches the screen at the button's point. */
    public void pressButton(int id, ControllerButton button) {
        pressedKeyId = id;
        sendStroke(this, button.centerX, button.centerY, button.centerX, button.centerY, 0, 1, 0);
    }

    public void selectKey(int id) {
        selectedKeyId = id;
        selectButton(id);
    }

    public void selectButton(int id) {
        clearSelection();
        selectedButtonId = id;
        buttonSelected = true;
        selectedView = buttonViews.get(id);
        if (selectedView != null) {
            selectedView.setSelected(true);
            selectedView.setAlpha(1.0f);
        }
    }

    public void clearSelection() {
        for (int i = 0; i < buttonViews.size(); i++) {
            View view = buttonViews.valueAt(i);
            view.setSelected(false);
            view.setAlpha(0.7f);
        }
    }

    public void focusButton(int id) {
        View view = buttonViews.get(id);
        if (view != null) {
            view.setFocusable(true);
            view.requestFocus();
        }
        selectButton(id);
    }

    /**
     * Starts editing a button, made at the screen's centre if the profile has none with this id;
     * with move set the stick drags it, without it the edit ends.
     */
    public void changeButton(int id, boolean move) {
        ControllerButton button = buttons.get(id);
        if (button == null) {
            button = new ControllerButton(id, KeyEvent.KEYCODE_BUTTON_A, screenWidth / 2.0f, screenHeight / 2.0f, 96, KEY_CODES.get(KeyEvent.KEYCODE_BUTTON_A));
            buttons.put(id, button);
            placeButton(id, button);
        }
        editing = true;
        moving = move;
        selectButton(id);
        dragView = move ? buttonViews.get(id) : null;
        dragging = move;
        // The button takes the key of the editor's key field, and is saved in the profile with it. Change (no move)
        // ends the edit: the editor goes and the menu comes back.
        refreshEditor();
        if (!move) {
            resetView();
            if (menuView != null) {
                showMenu();
            }
        }
    }

    /** The editor of a new button of the loaded profile, at the screen's centre: its Change adds it with the key chosen in the editor. */
    public void showNewButtonEditor() {
        int id = 1;
        for (int used : buttons.keySet()) {
            id = Math.max(id, used + 1);
        }
        prepareLayout();
        editing = true;
        showButtonEditor(id, new ControllerButton(id, KeyEvent.KEYCODE_BUTTON_A, screenWidth / 2.0f, screenHeight / 2.0f, 96, KEY_CODES.get(KeyEvent.KEYCODE_BUTTON_A)));
    }

    /** The list of the keys a button can be given (KEY_CODES); a pick (GamepadItemClickListener) fills the editor's key field. */
    public void showKeyList() {
        if (overlayLayout == null) {
            return;
        }
        if (keyListView != null) {
            overlayLayout.removeView(keyListView);
        }
        Context themed = panelContext();
        ListView list = new ListView(themed);
        list.setBackgroundColor(Color.argb(230, 0, 0, 0));
        list.setAdapter(new app.adapters.KeyMapAdapter(themed, KEY_CODES, false));
        list.setOnItemClickListener(new app.background.GamepadItemClickListener(this));
        keyListView = list;
        showPanelList(list, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The editor of a button: its key code, which the key list fills in, and its select, delete, change and move views. */
    public void showButtonEditor(int id, ControllerButton button) {
        if (overlayLayout == null) {
            return;
        }
        // The editor's window lies under the cursor window: the button list there (OverlayClickListener kind 12)
        // closes first, as its close entry (kind 15) closes it.
        if (keyMapView != null && overlayView != null) {
            overlayView.removeView(keyMapView);
            keyMapView = null;
        }
        if (editorView != null) {
            overlayLayout.removeView(editorView);
        }
        LinearLayout editor = new LinearLayout(getApplicationContext());
        editor.setOrientation(LinearLayout.VERTICAL);
        editor.setBackgroundColor(Color.argb(200, 0, 0, 0));
        EditText keyCode = new EditText(panelContext());
        keyCode.setId(2131428710);
        keyCode.setText(String.valueOf(button.keyCode));
        // A click lists the keys to pick from; a tap clicks at once.
        keyCode.setFocusableInTouchMode(false);
        keyCode.setOnClickListener(v -> showKeyList());
        editor.addView(keyCode);
        for (int variant = 0; variant < EDITOR_LABELS.length; variant++) {
            editor.addView(keyButton(getApplicationContext(), EDITOR_LABELS[variant], variant, new app.background.GamepadClickListener(this, id, variant), null));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        overlayLayout.addView(editor, params);
        editorView = editor;
        selectedButtonId = id;
        refreshLayout();
    }

    /** Reads the editor's key code into the selected button and saves it. */
    public void refreshEditor() {
        ControllerButton button = buttons.get(selectedButtonId);
        if (button == null) {
            return;
        }
        if (editorView != null) {
            EditText keyCode = editorView.findViewById(2131428710);
            if (keyCode != null) {
                try {
                    button.keyCode = Integer.parseInt(keyCode.getText().toString().trim());
                    button.label = KEY_CODES.get(button.keyCode, button.label);
                } catch (NumberFormatException e) {
                    // Keeps the old key.
                }
            }
        }
        updateButtonPosition(profileId, selectedButtonId, button);
    }

    /**
     * Opens the floating menu on the overlay, made the first time with one entry per
     * OverlayClickListener kind it offers; while it is open the overlay takes focus and touches.
     */
    public void showMenu() {
        prepareLayout();
        if (menuView == null && overlayLayout != null) {
            LinearLayout menu = new LinearLayout(getApplicationContext());
            menu.setOrientation(LinearLayout.VERTICAL);
            menu.setBackgroundColor(Color.argb(200, 0, 0, 0));
            for (int i = 0; i < MENU_KINDS.length; i++) {
                menu.addView(keyButton(getApplicationContext(), MENU_LABELS[i], MENU_KINDS[i], new app.background.OverlayClickListener(this, MENU_KINDS[i]), null));
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.END;
            overlayLayout.addView(menu, params);
            menuView = menu;
        }
        if (menuView != null) {
            // Buttons and their hint that a panel's removal took off the window (the editor's delete) go back under the menu.
            for (int i = -1; i < buttonViews.size(); i++) {
                View view = i < 0 ? hintView : buttonViews.valueAt(i);
                if (view != null && view.getParent() == null) {
                    overlayLayout.addView(view, 0);
                }
            }
            menuOpen = true;
            menuView.setVisibility(View.VISIBLE);
            menuView.bringToFront();
            refreshLayout();
        }
    }

    /** Leaves editing: the editor goes, the selection is cleared and the buttons shown again. */
    public void resetView() {
        if (overlayLayout != null && editorView != null) {
            overlayLayout.removeView(editorView);
        }
        editorView = null;
        editing = false;
        moving = false;
        buttonSelected = false;
        selectedButtonId = 0;
        dragView = null;
        clearSelection();
        refreshButtons();
        refreshLayout();
    }

    /** Enables the key field while the check box is on. */
    public static void updateButtonState(AppCompatImageButton button, EditText input, ControllerButton owner, boolean checked) {
        input.setEnabled(checked);
        input.setVisibility(checked ? View.VISIBLE : View.GONE);
        button.setNextFocusDownId(checked ? input.getId() : View.NO_ID);
    }

    /** Shows the menu-button key field while the menu button is used. */
    public static void applyMenuButtonState(AppCompatImageButton backButton, EditText menuInput, GamepadOptions options, boolean useMenuButton) {
        menuInput.setEnabled(useMenuButton);
        menuInput.setVisibility(useMenuButton ? View.VISIBLE : View.GONE);
        backButton.setNextFocusDownId(useMenuButton ? menuInput.getId() : View.NO_ID);
    }
}
