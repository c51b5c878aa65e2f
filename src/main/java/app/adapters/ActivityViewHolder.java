/*
 * A plain row holder whose icon and label views the adapter assigns after construction instead of
 * looking them up here.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class ActivityViewHolder extends RecyclerView.ViewHolder {
   public ImageView icon;
   public TextView label;

   public ActivityViewHolder(View itemView) {
      super(itemView);
   }
}
