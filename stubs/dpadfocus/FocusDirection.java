// Stand-in (DpadRecyclerView library, not served here): a focus move relative to the layout's rows and columns.
package dpadfocus;

import android.view.View;

public enum FocusDirection {
    PREVIOUS_ROW,
    NEXT_ROW,
    PREVIOUS_COLUMN,
    NEXT_COLUMN;

    /** Turns FOCUS_FORWARD/BACKWARD into the absolute direction of the layout; other directions are kept. */
    public static int getAbsoluteDirection(int direction, boolean isHorizontal, boolean isReversed) {
        if (direction != View.FOCUS_FORWARD && direction != View.FOCUS_BACKWARD) {
            return direction;
        }
        boolean forward = (direction == View.FOCUS_FORWARD) != isReversed;
        if (isHorizontal) {
            return forward ? View.FOCUS_RIGHT : View.FOCUS_LEFT;
        }
        return forward ? View.FOCUS_DOWN : View.FOCUS_UP;
    }

    /** The relative move of an absolute direction, or null for a direction that is none of the four. */
    public static FocusDirection from(int direction, boolean isHorizontal, boolean reverseLayout) {
        int next = isHorizontal ? View.FOCUS_RIGHT : View.FOCUS_DOWN;
        int previous = isHorizontal ? View.FOCUS_LEFT : View.FOCUS_UP;
        int nextColumn = isHorizontal ? View.FOCUS_DOWN : View.FOCUS_RIGHT;
        int previousColumn = isHorizontal ? View.FOCUS_UP : View.FOCUS_LEFT;
        if (direction == next || direction == View.FOCUS_FORWARD) {
            return reverseLayout ? PREVIOUS_ROW : NEXT_ROW;
        }
        if (direction == previous || direction == View.FOCUS_BACKWARD) {
            return reverseLayout ? NEXT_ROW : PREVIOUS_ROW;
        }
        if (direction == nextColumn) {
            return NEXT_COLUMN;
        }
        if (direction == previousColumn) {
            return PREVIOUS_COLUMN;
        }
        return null;
    }
}
