/*
 * Drives scrolling for a PivotLayoutManager: the constructor wires the manager, pivot and layout
 * settings, viewport and ViewHolderLookup into a layout strategy, and scrollBy turns a requested
 * delta into a limited distance that the strategy performs. A grid strategy is chosen when
 * layoutConfig.anchorIndex is above 1 and a linear one otherwise.
 */
package app.layout;

import K0.l0_2;
import K0.q0_2;

import app.debug.TaggedHolder;

import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;

import dpad.layout.FocusHandler;
import dpad.layout.LayoutState;

import grid.GridLayoutStrategy;

import java.util.ArrayList;

import layout.Placement;
import layout.ViewPositionResolver;

import linear.LinearLayoutStrategy;

import viewport.Viewport;

public final class PivotHelper {
    public final PivotLayoutManager layoutManager;
    public final ViewPositionResolver pivotConfig;
    public final LayoutState layoutConfig;
    public final FocusHandler scrollConfig;
    public final Viewport viewport;
    public final ViewHolderLookup listener;
    public final TaggedHolder scheduler;
    public final ArrayList pendingViews;
    public ActionDatabase layoutStrategy;
    public final ArrayList attachedViews;
    public boolean pendingScroll;
    public Integer pendingPosition;

    public PivotHelper(PivotLayoutManager layoutManager, ViewPositionResolver pivotConfig, LayoutState layoutConfig, FocusHandler scrollConfig, Viewport viewport, ViewHolderLookup listener) {

        this.layoutManager = layoutManager;
        this.pivotConfig = pivotConfig;
        this.layoutConfig = layoutConfig;
        this.scrollConfig = scrollConfig;
        this.viewport = viewport;
        this.listener = listener;

        // The TaggedHolder is given this helper and is also passed to the strategy, so both share
        // it.
        scheduler = new TaggedHolder(8, this);
        pendingViews = new ArrayList<>();
        layoutStrategy = layoutConfig.anchorIndex > 1 ? new GridLayoutStrategy(layoutManager, listener, pivotConfig, scheduler) : new LinearLayoutStrategy(layoutManager, listener, pivotConfig, scheduler);
        attachedViews = new ArrayList<>();
    }

    public int scrollBy(int deltaX, l0_2 recycler, q0_2 state) {
        if (state.b() == 0 || deltaX == 0 || !layoutConfig.isLayoutEnabled) {
            return 0;
        }

        Placement placement = (Placement) pivotConfig.placement;
        // The limits are read crosswise: a positive delta is limited by placement.endOffset and a
        // negative one by placement.startOffset, held in locals named the other way round.
        int startOffset = placement.endOffset;
        int endOffset = placement.startOffset;
        int distance = deltaX;
        if (deltaX > 0) {
            // Clamp only when a limit is set; a limit on the other side blocks the scroll
            if (!Placement.isUnset(startOffset)) {
                if (Integer.signum(deltaX) == Integer.signum(startOffset)) {
                    if (deltaX > startOffset) {
                        // e.g. delta 50 with a limit of 30 gives 30, and with a limit of -10 gives
                        // 0 below.
                        distance = startOffset;
                    }
                } else {
                    distance = 0;
                }
            }
        } else if (Integer.signum(deltaX) == Integer.signum(endOffset)) {
            // A negative delta scrolls only when the limit is also negative; it is then clamped if
            // the limit is set, e.g. -40 against -25 gives -25, while -10 against -25 stays -10.
            distance =
                    (!Placement.isUnset(endOffset) && deltaX < endOffset)
                    ? endOffset
                    : deltaX;
        } else {
            distance = 0;
        }
        // The strategy runs even when the distance is 0, and the caller gets the limited distance,
        // not deltaX.
        layoutStrategy.scroll(distance, recycler, state, true);
        return distance;
    }
}
