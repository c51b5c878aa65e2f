// Stand-in (DpadRecyclerView library, not served here): layout facts a PivotLayoutManager's helpers read, under
// the name its callers use: the layout manager, its configuration, span groups and the holder of a child view.
package dpadinfo;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import dpadlayout.LayoutConfig;

public class LayoutInfo {
    public final RecyclerView.LayoutManager layoutManager;
    public final LayoutConfig config;
    /** When set, row moves keep the platform's focus choice instead of searching the next rows. */
    public boolean rowSearchDisabled;

    public LayoutInfo(RecyclerView.LayoutManager layoutManager, LayoutConfig config) {
        this.layoutManager = layoutManager;
        this.config = config;
    }

    public boolean isLayoutReversed() {
        return config.reverseLayout;
    }

    /** The span group (row of a vertical grid, column of a horizontal one) of an adapter position. */
    public int getSpanGroupIndex(int position) {
        return position / Math.max(1, config.spanCount);
    }

    /** The holder of the list item that contains view, or null if view is not in a RecyclerView. */
    public RecyclerView.ViewHolder findViewHolder(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        return parent == null ? null : ((RecyclerView) parent).findContainingViewHolder(view);
    }

    public static boolean canTakeFocus(View view) {
        return view.getVisibility() == View.VISIBLE && view.hasFocusable();
    }
}
