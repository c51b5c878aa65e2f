package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;
import util.arrays.Checks;

public abstract class BaseActionViewHolder extends RecyclerViewHolder {
    public ImageView actionIcon;
    public TextView label;

    public BaseActionViewHolder(View view) {
        super(view);
    }

    /**
     * Never returns null: if actionIcon was not assigned yet, the lookup ends in an exception
     * instead.
     */
    public final ImageView getActionIcon() {
        ImageView imageView = this.actionIcon;
        if (imageView != null) {
            return imageView;
        }
        Checks.throwUninitialized("actionIcon");
        throw null;
    }

}
