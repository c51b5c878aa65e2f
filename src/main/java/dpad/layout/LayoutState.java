/*
 * Mutable layout and scroll settings bundled in one object, including anchor, index, pivot and
 * alignment values and a set of boolean flags. Only state is read by its own methods: 0 counts as
 * idle and 1 as scrolling.
 */
package dpad.layout;

import app.dpad.Alignment;
import app.dpad.ScrollState;
import app.dpad.Pivot;

public final class LayoutState {

    public final boolean isStateIdle() {
        return this.state == 0;
    }

    public final boolean isStateScrolling() {
        return this.state == 1;
    }

    public ScrollState scrollState;

    public Pivot pivot;

    /**
     * Index fields start at 0, since no constructor sets them.
     */
    public int previousIndex;
    public int nextIndex;

    public boolean isLoading;
    public boolean isAnimating;
    public boolean isFinished;
    public boolean isCheckpoint;
    public boolean isCancelled;
    public boolean isInitialized;
    public boolean isRecycling;

    public boolean isScrollEnabled;

    public boolean isSkipFocus;
    public boolean isReversed;
    public boolean isStackFromEnd;

    public int anchorIndex;
    public int anchorOffset;

    public int extraLayoutSpace;

    public boolean isFocusAllowed;
    public boolean isSmoothScroll;
    public Alignment pivotAlignment;
    public float pivotFraction;

    /**
     * Values other than 0 and 1 make both isStateIdle and isStateScrolling return false.
     */
    public int state;
}
