/*
 * A hover listener that makes pointer hover act like focus on preference rows. Entering a row
 * styles it as selected, requests focus and clears focus from the row the adapter last recorded,
 * then records this row. Leaving a row removes the selected style.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceViewHolder;


public final class HoverFocusListener implements View.OnHoverListener {
   public final PreferenceAdapter host;
   public final View itemView;
   public final PreferenceViewHolder holder;

   public HoverFocusListener(PreferenceAdapter host, View itemView, PreferenceViewHolder holder) {
      this.host = host;
      this.itemView = itemView;
      this.holder = holder;
   }

   @Override
   public final boolean onHover(View hovered, MotionEvent event) {
      int action = event.getAction();
      PreferenceAdapter adapter = this.host;
      View view = this.itemView;
      RecyclerView.ViewHolder viewHolder = this.holder;
      // Actions 9 and 10 are MotionEvent hover enter and hover exit; other actions are ignored,
      // and returning false leaves the event for normal hover handling.
      if(action != 9) {
         if(action == 10) {
            adapter.applySelectionStyle(viewHolder.getPosition(), view, false);
         }
      } else {
         adapter.applySelectionStyle(viewHolder.getPosition(), view, true);
         view.requestFocus();
         View focused = adapter.focusedView;
         if(focused != null && focused != view) {
            focused.clearFocus();
         }

         adapter.focusedView = view;
      }

      return false;
   }
}
