/*
 * State of one key press. Key code, main key code, press type and repeat flag are fixed; pending
 * starts true and can be changed later.
 */
package app.model;

public final class KeyPressState {
    public final int keyCode;
    public final int mainKeyCode;
    public final int pressType;
    public final boolean repeat;
    public boolean pending;

    public KeyPressState(int keyCode, int mainKeyCode, int pressType, boolean repeat) {
        this.keyCode = keyCode;
        this.mainKeyCode = mainKeyCode;
        this.pressType = pressType;
        this.pending = true;
        this.repeat = repeat;
    }
}
