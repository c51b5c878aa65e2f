/*
 * Holder for a caption row that caches the single TextView it shows and zeroes the row's elevation
 * so it draws flat.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public final class CaptionViewHolder extends RecyclerView.ViewHolder {
    public final TextView captionView;

    public CaptionViewHolder(View view) {
        super(view);
        this.captionView = (TextView) view.findViewById(2131427914);
        ViewCompat.setElevation(view, 0.0f);
    }

}
