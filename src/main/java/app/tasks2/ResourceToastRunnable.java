package app.tasks2;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a string resource as a toast of the given length (1 = long), at the given gravity (-1 =
 * the default place); posted to the main thread.
 */
public final class ResourceToastRunnable implements Runnable {
    public final Context context;
    public final int resId;
    public final int length;
    public final int gravity;

    public ResourceToastRunnable(Context context, int resId, int length, int gravity) {
        this.context = context;
        this.resId = resId;
        this.length = length;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(context, resId, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
