/*
 * Two repeat modes, RESTART with code 1 and REVERSE with code 2.
 */
package app.anim;

public enum RepeatMode {
    RESTART(1),
    REVERSE(2);

    public final int code;

    RepeatMode(int i) {
        this.code = i;
    }
}
