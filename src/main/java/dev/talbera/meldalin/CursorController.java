package dev.talbera.meldalin;

import java.util.List;

/**
 * A virtual pointer device (mouse or touch screen) that the cursor service drives: moves, presses,
 * touches and releases at screen coordinates. Pointer counts above one are touches with that many
 * fingers. It also injects raw input codes, gamepad axes and buttons, and JSON messages.
 */
public interface CursorController {
    void setInputSources(List<String> sources);

    void sendMouseMove(float dx, float dy, int pointerCount, boolean buttonDown);

    void sendMouseEvent(float x, float y, int pointerCount);

    void sendTouchEvent(float x, float y, int pointerCount, int action);

    void sendMultiTouch(int pointerCount, float x, float y, boolean down, int action);

    void sendKeyEvent(int pointerCount, int action, long durationMs);

    void sendCancel(int pointerCount);

    void injectCodes(int[] codes);

    void injectAxis(int code, float value);

    void injectButton(Integer button, boolean down);

    void sendJson(String json);

    /** Lets go of the virtual devices; ServerStopper calls it before the server is stopped. */
    void release();
}
