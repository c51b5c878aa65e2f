/*
 * Lazily creates and caches single instances of five classes, storing each in that class's static
 * instance field. Each getter reads the field; only when it is null does it take this provider's
 * lock, read the field again and build the object. Callers that waited on the same provider's lock
 * therefore receive the instance the first caller stored.
 */
package app.dispatch2;

import android.content.Context;

public final class SingletonProvider {


    public NightModeManager getSessionStore(Context context) {
        NightModeManager n = NightModeManager.instance;
        if (n == null) {
            synchronized (this) {
                n = NightModeManager.instance;
                if (n == null) {
                    // NightModeManager and ConfigStore receive the context exactly as passed,
                    // while the other three receive its application context.
                    n = new NightModeManager(context);
                    NightModeManager.instance = n;
                }
            }
        }
        // Once an instance is cached, later calls return it and ignore their context argument.
        return n;
    }
    public OverlayController getOverlayManager(Context context) {
        OverlayController n = OverlayController.instance;
        if (n == null) {
            synchronized (this) {
                n = OverlayController.instance;
                if (n == null) {
                    // The cached instance holds the application context rather than the caller's
                    // context.
                    n = new OverlayController(context.getApplicationContext());
                    OverlayController.instance = n;
                }
            }
        }
        return n;
    }

    public KeyHandler getMediaKeyHandler(Context context) {
        KeyHandler n = KeyHandler.instance;
        if (n == null) {
            synchronized (this) {
                n = KeyHandler.instance;
                if (n == null) {
                    n = new KeyHandler(context.getApplicationContext());
                    KeyHandler.instance = n;
                }
            }
        }
        return n;
    }

    public ResultCallback getEventRouter(Context context) {
        ResultCallback n = ResultCallback.instance;
        if (n == null) {
            synchronized (this) {
                n = ResultCallback.instance;
                if (n == null) {
                    n = new ResultCallback(context.getApplicationContext());
                    ResultCallback.instance = n;
                }
            }
        }
        return n;
    }
    public ConfigStore getTaskQueue (Context context) {
        ConfigStore n = ConfigStore.instance;
        if (n == null) {
            synchronized (this) {
                n = ConfigStore.instance;
                if (n == null) {
                    n = new ConfigStore(context);
                    ConfigStore.instance = n;
                }
            }
        }
        return n;
    }

}
