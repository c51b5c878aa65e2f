/*
 * RecyclerView scroll listener that holds a spacing value set once in the constructor and read in
 * onScrolled. KeycodeDialogFragment registers one with spacing 0.
 */
package app.inputevent.ui;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

public final class GridScrollListener extends OnScrollListener {
   public final int spacing;

   public GridScrollListener(int spacing) {
      super();
      this.spacing = spacing;
   }

   @Override
   public final void onScrolled(RecyclerView view, int dx, int dy) {
      int value = this.spacing;
   }

   private final void onScrollStarted(RecyclerView view, int dx, int dy) {
   }

   private final void onScrollPaused(RecyclerView view, int dx, int dy) {
   }

   private final void onScrollSettled(RecyclerView view, int dx, int dy) {
   }

}
