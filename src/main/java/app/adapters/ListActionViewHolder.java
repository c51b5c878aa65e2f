/*
 * BaseActionViewHolder subclass whose constructor only hands its view to the base.
 */
package app.adapters;

import android.view.View;

public final class ListActionViewHolder extends BaseActionViewHolder {
    public ListActionViewHolder(View view) {
        super(view);
    }
}
