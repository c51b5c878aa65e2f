/*
 * Focus listener for adapter rows that applies adapter-aware rules on top of
 * FocusAnimationListener's in/out animations. One constructor uses focus_in/focus_out; the other
 * uses scale_up/scale_down with icon tinting and no dimming. While the adapter's focusable flag is
 * set, onFocusChange does nothing. Otherwise, when animate is set, it shows or hides the row's
 * badge and lets the base animation run only for the row at the adapter's position.
 */
package app.adapters;

import dev.talbera.meldalin.R;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.touch.FocusAnimationListener;

public final class FocusAnimatedListener extends FocusAnimationListener {
    public final ActionAdapterBase owner;
    public final RecyclerView.ViewHolder holder;

    public FocusAnimatedListener(ActionAdapterBase owner, Context context, RecyclerView.ViewHolder holder) {
        super(context, R.anim.focus_in, R.anim.focus_out);
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * This constructor sets the base fields directly instead of passing them to a super
     * constructor; the int argument only selects this overload.
     */
    public FocusAnimatedListener(ActionAdapterBase owner, Context context, RecyclerView.ViewHolder holder, int mode) {
        this.owner = owner;
        dimWhenUnfocused = false;
        this.context = context;
        inAnimation = R.anim.scale_up;
        outAnimation = R.anim.scale_down;
        tintIcon = true;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        RecyclerView.ViewHolder localHolder;
        ActionAdapterBase adapterBase = owner;
        View v = view;
        ImageView view2 = (ImageView) v.findViewById(2131427495);

        if (!adapterBase.focusable) {
            localHolder = holder;
            if (hasFocus) {
                if (adapterBase.animate) {
                    view2.setVisibility(0);
                    view2.startAnimation(AnimationUtils.loadAnimation(adapterBase.context2, R.anim.abc_fade_in));
                }
                // For example, with animate on and position 2, when the row at 3 gains focus its
                // badge fades in but the base animation is skipped; with animate off, every row
                // animates.
                if (!adapterBase.animate || localHolder.getPosition() == adapterBase.position) {
                    super.onFocusChange(v, hasFocus);
                    return;
                }
            } else {
                if (adapterBase.animate) {
                    // Visibility 8 is View.GONE, so the hidden badge also gives up its layout
                    // space.
                    view2.setVisibility(8);
                    view2.clearAnimation();
                }
                if (!adapterBase.animate || localHolder.getPosition() == adapterBase.position) {
                    super.onFocusChange(v, hasFocus);
                }
            }
        }
    }

}
