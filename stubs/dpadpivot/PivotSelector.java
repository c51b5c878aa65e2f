// Stand-in (DpadRecyclerView library, not served here): remembers the position of the selected item (the pivot)
// of a PivotLayoutManager.
package dpadpivot;

import androidx.recyclerview.widget.RecyclerView;

public class PivotSelector {
    public int position = RecyclerView.NO_POSITION;
}
