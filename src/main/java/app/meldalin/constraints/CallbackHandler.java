package app.meldalin.constraints;

/**
 * Holds the object a callback acts on, chosen by kind. Written here with only what its callers in
 * the build use: kind 18 holds the file chooser whose Back key BackPressHandler handles
 * (RecentAppsClickListener sets it as the handler's pickerHolder).
 */
public final class CallbackHandler {
    public final int kind;
    public final Object target;

    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
