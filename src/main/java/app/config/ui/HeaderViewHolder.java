package app.config.ui;

import K0.u0_2;

import android.view.View;

import app.binding.CardOptionBaseBinding;

/**
 * The binding starts null and has to be assigned before it is used.
 */
public final class HeaderViewHolder extends u0_2 {
    public CardOptionBaseBinding itemBinding;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
