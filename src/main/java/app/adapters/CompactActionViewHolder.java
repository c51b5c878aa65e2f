/*
 * BaseActionViewHolder subclass that only passes its view to the base constructor.
 */
package app.adapters;

import android.view.View;

public final class CompactActionViewHolder extends BaseActionViewHolder {
    public CompactActionViewHolder(View view) {
        super(view);
    }

}
