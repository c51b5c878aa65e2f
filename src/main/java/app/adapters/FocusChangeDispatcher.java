/*
 * One focus listener shared by three adapters, chosen by kind. Kind 0 is for ActionModelAdapter
 * with ActionHolder, kind 1 for QuickActionsAdapter with IconViewHolder, and any other value for
 * MenuAdapter with BaseActionViewHolder and a FocusHighlightListener. Each branch first lets the
 * wrapped listener handle the change, then asks the adapter to reload the icon for tag.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.touch.FocusAnimationListener;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final String tag;
    public final int kind;
    public final FocusAnimationListener owner;
    public final RecyclerView.Adapter dispatcher;


    /**
     * owner, dispatcher and holder must match kind, because onFocusChange casts them per branch
     * and a mismatch throws ClassCastException.
     */
    public FocusChangeDispatcher(FocusAnimationListener owner, RecyclerView.Adapter dispatcher, RecyclerView.ViewHolder holder, String tag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                FocusAnimatedListener anim = (FocusAnimatedListener) this.owner;
                anim.onFocusChange(view, hasFocus);
                ImageView iconView = ((ActionHolder) this.holder).iconView;
                // The image is reloaded after the wrapped listener has run, and hasFocus is passed
                // to loadImage unchanged.
                ActionModelAdapter.loadImage((ActionModelAdapter) this.dispatcher, iconView, tag, hasFocus);
                return;
            }
            case 1: {
                FocusAnimatedListener listener = (FocusAnimatedListener) this.owner;
                listener.onFocusChange(view, hasFocus);
                ImageView iconView = ((IconViewHolder) this.holder).icon;
                QuickActionsAdapter.loadIcon((QuickActionsAdapter) this.dispatcher, iconView, tag, hasFocus);
                return;
            }
            default: {
                FocusHighlightListener listener2 = (FocusHighlightListener) this.owner;
                listener2.onFocusChange(view, hasFocus);
                ImageView iconView2 = ((BaseActionViewHolder) this.holder).getActionIcon();
                MenuAdapter.loadImageInto((MenuAdapter) this.dispatcher, iconView2, tag, hasFocus);
                return;
            }
        }
    }
}
