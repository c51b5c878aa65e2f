/*
 * A click listener with an empty body; clicks on its view do nothing.
 */
package app.adapters;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

   @Override
   public final void onClick(View view) {}
}
