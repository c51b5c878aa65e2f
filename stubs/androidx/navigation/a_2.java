package androidx.navigation;

import android.app.Activity;

// Forwarding class: stands for an R8-merged static bag under the first commit's name androidx.navigation.a_2;
// hands each member on to the real library call.
public final class a_2 {
    private a_2() {
    }

    /** ActivityNavigator.applyPopAnimationsToPendingTransition(activity), called after a back press. */
    public static void f(Activity activity) {
        ActivityNavigator.applyPopAnimationsToPendingTransition(activity);
    }
}
