/*
 * Computes per-item offsets for a DpadRecyclerView laid out in one direction: itemSpacing between
 * neighbours, minEdgeSpacing before the first item and maxEdgeSpacing after the last. The three
 * values are fixed at construction and also drive equals, hashCode and toString, while
 * copy$default builds a changed instance. getItemOffsets picks the axis from the parent's
 * orientation and mirrors its assignments when the layout is reversed.
 */
package dpad.spacing;

import recycler.OverlayView;

import android.graphics.Rect;
import android.view.View;

import app.dpad.LoopDirection;

import com.rubensousa.dpadrecyclerview.DpadRecyclerView;

import util.arrays.Checks;

/**
 * A spacing decoration for a linear layout, applied along the layout orientation.
 */
public final class DpadLinearSpacingDecoration extends SpacingDecoration {

    /**
     * Gap on the side of an item that faces the next item in layout order; the last item gets
     * maxEdgeSpacing on that side instead.
     */
    public final int itemSpacing;
    public final int minEdgeSpacing;
    public final int maxEdgeSpacing;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof DpadLinearSpacingDecoration) {
                DpadLinearSpacingDecoration decoration = (DpadLinearSpacingDecoration)other;
                if (this.itemSpacing == decoration.itemSpacing && this.minEdgeSpacing == decoration.minEdgeSpacing && this.maxEdgeSpacing == decoration.maxEdgeSpacing) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        var result = Integer.hashCode(this.itemSpacing);
        result = result * 31 + Integer.hashCode(this.minEdgeSpacing);
        result = result * 31 + Integer.hashCode(this.maxEdgeSpacing);
        // Folds in a constant zero term, matching the perpendicularEdgeSpacing=0 that toString
        // reports; only the three fields vary between instances.
        return result * 31 + Integer.hashCode(0);
    }

    @Override
    public final String toString() {
        return "DpadLinearSpacingDecoration(itemSpacing=" + this.itemSpacing + ", minEdgeSpacing=" + this.minEdgeSpacing + ", maxEdgeSpacing=" + this.maxEdgeSpacing + ", perpendicularEdgeSpacing=0)";
    }

    public DpadLinearSpacingDecoration(int itemSpacing, int minEdgeSpacing, int maxEdgeSpacing) {
        super();
        this.itemSpacing = itemSpacing;
        this.minEdgeSpacing = minEdgeSpacing;
        this.maxEdgeSpacing = maxEdgeSpacing;
    }

    /**
     * Each set mask bit keeps the existing value instead of the argument: bit 1 itemSpacing, bit 2
     * minEdgeSpacing, bit 4 maxEdgeSpacing. For example, mask 5 keeps itemSpacing and
     * maxEdgeSpacing and takes the new minEdgeSpacing.
     */
    public static DpadLinearSpacingDecoration copy$default(DpadLinearSpacingDecoration decoration, int itemSpacing, int minEdgeSpacing, int maxEdgeSpacing, int mask) {
        if ((mask & 1) != 0) {
            itemSpacing = decoration.itemSpacing;
        }

        if ((mask & 2) != 0) {
            minEdgeSpacing = decoration.minEdgeSpacing;
        }

        if ((mask & 4) != 0) {
            maxEdgeSpacing = decoration.maxEdgeSpacing;
        }

        // Dereferences decoration even when mask is 0, so a null decoration throws
        // NullPointerException in every case.
        decoration.getClass();
        return new DpadLinearSpacingDecoration(itemSpacing, minEdgeSpacing, maxEdgeSpacing);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, int position, DpadRecyclerView parent, OverlayView state) {
        Checks.requireNotNull(outRect, "outRect");
        Checks.requireNotNull(view, "view");
        Checks.requireNotNull(parent, "parent");
        Checks.requireNotNull(state, "state");
        int itemCount = state.getItemCount();

        boolean reverseLayout = parent.E0().D.j;
        // Edge spacing applies only when the list does not loop; with any other loop direction,
        // every item, including positions 0 and itemCount - 1, gets just itemSpacing.
        boolean isFirst = position == 0 && parent.getLoopDirection() == LoopDirection.NONE;
        // With a single item, position 0 is also the last, but the isFirst branch is tested first,
        // so that item gets minEdgeSpacing and itemSpacing rather than maxEdgeSpacing. An empty
        // adapter gives -1 here, which no position matches.
        boolean isLast = position == itemCount - 1 && parent.getLoopDirection() == LoopDirection.NONE;
        int itemSpacing = this.itemSpacing;

        // 1 is the vertical orientation
        if (parent.getOrientation() == 1) {
            outRect.left = 0;
            outRect.right = 0;
            // Example, not reversed, with itemSpacing 8, min 16 and max 24: the first item gets
            // top 16 and bottom 8, middle items bottom 8, and the last item bottom 24. A side not
            // named in a branch is left unassigned here.
            if (isFirst) {
                if (!reverseLayout) {
                    outRect.top = this.minEdgeSpacing;
                    outRect.bottom = itemSpacing;
                } else {
                    outRect.bottom = this.minEdgeSpacing;
                    outRect.top = itemSpacing;
                }
            } else if (isLast) {
                if (!reverseLayout) {
                    outRect.bottom = this.maxEdgeSpacing;
                } else {
                    outRect.top = this.maxEdgeSpacing;
                }
            } else if (!reverseLayout) {
                outRect.bottom = itemSpacing;
            } else {
                outRect.top = itemSpacing;
            }
        } else {
            outRect.top = 0;
            outRect.bottom = 0;
            if (isFirst) {
                if (!reverseLayout) {
                    outRect.left = this.minEdgeSpacing;
                    outRect.right = itemSpacing;
                } else {
                    outRect.right = this.minEdgeSpacing;
                    outRect.left = itemSpacing;
                }
            } else if (isLast) {
                if (!reverseLayout) {
                    outRect.right = this.maxEdgeSpacing;
                } else {
                    outRect.left = this.maxEdgeSpacing;
                }
            } else if (!reverseLayout) {
                outRect.right = itemSpacing;
            } else {
                outRect.left = itemSpacing;
            }
        }
    }
}
