/*
 * Holder for one key code row. Its two text views are null until KeycodeItem.createViewHolder
 * assigns them right after construction.
 */
package app.inputevent.ui;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

public final class KeycodeViewHolder extends ViewHolder {
   public TextView codeView;
   public TextView titleView;

   public KeycodeViewHolder(View view) {
      super(view);
   }
}
