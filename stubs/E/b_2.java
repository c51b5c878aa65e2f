package E;

import android.content.Context;

// Forwarding class: stands for androidx.core.content.ContextCompat under the first commit's name E.b_2;
// hands each member on to the real ContextCompat call.
public final class b_2 {
    private b_2() {
    }

    /** ContextCompat.getColor(Context, int) */
    public static int a(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    /** ContextCompat.getSystemService(Context, Class) */
    public static Object b(Context context, Class serviceClass) {
        return androidx.core.content.ContextCompat.getSystemService(context, serviceClass);
    }
}
