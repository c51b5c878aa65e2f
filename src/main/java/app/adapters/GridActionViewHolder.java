/*
 * Concrete BaseActionViewHolder that adds nothing beyond forwarding its view.
 */
package app.adapters;

import android.view.View;

public final class GridActionViewHolder extends BaseActionViewHolder {
    public GridActionViewHolder(View view) {
        super(view);
    }

}
