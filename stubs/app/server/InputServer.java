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
}
