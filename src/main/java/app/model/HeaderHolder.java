/*
 * Section header row holder; HeaderItem.createViewHolder fills titleView after construction.
 */
package app.model;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class HeaderHolder extends ViewHolder {
    public TextView titleView;

    public HeaderHolder(View view) {
        super(view);
    }
}
