/*
 * Icon drawable that runs animation processors around its own drawing. draw passes the canvas and
 * the icon, contour, background and background-contour brushes to each processor's pre-draw step,
 * calls the inherited draw, then runs post-draw over CollectionExtensions.snapshot of the
 * processor list.
 */
package app.anim;

import android.content.res.Resources;
import android.graphics.Canvas;

import com.mikepenz.iconics.animation.IconicsAnimationProcessor;

import com.mikepenz.iconics.animation.IconicsAnimatedDrawable;
import app.collections.CollectionExtensions;
import util.arrays.Checks;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimatedDrawable extends IconicsAnimatedDrawable {
    /**
     * Holds IconicsAnimationProcessor instances; draw casts each element, so any other type fails
     * with ClassCastException while drawing.
     */
    public final ArrayList processors = new ArrayList();

    public AnimatedDrawable(Resources resources, Resources.Theme theme) {
        super(new android.view.ContextThemeWrapper(dev.talbera.meldalin.App.appContext, theme));
    }

    @Override // icons.AppIconDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Checks.checkParameter(canvas, "canvas");
        for (Object obj : this.processors) {
            ((IconicsAnimationProcessor) obj).processPreDraw(canvas, getIconBrush(), getContourBrush(), getBackgroundBrush(), getBackgroundContourBrush());
        }
        super.draw(canvas);
        Iterator it = CollectionExtensions.snapshot(this.processors).iterator();
        while (it.hasNext()) {
            ((IconicsAnimationProcessor) it.next()).processPostDraw(canvas);
        }
    }
}
