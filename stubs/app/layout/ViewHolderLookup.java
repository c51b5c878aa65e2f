// Stand-in (DpadRecyclerView library, not served here): the library's LayoutInfo under the name that the pivot
// helpers of the first commit use (FocusHandler, PivotHelper, ActionRepository): the layout manager, the holder of
// a child view, and whether a layout pass is running.
package app.layout;

import androidx.recyclerview.widget.RecyclerView;

import dpadinfo.LayoutInfo;
import dpadlayout.LayoutConfig;

public class ViewHolderLookup extends LayoutInfo {
    /** Set by the layout manager while it lays out its children; focus updates wait until it clears. */
    public boolean isLayoutInProgress;

    public ViewHolderLookup(RecyclerView.LayoutManager layoutManager, LayoutConfig config) {
        super(layoutManager, config);
    }
}
