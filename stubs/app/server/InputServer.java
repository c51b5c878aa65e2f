// Forwarding class: stands for the DpadRecyclerView library's focus-direction helpers in the first commit's
// names (the library is not served; see stubs/dpadfocus/FocusDirection.java); hands on to the stand-in.
package app.server;

import dpadfocus.FocusDirection;

public final class InputServer {
    /**
     * The helper server's input server (app.tasks2.InputHub.server). Its key calls below hand on to
     * the project's app.tasks2.InputHub, which does the work.
     */
    public static final InputServer INSTANCE = new InputServer();

    private InputServer() {
    }

    public static boolean injectEvent(android.view.KeyEvent event, int mode) {
        return app.tasks2.InputHub.injectEvent(event, mode);
    }

    public static void dispatchKeyEvent(app.parcel.assets.KeyEvent2 event) {
        app.tasks2.InputHub.dispatchKeyEvent(event);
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
