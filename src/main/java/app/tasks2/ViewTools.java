package app.tasks2;

import android.view.PointerIcon;
import android.view.View;

/** View helpers of the cursor overlay. */
public final class ViewTools {
    private ViewTools() {
    }

    /** Hides the system mouse pointer over the view, so only the app's own cursor shows (API 24+). */
    public static void disablePointerIcon(View view) {
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_NULL));
    }
}
