// Forwarding class: stands for the DpadRecyclerView library's focus-direction helpers in the first commit's
// names (the library is not served; see stubs/dpadfocus/FocusDirection.java); hands on to the stand-in.
package app.server;

import dpadfocus.FocusDirection;

public final class InputServer {
    private InputServer() {
    }

    public static int mapDirection(int direction, boolean isHorizontal, boolean isReversed) {
        return FocusDirection.getAbsoluteDirection(direction, isHorizontal, isReversed);
    }

    public static FocusDirection getFocusDirection(int direction, boolean isHorizontal, boolean reverseLayout) {
        return FocusDirection.from(direction, isHorizontal, reverseLayout);
    }

    /**
     * The display density that app/overlay/InfoOverlayView.kt puts before its resources' density
     * when it is above zero. No library or class of the project gives one; zero leaves the
     * resources' density in use.
     */
    public static float densityOverride() {
        return 0f;
    }
}
