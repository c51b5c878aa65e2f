package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import recycler.RecyclerViewHolder;

/**
 * Holder whose cardView and icon start null and must be set before binding.
 */
public final class IconViewHolder extends RecyclerViewHolder {
    public CardView cardView;
    public ImageView icon;

    public IconViewHolder(View itemview) {
        super(itemview);
    }
}
