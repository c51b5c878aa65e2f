package app.background;

/**
 * Mutable settings holder; only the position comes from the caller.
 */
public final class GamepadOptions {

    public float x;
    public float y;
    public float threshold;
    public float deadZone;
    public float velocity;
    public float sensitivity;
    public int longPressMs;
    public int repeatIntervalMs;
    public int acceleration;
    public int maxSpeed;
    public int pollRate;
    public int repeatDelay;
    public boolean enabled;
    public boolean accelerate;
    public boolean vibrate;
    public boolean repeatEnabled;
    public boolean lockAxis;
    public boolean invert;
    public boolean smooth;
    public boolean swapAxes;
    public String label;
    // The options menu's key field: in text mode its raw text is kept, otherwise its number.
    public boolean textMode;
    public String textValue = "";
    public int numberValue;
    // Bits of the option check boxes that are on, and whether the menu button is used.
    public int buttonMask;
    public boolean useMenuButton;

    public GamepadOptions(float x, float y) {
        this.x = x;
        this.y = y;
        // Defaults: threshold 20, dead zone and sensitivity 0.3, long press 400 ms, repeat every
        // 50 ms. Other numbers stay 0, flags false, label empty.
        this.threshold = 20.0f;
        this.deadZone = 0.3f;
        this.sensitivity = 0.3f;
        this.longPressMs = 400;
        this.repeatIntervalMs = 50;
        this.label = "";
    }
}
