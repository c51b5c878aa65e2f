package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * Holder for mode-1 rows of ActionAdapterHolder. Its icon and label are set in onCreateViewHolder.
 */
public final class ActivityViewHolder extends RecyclerViewHolder {
   public ImageView icon;
   public TextView label;

   public ActivityViewHolder(View itemView) {
      super(itemView);
   }
}
