/*
 * Plain holder for a card row; its card, icon and badge fields start null and must be set by the
 * code that creates it.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;


public final class CardHolder extends RecyclerView.ViewHolder {
    public ImageView badgeView;
    public CardView cardView;
    public ImageView iconView;

    public CardHolder(View view) {
        super(view);
    }
}
