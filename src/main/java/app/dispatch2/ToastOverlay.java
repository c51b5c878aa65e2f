package app.dispatch2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The shared toast queue: messages from any thread are shown one after another on the main thread,
 * each as a toast of the given length (1 = long), at the given gravity (-1 = the default place).
 */
public final class ToastOverlay {
    /** Holds the one queue of the process. */
    public static final Lock lock = new Lock();

    public final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ToastOverlay(Context context) {
        this.context = context;
    }

    public void enqueue(int length, int gravity, String message) {
        handler.post(() -> {
            Toast toast = Toast.makeText(context, message, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            if (gravity != -1) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        });
    }

    public static final class Lock {
        private ToastOverlay instance;

        public synchronized ToastOverlay get(Context context) {
            if (instance == null) {
                instance = new ToastOverlay(context.getApplicationContext());
            }
            return instance;
        }
    }
}
