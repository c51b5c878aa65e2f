/*
 * Shows a row of color swatches in a RecyclerView: each Integer in colors tints one swatch image,
 * and the swatch at selectedIndex also shows a checkmark. One ColorPickListener, built from this
 * adapter and the onPick callback, is attached to every swatch.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dev.talbera.meldalin.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ColorAdapter extends RecyclerView.Adapter {
    public int columnCount;
    public ArrayList colors;
    public View.OnClickListener clickListener;
    /**
     * Index of the swatch that shows the checkmark; -1, set by the two-argument constructor, means
     * none.
     */
    public int selectedIndex;
    /** The swatch selected before the last click; -1 when there was none. */
    public int previousPosition = -1;

    /**
     * Leaves colors null, so colors must be assigned before the adapter is attached or
     * getItemCount throws.
     */
    public ColorAdapter() {
    }

    /** Swatches of the given colors; a click selects the swatch and hands its color to onPick. */
    public ColorAdapter(ArrayList<Integer> colors, kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onPick) {
        this.colors = colors;
        this.columnCount = colors.size();
        this.selectedIndex = -1;
        this.clickListener = new ColorPickListener(this, onPick);
    }

    @Override
    public final int getItemCount() {
        return colors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorHolder colorHolder = (ColorHolder) holder;
        int color = ((Integer) colors.get(position)).intValue();
        colorHolder.colorView.setColorFilter(color);
        // Visibility is set in both branches on every bind, so a recycled holder never keeps a
        // stale checkmark.
        int i = this.selectedIndex;
        ImageView imageView = colorHolder.checkView;
        if (position == i) {
            imageView.setVisibility(0);
        } else {
            imageView.setVisibility(8);
        }
        // The same listener instance is reused for every swatch.
        colorHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131623998, parent, false);
        ColorHolder holder = new ColorHolder(view);
        holder.colorView = (ImageView) view.findViewById(R.id.color);
        holder.checkView = (ImageView) view.findViewById(R.id.checkmark);
        // Zero elevation keeps the swatches flat, with no shadow.
        androidx.core.view.ViewCompat.setElevation(view, 0.0f);
        return holder;
    }
}
