package app.model;

import recycler.RecyclerViewHolder;

import android.view.View;
import android.widget.TextView;

/**
 * titleView is set by HeaderItem.createViewHolder, not by this constructor.
 */
public final class HeaderHolder extends RecyclerViewHolder {
    public TextView titleView;

    public HeaderHolder(View view) {
        super(view);
    }
}
