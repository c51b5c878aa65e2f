package dev.talbera.meldalin.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.dispatch2.ToastOverlay;
import app.startup.DispatchRunnable;
import app.tasks2.ResourceToastRunnable;

public final class ToastUtil {
    /**
     * Bound to the main looper, so runnables posted here always run on the UI thread, whatever
     * thread calls.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The same main-thread handler, under the name most callers read. */
    public static final Handler handler = mainHandler;

    public static void showMessage(int duration, Context context, String message) {
        // From API 33 the message goes through the shared overlay queue; older versions post a
        // runnable to the main thread instead.
        if (Build.VERSION.SDK_INT >= 33) {
            ToastOverlay.lock.get(context).enqueue(duration, -1, message);
        } else {
            ToastOverlay.lock.get(context).enqueue(duration, -1, message);
        }
    }

    public static void showMessageResource(Context context, int resId, int priority, int duration) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The argument order differs from showMessage: priority comes first and duration
            // second, not duration then -1.
            ToastOverlay.lock.get(context).enqueue(priority, duration, context.getString(resId));
        } else {
            mainHandler.post(new ResourceToastRunnable(context, resId, priority, duration));
        }
    }

    // Bit 4 of flags selects the default priority of 1
    public static void showMessageResourceDefault(Context context, int resId, int priority, int flags) {
        showMessageResource(context, resId, (flags & 4) != 0 ? 1 : priority, -1);
    }

    // Bit 4 of flags selects the default duration of 1
    public static void showMessageDefault(Context context, String message, int duration, int flags) {
        showMessage((flags & 4) != 0 ? 1 : duration, context, message);
    }

    /** showMessageResourceDefault under the name its callers use. */
    public static void show(Context context, int resId, int priority, int flags) {
        showMessageResourceDefault(context, resId, priority, flags);
    }

    /** showMessageResourceDefault under the name the overlay callers use. */
    public static void showToast(Context context, int resId, int priority, int flags) {
        showMessageResourceDefault(context, resId, priority, flags);
    }

    /** showMessageDefault under the name its callers use. */
    public static void show(Context context, String message, int duration, int flags) {
        showMessageDefault(context, message, duration, flags);
    }
}
