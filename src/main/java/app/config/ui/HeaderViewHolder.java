/*
 * Holds a list row view for a RecyclerView, plus a CardOptionBaseBinding field that starts null
 * until assigned.
 */
package app.config.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.binding.CardOptionBaseBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public CardOptionBaseBinding itemBinding;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
