package app.adapters;

import android.view.View;
import android.widget.TextView;

import java.util.WeakHashMap;

import app.ui.viewtree.ViewCompatHelper;
import app.ui.viewtree.ViewCompatHelper2;
import recycler.RecyclerViewHolder;

/**
 * Holds the title text view; the root's elevation is set to zero on creation.
 */
public final class TitleViewHolder extends RecyclerViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(2131427914);
        WeakHashMap viewMap = ViewCompatHelper.viewMap;
        ViewCompatHelper2.setElevation(view, 0.0f);
    }

}
