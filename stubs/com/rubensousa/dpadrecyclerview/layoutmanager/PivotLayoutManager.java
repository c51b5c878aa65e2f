// Stand-in for com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager (DpadRecyclerView library, not
// served here), built on LinearLayoutManager: a list layout for D-pad navigation that keeps the child taking
// focus (the pivot) centred in the list instead of scrolling it just into view.
package com.rubensousa.dpadrecyclerview.layoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PivotLayoutManager extends LinearLayoutManager {

    public PivotLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    /** The adapter's item count (the name the decompiled callers use for getItemCount()). */
    public final int J() {
        return getItemCount();
    }

    /** Scrolls so that the child's centre meets the list's centre, as far as the list can scroll. */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        int dx = 0;
        int dy = 0;
        if (getOrientation() == RecyclerView.VERTICAL) {
            int listCentre = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
            dy = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2 - listCentre;
            if (!parent.canScrollVertically(Integer.signum(dy))) {
                dy = 0;
            }
        } else {
            int listCentre = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
            dx = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - listCentre;
            if (!parent.canScrollHorizontally(Integer.signum(dx))) {
                dx = 0;
            }
        }
        if (dx == 0 && dy == 0) {
            return false;
        }
        if (immediate) {
            parent.scrollBy(dx, dy);
        } else {
            parent.smoothScrollBy(dx, dy);
        }
        return true;
    }
}
