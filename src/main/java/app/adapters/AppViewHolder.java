/*
 * A bare holder for app rows; ActionItemCallback fills its icon and label fields right after
 * creating it.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public final class AppViewHolder extends RecyclerView.ViewHolder {
   public ImageView icon;
   public TextView label;

   public AppViewHolder(View itemView) {
      super(itemView);
   }
}
