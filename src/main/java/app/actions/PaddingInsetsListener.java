/*
 * Applies window insets to a pair of views. The owner ViewGroup gets the bottom inset as its
 * bottom padding, and the payload view's height is set to that same bottom value. When the bottom
 * inset is zero or less, the kind field is used as the fallback padding. The insets object passed
 * in is returned as is.
 */
package app.actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dev.talbera.meldalin.services.GamepadService;

import androidx.core.graphics.Insets;

public final class PaddingInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Stores the ViewGroup as owner and the View as payload, the reverse of the parameter order.
     */
    public PaddingInsetsListener(int kind, View view, ViewGroup viewGroup) {
        this.kind = kind;
        this.owner = viewGroup;
        this.payload = view;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        GamepadService gamepadService = GamepadService.instance;
        Insets insetValues = insets.getInsets(135);
        int bottomPadding = insetValues.bottom;
        // Example: with a bottom inset of 0 and kind 24, the padding becomes 24 while the spacer
        // height stays 0, because the height always uses the raw inset.
        if (bottomPadding <= 0) {
            bottomPadding = this.kind;
        }
        ViewGroup viewGroup = (ViewGroup) this.owner;
        // A null owner skips the padding step, but the payload must be non-null because its layout
        // params are read below.
        if (viewGroup != null)
            viewGroup.setPadding(viewGroup.getPaddingLeft(), viewGroup.getPaddingTop(), viewGroup.getPaddingRight(), bottomPadding);

        View spacerView = (View) this.payload;
        ViewGroup.LayoutParams layoutParams = spacerView.getLayoutParams();
        layoutParams.height = insetValues.bottom;
        spacerView.setLayoutParams(layoutParams);
        return insets;
    }

    /**
     * General constructor that stores owner and payload in parameter order with no type checks;
     * onApplyWindowInsets later casts them to ViewGroup and View.
     */
    public PaddingInsetsListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.owner = obj;
        this.payload = obj2;
    }
}
