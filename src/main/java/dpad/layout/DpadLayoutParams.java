/*
 * RecyclerView layout params that also carry a per-child offset and span data. The span fields
 * start at size 1 and index -1 only through the width/height constructor; every copying
 * constructor passes the source to the superclass alone and leaves all four fields at 0.
 */
package dpad.layout;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class DpadLayoutParams extends RecyclerView.LayoutParams {

    public int offset;
    public int spanSize;
    public int spanIndex;
    public int spanGroupIndex;

    public DpadLayoutParams(RecyclerView.LayoutParams recyclerLayoutParams) {
        super(recyclerLayoutParams);
    }

    public DpadLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DpadLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public DpadLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    /**
     * With spanSize 1, spanIndex -1 and spanGroupIndex -1, a freshly created child occupies one
     * span with no span or group assigned yet.
     */
    public DpadLayoutParams(int i, int i2) {
        super(i, i2);
        this.spanSize = 1;
        this.spanIndex = -1;
        this.spanGroupIndex = -1;
    }
}
