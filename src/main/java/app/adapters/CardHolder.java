package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import K0.u0_2;

/**
 * Holder for a card with an icon and a badge; all three view fields start null until assigned.
 */
public final class CardHolder extends u0_2 {
    public ImageView badgeView;
    public CardView cardView;
    public ImageView iconView;

    public CardHolder(View view) {
        super(view);
    }
}
