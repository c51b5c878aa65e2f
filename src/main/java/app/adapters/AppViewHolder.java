package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.RecyclerViewHolder;

/**
 * Holder whose icon and label are filled in by the adapter after construction.
 */
public final class AppViewHolder extends RecyclerViewHolder {
   public ImageView icon;
   public TextView label;

   public AppViewHolder(View itemView) {
      super(itemView);
   }
}
