/*
 * Holds a list row view for a RecyclerView, plus an InputPairBaseBinding field that starts null
 * until assigned.
 */
package app.config.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.binding.InputPairBaseBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public InputPairBaseBinding itemBinding;

    public ItemViewHolder(View view) {
        super(view);
    }
}
