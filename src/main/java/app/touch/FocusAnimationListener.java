/*
 * Gives a view animated feedback as it gains and loses focus. On focus gain it plays the in
 * animation and keeps its end state, raises elevation and translation Z to 1, restores full alpha
 * when dimming is on, and tints a plain vector icon with the focus color. Focus loss does the
 * reverse: the out animation, zero elevation, 0.8 alpha, and the normal icon color. A child with
 * id title, when present, runs its marquee only while the view is focused. The constructors choose
 * the animations and whether tinting is on.
 */
package app.touch;

import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import dev.talbera.meldalin.R;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class FocusAnimationListener implements View.OnFocusChangeListener {
    public Context context;
    public boolean dimWhenUnfocused;
    public int inAnimation;
    public int outAnimation;
    public boolean tintIcon;

    /**
     * Uses the default focus_in and focus_out animations, with tinting and dimming off.
     */
    public FocusAnimationListener(Context context) {
        this.tintIcon = false;
        this.dimWhenUnfocused = false;
        this.inAnimation = R.anim.focus_in;
        this.outAnimation = R.anim.focus_out;
        this.context = context;
    }

    /**
     * Takes custom in and out animation resources. Tinting and dimming stay off.
     */
    public FocusAnimationListener(Context context, int i, int i2) {
        this.tintIcon = false;
        this.dimWhenUnfocused = false;
        this.context = context;
        this.inAnimation = i;
        this.outAnimation = i2;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean tintIcon = this.tintIcon;
        // The icon is looked up only when tinting is on. With tinting off, the null imageView ends
        // the handler right after the animation and elevation steps.
        ImageView imageView = tintIcon ? (ImageView) v.findViewById(R.id.icon) : null;
        boolean dimAlpha = this.dimWhenUnfocused;
        Context ctx = this.context;
        TextView titleText = (TextView) v.findViewById(R.id.title);
        if (titleText != null) {
            // A TextView runs its marquee only while selected, so tying selection to focus scrolls
            // long titles only on the focused view.
            titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titleText.setSelected(hasFocus);
        }
        if (hasFocus) {
            Animation anim = AnimationUtils.loadAnimation(ctx, this.inAnimation);
            v.startAnimation(anim);
            // Keeps the animation's final transform applied after it ends, so the view stays in
            // its focused pose.
            anim.setFillAfter(true);
            // Raising elevation and translation Z lifts the focused view above its siblings in
            // drawing order.
            ViewCompat.setElevation(v, 1.0f);
            ViewCompat.setTranslationZ(v, 1.0f);
            if (dimAlpha) {
                v.setAlpha(1.0f);
            }
            if (imageView == null) {
                // Returning early skips the tinting below when there is no icon or drawable.
                return;
            }
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return;
            }
            boolean isBitmap = drawable instanceof BitmapDrawable;
            // AdaptiveIconDrawable exists only from API 26, so the type check is skipped below
            // that level.
            boolean isAdaptive = (Build.VERSION.SDK_INT >= 26) && (drawable instanceof AdaptiveIconDrawable);
            boolean isLayered = drawable instanceof LayerDrawable;
            // Only plain vector icons get tinted
            if (tintIcon && !isBitmap && !isLayered && !isAdaptive) {
                int focusColor = ContextCompat.getColor(ctx, R.color.icon_color_focus);
                imageView.setColorFilter(focusColor);
            }
        } else {
            Animation anim2 = AnimationUtils.loadAnimation(ctx, this.outAnimation);
            v.startAnimation(anim2);
            anim2.setFillAfter(true);
            // Focus loss drops elevation and translation Z back to 0. With dimming on, it also
            // fades the view to 0.8 alpha.
            ViewCompat.setElevation(v, 0.0f);
            ViewCompat.setTranslationZ(v, 0.0f);
            if (dimAlpha) {
                v.setAlpha(0.8f);
            }
            if (imageView == null) {
                return;
            }
            Drawable drawable2 = imageView.getDrawable();
            if (drawable2 == null) {
                return;
            }
            boolean isBitmap2 = drawable2 instanceof BitmapDrawable;
            boolean isAdaptive2 = (Build.VERSION.SDK_INT >= 26) && (drawable2 instanceof AdaptiveIconDrawable);
            boolean isLayered2 = drawable2 instanceof LayerDrawable;
            // Applies the normal icon color with the same drawable filter used on focus, so the
            // icon does not keep the focus tint.
            if (tintIcon && !isBitmap2 && !isLayered2 && !isAdaptive2) {
                int normalColor = ContextCompat.getColor(ctx, R.color.icon_color);
                imageView.setColorFilter(normalColor);
            }
        }
    }

    /**
     * Leaves context null and both animation ids at 0. These fields must be set before any focus
     * change, because onFocusChange loads its animations from them.
     */
    public FocusAnimationListener() {
    }

    /**
     * Uses the default animations, with icon tinting chosen by the caller.
     */
    public FocusAnimationListener(Context context, boolean tintIcon) {
        this.dimWhenUnfocused = false;
        this.inAnimation = R.anim.focus_in;
        this.outAnimation = R.anim.focus_out;
        this.context = context;
        this.tintIcon = tintIcon;
    }
}
