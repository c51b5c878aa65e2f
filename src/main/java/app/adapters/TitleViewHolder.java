/*
 * Holder for a title row that keeps its one TextView and sets the row's elevation to zero so it
 * lies flat.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131427914);
        ViewCompat.setElevation(view, 0.0f);
    }

}
