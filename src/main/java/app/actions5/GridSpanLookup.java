/*
 * Tells a GridLayoutManager how many columns each adapter position spans, asking the fragment's
 * adapter for that item's view type.
 */
package app.actions5;

import app.adapters.ActionListAdapter;
import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final ActionListFragment fragment;
    public final int spanCount;

    public GridSpanLookup(ActionListFragment actionListFragment, int i) {
        super();
        this.fragment = actionListFragment;
        this.spanCount = i;
    }

    // View types 1 and 2 take the full row; everything else takes one cell.
    @Override
    public final int getSpanSize(int i) {
        Integer viewType;
        ActionListAdapter helper = this.fragment.helper;
        // With no adapter set yet the view type is null and every position spans one cell; with
        // spanCount 4, type 1 or 2 gives 4 and type 0 gives 1.
        if (helper != null) {
            viewType = helper.getItemViewType(i);
        } else {
            viewType = null;
        }
        if ((viewType == null || viewType.intValue() != 1) && (viewType == null || viewType.intValue() != 2)) {
            return 1;
        }
        return this.spanCount;
    }
}
