// Stand-in (DpadRecyclerView library, not served here): the layout configuration of a PivotLayoutManager
// (LayoutConfiguration in the library), under the name its callers use: orientation, span count and whether
// the layout is reversed.
package dpadlayout;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutConfig {
    public int orientation = RecyclerView.VERTICAL;
    public int spanCount = 1;
    public boolean reverseLayout;

    public boolean isVertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    public boolean isHorizontal() {
        return orientation == RecyclerView.HORIZONTAL;
    }
}
