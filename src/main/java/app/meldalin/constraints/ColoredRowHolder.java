/*
 * Caches the three TextViews of one list row, found by id once when the holder is built, so
 * HighlightableItem can set their text, colors and listeners on every bind without searching the
 * view tree again.
 */
package app.meldalin.constraints;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dev.talbera.meldalin.R;

public final class ColoredRowHolder extends RecyclerView.ViewHolder {
    public final TextView typeLabel;
    public final TextView primaryLabel;
    public final TextView secondaryLabel;

    public ColoredRowHolder(View view) {
        super(view);
        this.typeLabel = (TextView) view.findViewById(R.id.item_type);
        this.primaryLabel = (TextView) view.findViewById(R.id.r_query_input);
        this.secondaryLabel = (TextView) view.findViewById(R.id.item_tag);
    }
}
