package app.dispatch2;

import android.content.Context;

/**
 * KeyHandler's companion: hands out the one KeyHandler of the process, creating it on first use
 * with the application context.
 */
public final class KeyHandlerCompanion {
    public KeyHandler getInstance(Context context) {
        KeyHandler handler = KeyHandler.instance;
        if (handler == null) {
            synchronized (this) {
                handler = KeyHandler.instance;
                if (handler == null) {
                    handler = new KeyHandler(context.getApplicationContext());
                    KeyHandler.instance = handler;
                }
            }
        }
        return handler;
    }

    /** The same as getInstance. */
    public KeyHandler obtain(Context context) {
        return getInstance(context);
    }
}
