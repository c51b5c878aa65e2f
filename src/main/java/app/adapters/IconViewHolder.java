/*
 * Row holder whose cardView and icon stay null until its creator assigns them; the coroutines here
 * cast to it and read icon.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;


public final class IconViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView icon;

    public IconViewHolder(View itemview) {
        super(itemview);
    }
}
