/*
 * Gives a view a rounded-rectangle outline over its full width and height with the given radius;
 * both kind branches do the same thing.
 */
package app.touch;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final float radius;

    public RoundOutlineProvider(int kind, float radius) {
        this.kind = kind;
        this.radius = radius;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                // The size is read on each call, so the outline follows the view when it is
                // resized.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
                break;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), this.radius);
                break;
        }
    }
}
