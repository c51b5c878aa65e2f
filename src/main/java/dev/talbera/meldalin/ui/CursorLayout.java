package dev.talbera.meldalin.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import adbsetup.HidController;
import app.coroutines.CoroutineLauncher;
import app.touch.CursorLayoutTask;
import app.touch.CursorTickTask;
import app.touch.EdgeScrollLambda;
import app.touch.ScrollDirection;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.GamepadService;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Layer that draws a mouse cursor over the screen (or over the tap-screen form) and moves it with
 * the remote: the arrows move it (CursorTickTask, about one step each 16 ms while held, speeding
 * up by cursorAcceleration), OK presses and releases at its place. Touches go to the gamepad
 * service's pointer device when one is attached, else to the accessibility service as gestures
 * (GamepadService.sendStroke). With hardware-mouse emulation on, moves also go to the HID device.
 */
public class CursorLayout extends FrameLayout {
    /** No layout: the state before any cursor layout is shown. */
    public static final CursorLayout DEFAULT_STATE = null;
    /** The cursor layout that is attached to a window, if any. */
    public static volatile CursorLayout instance;

    public final AppSettings settings;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final CoroutineScope scope = CoroutineScopeKt.MainScope();
    private final PointF cursorPosition = new PointF();
    /** Held direction of the arrows (or stick), each axis -1..1. */
    public final PointF stickVector = new PointF();
    /** Where the D-pad scroll steps start. */
    public final PointF dpadPos = new PointF();
    public ScrollDirection direction = ScrollDirection.NONE;
    public boolean holdFlag;
    public boolean paused;
    public boolean dragging;
    public boolean pressed;
    public boolean moving;
    public boolean edgeActive;
    public long lastUpdateTime;
    public long lastStepTime;
    public float cursorSpeed;
    public float stepSize;
    public float dirX;
    public float dirY;
    public int width;
    public int height;
    public HidController hidController;

    private boolean cursorVisible;
    private boolean showCursorImage;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF touchDown = new PointF();
    private long touchDownTime;
    private final CursorTickTask stickTick = new CursorTickTask(this, 0);
    private final CursorLayoutTask hideTask = new CursorLayoutTask(this, 2);
    /** Applies a changed cursor setting at once (mode 2); registered while attached to a window. */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            new app.background.PreferenceChangeListener(2, this).postedTo(this);

    public CursorLayout(Context context) {
        this(context, null);
    }

    public CursorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        this.settings = AppSettings.getInstance(context);
        this.fillPaint.setColor(Color.argb(128, 255, 255, 255));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.strokePaint.setColor(Color.GRAY);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(4.0f);
        loadSettings();
    }

    /** Takes speed, scroll step and mouse options from the settings. */
    void loadSettings() {
        AppSettings s = this.settings;
        this.cursorSpeed = s.cursorSpeed;
        this.stepSize = s.reverseScrollDirection ? -s.mouseScrollSize : s.mouseScrollSize;
        applyMouseSettings(s.emulateHardwareMouse, s.selectedHardwareDevice, s.showHardwareMouseCursor, s.showCursorImage);
    }

    public PointF getCursorPosition() {
        return this.cursorPosition;
    }

    /** The HID device that emulates a hardware mouse, or null when emulation is off. */
    public HidController getAdbMouse() {
        return this.hidController;
    }

    /** Turns hardware-mouse emulation on or off and sets how the cursor is drawn. */
    public void applyMouseSettings(boolean emulateHardwareMouse, int device, boolean showHardwareMouseCursor, boolean showCursorImage) {
        this.showCursorImage = showCursorImage;
        if (emulateHardwareMouse) {
            if (this.hidController == null) {
                GamepadService service = GamepadService.instance;
                this.hidController = new HidController(service != null ? service.cursorController : null);
                this.handler.post(new CursorLayoutTask(this, 4));
            }
        } else if (this.hidController != null) {
            this.hidController.close();
            this.hidController = null;
        }
        invalidate();
    }

    /** A point of this layout in screen coordinates. */
    public Pair<Float, Float> toAbsolute(float x, float y) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Pair<>(x + location[0], y + location[1]);
    }

    /**
     * Touches at (x, y) of this layout: action 0 presses, 1 releases, 2 moves the pressed finger.
     * Through accessibility a press and its release make one stroke (a tap when they meet).
     */
    public void tap(float x, float y, int action) {
        Pair<Float, Float> p = toAbsolute(x, y);
        float ax = p.getFirst();
        float ay = p.getSecond();
        GamepadService service = GamepadService.instance;
        CursorController controller = service != null ? service.cursorController : null;
        if (controller != null) {
            controller.sendTouchEvent(ax, ay, 1, action);
            return;
        }
        if (action == 0) {
            this.touchDown.set(ax, ay);
            this.touchDownTime = SystemClock.uptimeMillis();
        } else if (action == 1) {
            boolean isTap = Math.abs(ax - this.touchDown.x) < 10.0f && Math.abs(ay - this.touchDown.y) < 10.0f;
            int duration = (int) Math.max(1L, SystemClock.uptimeMillis() - this.touchDownTime);
            GamepadService.sendStroke(service, this.touchDown.x, this.touchDown.y, isTap ? this.touchDown.x : ax, isTap ? this.touchDown.y : ay, 0, isTap ? 1 : duration, 0);
        }
    }

    /** One swipe (x1, y1) → (x2, y2) of this layout, as EdgeScrollLambda shapes it. */
    public void swipeFromTo(float x1, float y1, float x2, float y2) {
        CoroutineLauncher.launch(this.scope, null, new EdgeScrollLambda(this, x1, y1, x2, y2, null), 3);
    }

    /**
     * One stroke of a swipe, in this layout's coordinates: startDelay (negative counts as 0),
     * duration and mask as GamepadService.sendStroke takes them.
     */
    public static void swipeSegment(CursorLayout layout, float x1, float y1, float x2, float y2, int startDelay, int duration, int mask) {
        Pair<Float, Float> from = layout.toAbsolute(x1, y1);
        Pair<Float, Float> to = layout.toAbsolute(x2, y2);
        GamepadService.sendStroke(GamepadService.instance, from.getFirst(), from.getSecond(), to.getFirst(), to.getSecond(), startDelay, duration, mask);
    }

    /** Shows the cursor (hide false) until 15 s without moves pass, or hides it (hide true). */
    public void refreshVisibility(boolean hide) {
        this.handler.removeCallbacks(this.hideTask);
        if (hide) {
            clearState(this);
            return;
        }
        this.cursorVisible = true;
        invalidate();
        this.handler.postDelayed(this.hideTask, 15000L);
    }

    /** Shows (restarting the idle timer) or hides the cursor. */
    public void setCursorVisible(boolean visible) {
        refreshVisibility(!visible);
    }

    public static void redraw(CursorLayout layout) {
        layout.refreshVisibility(false);
    }

    /** Hides the cursor and lets go of held keys. */
    public static void clearState(CursorLayout layout) {
        layout.cursorVisible = false;
        layout.stickVector.set(0.0f, 0.0f);
        layout.pressed = false;
        layout.moving = false;
        layout.edgeActive = false;
        layout.invalidate();
    }

    public static void handlePreferenceChange(CursorLayout layout, SharedPreferences preferences, String key) {
        layout.loadSettings();
    }

    /**
     * Arrows move the cursor while held; OK (center, enter, A) presses at the cursor and releases
     * with the key. Returns false for other keys.
     */
    public boolean dispatchCursorKey(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        float dx = 0.0f;
        float dy = 0.0f;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                dy = -1.0f;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                dy = 1.0f;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                dx = -1.0f;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                dx = 1.0f;
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                if (down) {
                    if (event.getRepeatCount() == 0) {
                        this.pressed = true;
                        tap(this.cursorPosition.x, this.cursorPosition.y, 0);
                    }
                } else if (this.pressed) {
                    this.pressed = false;
                    tap(this.cursorPosition.x, this.cursorPosition.y, 1);
                }
                refreshVisibility(false);
                return true;
            default:
                return false;
        }
        if (down) {
            boolean idle = this.stickVector.x == 0.0f && this.stickVector.y == 0.0f;
            if (dx != 0.0f) {
                this.stickVector.x = dx;
            }
            if (dy != 0.0f) {
                this.stickVector.y = dy;
            }
            if (idle) {
                this.lastUpdateTime = System.currentTimeMillis();
                this.handler.removeCallbacks(this.stickTick);
                this.handler.post(this.stickTick);
            }
        } else {
            if (dx != 0.0f) {
                this.stickVector.x = 0.0f;
            }
            if (dy != 0.0f) {
                this.stickVector.y = 0.0f;
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        boolean first = this.width == 0 && this.height == 0;
        this.width = w;
        this.height = h;
        if (first && this.cursorPosition.equals(0.0f, 0.0f)) {
            this.cursorPosition.set(w / 2.0f, h / 2.0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        instance = this;
        this.settings.prefs.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        loadSettings();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.settings.prefs.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
        if (instance == this) {
            instance = null;
        }
        this.handler.removeCallbacksAndMessages(null);
        if (this.hidController != null) {
            this.hidController.close();
            this.hidController = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!this.cursorVisible) {
            return;
        }
        int longSide = Math.max(getWidth(), getHeight());
        float radius = Math.max(8.0f, (longSide > 0 ? longSide : 1080) / 110.0f);
        canvas.drawCircle(this.cursorPosition.x, this.cursorPosition.y, radius, this.fillPaint);
        canvas.drawCircle(this.cursorPosition.x, this.cursorPosition.y, radius, this.strokePaint);
    }
}
