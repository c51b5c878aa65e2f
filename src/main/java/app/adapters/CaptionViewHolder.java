package app.adapters;

import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

import app.ui.viewtree.ViewCompatHelper;
import app.ui.viewtree.ViewCompatHelper2;
import recycler.RecyclerViewHolder;

/**
 * Holds the caption text view; the root's elevation is set to zero when the holder is created.
 */
public final class CaptionViewHolder extends RecyclerViewHolder {
    public final TextView captionView;

    public CaptionViewHolder(View view) {
        super(view);
        this.captionView = (TextView) view.findViewById(2131427914);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewCompatHelper2.setElevation(view, 0.0f);
    }

}
