package app.background;

/**
 * One on-screen gamepad button of a profile: the key that presses it and the screen point it
 * touches (its centre), as stored in the cursor_data table.
 */
public final class ControllerButton {
    public int id;
    public int keyCode;
    public float centerX;
    public float centerY;
    public int size;
    public String label;
    public boolean checked;
    public long repeatDelay;
    public int repeatCount;

    public ControllerButton(int id, int keyCode, float centerX, float centerY, int size, String label) {
        this.id = id;
        this.keyCode = keyCode;
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
        this.label = label;
        this.repeatDelay = 50L;
    }
}
