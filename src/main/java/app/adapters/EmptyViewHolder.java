/*
 * A holder with no bound views, used for rows that need only a plain view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;


public final class EmptyViewHolder extends RecyclerView.ViewHolder {
   public EmptyViewHolder(View itemView) {
      super(itemView);
   }
}
