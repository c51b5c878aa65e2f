package lookup;

import android.view.View;

// Forwarding class: stands for androidx.viewbinding.ViewBindings in the first commit's names (lookup.ViewLookup);
// hands each member on to ViewBindings.
public final class ViewLookup {
    private ViewLookup() {
    }

    /** androidx.viewbinding.ViewBindings.findChildViewById(View, int) */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
