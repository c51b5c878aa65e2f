/*
 * Wraps a deferred handleDpad call on a KeyHandler as a Kotlin Function0 that returns Unit; mode
 * decides whether the call is guarded by the handler's state.
 */
package app.dispatch2;

public final class DeferredCall implements kotlin.jvm.functions.Function0 {
    public final KeyHandler owner;
    public final app.model.ActionConfig callback;
    public final int keyCode;
    public final boolean count;

    public DeferredCall(KeyHandler owner, app.model.ActionConfig callback, int i, boolean key, int i2) {
        this.mode = i2;
        this.owner = owner;
        this.callback = callback;
        this.keyCode = i;
        this.count = key;
    }


    public final int mode;

    @Override
    public final Object invoke() {
        KeyHandler coroutineScope;
        switch (mode) {
            case 0:
                coroutineScope = owner;
                // Mode 0 fires only while pendingAction is still 1 and no long press has taken
                // over. Afterwards it resets pendingAction to 0 and cancels the delayed entry
                // keyed by the key code as text.
                if ((coroutineScope.pendingAction == 1 && !coroutineScope.longPressActive)) {
                    owner.handleDpad( callback, keyCode, count);
                    KeyHandler coroutineScope_ = owner;
                    coroutineScope_.pendingAction = 0;
                    coroutineScope_.delayedRunner.cancel(String.valueOf(keyCode));
                }
                return kotlin.Unit.INSTANCE;

            default:
                // Any other mode calls handleDpad without checking state.
                owner.handleDpad(callback, keyCode, count);
                return kotlin.Unit.INSTANCE;
        }
    }
}
