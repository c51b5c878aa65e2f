// Stand-in for com.rubensousa.dpadrecyclerview.DpadRecyclerView (DpadRecyclerView library, not served here): a
// RecyclerView for TV remotes. It lays out with a PivotLayoutManager, remembers the item that last held focus
// (the selected item) and gives focus back to it when the list is focused again.
package com.rubensousa.dpadrecyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;

public class DpadRecyclerView extends RecyclerView {
    /** The pivot layout manager in use, or null while another layout manager is set. */
    public PivotLayoutManager g1;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public DpadRecyclerView(Context context) {
        this(context, null);
    }

    public DpadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DpadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setLayoutManager(new PivotLayoutManager(context));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        g1 = layout instanceof PivotLayoutManager ? (PivotLayoutManager) layout : null;
    }

    /** The holder of a child view (the name the decompiled callers use for getChildViewHolder). */
    public final ViewHolder R(View child) {
        return getChildViewHolder(child);
    }

    /** Stops any scroll in progress (the name the decompiled callers use for stopScroll). */
    public final void B0() {
        stopScroll();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            selectedPosition = position;
        }
    }

    /**
     * A view inside one of this list's items (in a nested list) took focus: a nested list's pivot
     * selector tells its parent list (the library's onNestedChildFocused, which hands the view to the
     * parent's focus listeners). The stand-in keeps no focus listeners; the item holding the view is
     * made the selected item, as requestChildFocus does.
     */
    public void onNestedChildFocused(View view) {
        View item = findContainingItemView(view);
        int position = item == null ? RecyclerView.NO_POSITION : getChildAdapterPosition(item);
        if (position != RecyclerView.NO_POSITION) {
            selectedPosition = position;
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        LayoutManager layout = getLayoutManager();
        if (selectedPosition != RecyclerView.NO_POSITION && layout != null) {
            View selected = layout.findViewByPosition(selectedPosition);
            if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
