package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import K0.u0_2;

/**
 * Holder with an icon and a title; both fields start null until assigned.
 */
public final class IconTextHolder extends u0_2 {
    public ImageView iconView;
    public TextView titleView;

    public IconTextHolder(View view) {
        super(view);
    }
}
