package app.config.ui;

import K0.u0_2;

import android.view.View;

import app.binding.InputPairBaseBinding;

/**
 * The binding starts null and has to be assigned before it is used.
 */
public final class ItemViewHolder extends u0_2 {
    public InputPairBaseBinding itemBinding;

    public ItemViewHolder(View view) {
        super(view);
    }
}
