/*
 * Captures a window, a key event and a repeat count for a KeyHandler, and when invoked asks the
 * handler to repeat the key with the count one higher.
 */
package app.dispatch2;

import android.view.KeyEvent;
import android.view.Window;

public final class KeyDispatchTask implements kotlin.jvm.functions.Function0 {
    public final KeyHandler owner;
    public final Window window;
    public final KeyEvent keyEvent;
    public final int keyCode;
    public final int count;

    public KeyDispatchTask(KeyHandler owner, Window window, KeyEvent key, int i, int i2) {
        this.owner = owner;
        this.window = window;
        this.keyEvent = key;
        this.keyCode = i;
        this.count = i2;
    }
    @Override
    public final Object invoke() {
        // A task built with count 3 passes 4.
        owner.repeatWindowKey(window, keyEvent, keyCode, count + 1);
        return kotlin.Unit.INSTANCE;
    }
}
