/*
 * Tracks the pivot of a DpadRecyclerView, a clamped adapter position plus an offset, and resolves
 * the view holder currently laid out at that position. updateFocusedHolder records that holder
 * and, when a child still has a layout pending, posts focusRunnable on the next animation frame.
 * onRequestChildFocus accepts focus only from views whose nearest RecyclerView ancestor is this
 * handler's list and forwards it to an enclosing DpadRecyclerView. Every method except setPivot
 * does nothing until recyclerView is set.
 */
package dpad.layout;

import app.actions.DispatchTask;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.config.ui.HeaderViewHolder;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;

import java.util.ArrayList;

import app.layout.ViewHolderLookup;

public final class FocusHandler {
    public final PivotLayoutManager layoutManager;
    /**
     * Its layoutManager is used to find the child view at the pivot position.
     */
    public final ViewHolderLookup positionHelper;
    public DpadRecyclerView recyclerView;

    /**
     * Entries are cast to HeaderViewHolder when the listeners are walked.
     */
    public final ArrayList focusListeners;
    public final ArrayList pendingFocusListeners;

    public ViewHolder focusedHolder;

    public boolean isPendingFocus;
    public View pendingFocusView;
    /**
     * -1 means no pivot; setPivot stores -1 when the list has no items.
     */
    public int pivotPosition;
    public int pivotOffset;
    public int scrollOffset;

    /**
     * While true, onRequestChildFocus still focuses the view but does no further pivot or parent
     * handling.
     */
    public boolean isFocusLocked;

    /**
     * Walks up from the view's parent, not the view itself, and returns the nearest RecyclerView
     * ancestor, or null when the chain ends without one.
     */
    public final static RecyclerView findParentRecyclerView(View view) {
        RecyclerView recyclerView2;
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (!(parent instanceof RecyclerView)) {
                recyclerView2 = null;
            } else {
                recyclerView2 = (RecyclerView) parent;
            }
            if (recyclerView2 != null) {
                return recyclerView2;
            }
        }
        return null;
    }
    /**
     * Posted by updateFocusedHolder when a child still needs layout.
     */
    public final DispatchTask focusRunnable = new DispatchTask(17, this);

    /**
     * Resolves the holder at pivotPosition, walks focusListeners from last to first, stores the
     * holder in focusedHolder, and finally checks whether any laid-out child still requests
     * layout.
     */
    public final void updateFocusedHolder() {
        ViewHolder recyclerViewHolder;
        if (this.recyclerView != null) {
            int pivotPosition = this.pivotPosition;
            ViewHolderLookup viewHolderLookup = this.positionHelper;
            DpadRecyclerView viewHolder = this.recyclerView;
            if (viewHolder != null) {
                ViewHolder holder = null;
                LayoutManager layoutManager = viewHolderLookup.layoutManager;
                // A pivot of -1, or a position with no laid-out view, leaves the holder null, and
                // null is then stored as the focused holder.
                View view = pivotPosition == -1 ? null : layoutManager.findViewByPosition(pivotPosition);
                if (view != null) {
                    holder = viewHolder.R(view);
                }
                recyclerViewHolder = holder;
            } else {
                recyclerViewHolder = null;
            }
            ViewHolder layoutManager = this.focusedHolder;
            ArrayList arrayList = this.focusListeners;
            if (recyclerViewHolder != layoutManager && layoutManager != null) {
                for (int i2 = arrayList.size() - 1; -1 < i2; i2--) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) arrayList.get(i2);
                    headerViewHolder.getClass();
                }
            }
            this.focusedHolder = recyclerViewHolder;
            if (recyclerViewHolder != null) {
                for (int i3 = arrayList.size() - 1; -1 < i3; i3--) {
                    HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) arrayList.get(i3);
                    headerViewHolder2.getClass();
                }
            } else {
                for (int i4 = arrayList.size() - 1; -1 < i4; i4--) {
                    HeaderViewHolder headerViewHolder3 = (HeaderViewHolder) arrayList.get(i4);
                    headerViewHolder3.getClass();
                }
            }
            // While a layout pass is in progress or requested on the list, the children are not
            // scanned and nothing is posted.
            if (viewHolderLookup.isLayoutInProgress || viewHolder.isLayoutRequested()) {
                return;
            }
            LayoutManager childLayout = viewHolderLookup.layoutManager;
            int i5 = childLayout.getChildCount();
            // Only the first child found with a pending layout causes a post; the scan stops
            // there.
            for (int i6 = 0; i6 < i5; i6++) {
                View child = childLayout.getChildAt(i6);
                if (child != null && child.isLayoutRequested()) {
                    viewHolder.postOnAnimation(this.focusRunnable);
                    return;
                }
            }
        }
    }

    /**
     * Resolves the holder at the pivot the same way as updateFocusedHolder, but through
     * getChildViewHolder, and leaves focusedHolder unchanged.
     */
    public final void notifyFocusedHolder() {
        ViewHolder recyclerViewHolder;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            int holder = this.pivotPosition;
            if (holder == -1) {
                recyclerViewHolder = null;
            } else {
                View view = this.positionHelper.layoutManager.findViewByPosition(holder);
                recyclerViewHolder = view != null ? recyclerView.getChildViewHolder(view) : null;
            }
            
            ArrayList arrayList;
            if (recyclerViewHolder != null) {
                arrayList = this.focusListeners;
                for (int i2 = arrayList.size() - 1; -1 < i2; i2--) {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) arrayList.get(i2);
                    headerViewHolder.getClass();
                }
                return;
            }
            ArrayList arrayList2 = this.focusListeners;
            for (int i3 = arrayList2.size() - 1; -1 < i3; i3--) {
                HeaderViewHolder headerViewHolder2 = (HeaderViewHolder) arrayList2.get(i3);
                headerViewHolder2.getClass();
            }
        }
    }

    public final void onRequestChildFocus(View view) {
        View view2;
        ViewHolder recyclerViewHolder;
        ArrayList arrayList;
        View child;
        RecyclerView parentRecyclerView;
        // Focus is requested before any of the early returns, so the view gets focus even when the
        // handler ignores it.
        view.requestFocus();
        // Rejects views that belong to a different, for example nested, RecyclerView than this
        // handler's list.
        if (this.isFocusLocked || (parentRecyclerView = this.recyclerView) == null || findParentRecyclerView(view) != parentRecyclerView) {
            return;
        }
        RecyclerView findParentRecyclerView = this.recyclerView;
        // If the view holds focus through a descendant, that descendant must also belong directly
        // to this list, otherwise the request is ignored.
        if (view.hasFocus() && !view.isFocused() && (child = view.findFocus()) != null) {
            if (!(findParentRecyclerView(child) == findParentRecyclerView)) {
                return;
            }
        }
        RecyclerView dpadRecyclerView = this.recyclerView;
        // findContainingItemView maps a view anywhere inside an item to the item's root view,
        // whose holder is then fetched.
        if (dpadRecyclerView != null && (child = dpadRecyclerView.findContainingItemView(view)) != null) {
            recyclerViewHolder = dpadRecyclerView.getChildViewHolder(child);
        } else {
            recyclerViewHolder = null;
        }
        if (recyclerViewHolder != null) {
            arrayList = this.pendingFocusListeners;
            int last = arrayList.size() - 1;
            if (-1 < last) {
                // any entry in this list fails its cast
                arrayList.get(last).getClass();
                throw new ClassCastException();
            }
            // The list's own nearest RecyclerView ancestor, the outer list that may need to learn
            // about this focus change.
            view2 = findParentRecyclerView(dpadRecyclerView);
        } else {
            view2 = null;
        }
        // Only an enclosing DpadRecyclerView is notified; other RecyclerView types are dropped
        // here.
        if (!(view2 instanceof DpadRecyclerView)) {
            view2 = null;
        }
        DpadRecyclerView parentView = (DpadRecyclerView) view2;
        if (parentView != null) {
            parentView.getClass();
            PivotLayoutManager layoutManager = parentView.g1;
            // The nested-focus callback runs only when the parent's g1 field is non-null.
            if (layoutManager != null) {
                parentView.onNestedChildFocused(view);
            }
        }
    }

    /**
     * Clears pendingFocusView, then keeps the given view only when a holder exists at the pivot
     * and the view is not inside that holder's item view; with no list or no holder it stays null.
     */
    public final void setPendingFocusView(View view) {
        this.pendingFocusView = null;
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            ViewHolder viewHolder = recycler.findViewHolderForLayoutPosition(this.pivotPosition);
            if (viewHolder != null) {
                ViewParent parent = view.getParent();
                // The walk starts at the view's parent, so a view that is itself the item view is
                // not matched and gets stored.
                while (parent != null) {
                    if (parent == viewHolder.itemView) {
                        ArrayList arrayList = this.pendingFocusListeners;
                        int last = arrayList.size() - 1;
                        if (-1 < last) {
                            // any entry in this list fails its cast
                            arrayList.get(last).getClass();
                            throw new ClassCastException();
                        }
                        return;
                    } else {
                        parent = parent.getParent();
                    }
                }
                this.pendingFocusView = view;
            }
        }
    }

    /**
     * Clamps n into 0..J()-1, or -1 when J() returns 0, and returns whether position or offset
     * changed; with J() at 5, n of 9 becomes 4 and n of -3 becomes 0.
     */
    public final boolean setPivot(int n, int n2) {
        int i2 = this.pivotPosition;
        int i3 = this.pivotOffset;
        PivotLayoutManager recyclerView = this.layoutManager;
        int itemCount = recyclerView.J();
        int coerceAtMost = itemCount == 0 ? -1 : Math.max((int) 0, Math.min((int) (itemCount - 1), n));
        this.pivotPosition = coerceAtMost;
        this.pivotOffset = n2;
        if (coerceAtMost != i2 || n2 != i3) {
            return true;
        }
        return false;
    }

    /**
     * The pivot starts at -1, so nothing is resolved until setPivot is called.
     */
    public FocusHandler(PivotLayoutManager recyclerView, ViewHolderLookup viewHolderLookup) {
        this.layoutManager = recyclerView;
        this.positionHelper = viewHolderLookup;
        this.pivotPosition = -1;
        this.focusListeners = new ArrayList();
        this.pendingFocusListeners = new ArrayList();
    }
}
