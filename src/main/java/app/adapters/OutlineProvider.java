/*
 * Supplies view outlines in one of two ways chosen by kind. Kind 0 gives a rounded rectangle with
 * a 5 dp radius, taken from the density of the owning ItemAdapter's context. Any other kind needs
 * an OutlineOnlyWithChildrenFrameLayout owner. While that layout has children it calls getOutline
 * on the layout's m, and once it is empty it falls back to the background outline.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.leanback.preference.internal.OutlineOnlyWithChildrenFrameLayout;

public final class OutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object owner;

    public OutlineProvider(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                // The radius is cut to whole pixels before use: density 1.5 gives 7.5, kept as 7.
                float f = (int) (5 * ((Context) ((ItemAdapter) this.owner).getContext()).getResources().getDisplayMetrics().density);
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), f);
                return;
            default:
                // The cast throws ClassCastException when a kind other than 0 is given any other
                // owner.
                OutlineOnlyWithChildrenFrameLayout outlineOnlyWithChildrenFrameLayout = (OutlineOnlyWithChildrenFrameLayout) this.owner;
                if (outlineOnlyWithChildrenFrameLayout.getChildCount() > 0) {
                    outlineOnlyWithChildrenFrameLayout.m.getOutline(view, outline);
                    return;
                } else {
                    ViewOutlineProvider.BACKGROUND.getOutline(view, outline);
                    return;
                }
        }
    }
}
