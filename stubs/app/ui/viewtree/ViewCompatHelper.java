package app.ui.viewtree;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

// Forwarding class: stands for androidx.core.view.ViewCompat in the first commit's names (app.ui.viewtree.ViewCompatHelper
// and app.ui.viewtree.ViewCompatHelper2); hands each member on to ViewCompat. Their viewMap/viewRefs/TAGS fields were
// class-init reads of ViewCompat's private maps into unused locals, dropped at the call sites.
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    /** ViewCompat.setElevation(View, float) */
    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    /** ViewCompat.setZ(View, float) */
    public static void setZCompat(View view, float z) {
        ViewCompat.setZ(view, z);
    }

    /** ViewCompat.setAlpha(View, float) */
    public static void setAlpha(View view, float alpha) {
        ViewCompat.setAlpha(view, alpha);
    }

    /** ViewCompat.setOnApplyWindowInsetsListener(View, OnApplyWindowInsetsListener) */
    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    /** ViewCompat.setOnApplyWindowInsetsListener(View, OnApplyWindowInsetsListener) */
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
