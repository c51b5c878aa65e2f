package app.adapters;

import android.view.View;

import recycler.RecyclerViewHolder;

/**
 * Holder with no bound views, for rows that show no data.
 */
public final class EmptyViewHolder extends RecyclerViewHolder {
   public EmptyViewHolder(View itemView) {
      super(itemView);
   }
}
