/*
 * Two rotation directions, CLOCKWISE with sign 1 and COUNTER_CLOCKWISE with sign -1.
 */
package app.anim;

public enum RotationDirection {
    CLOCKWISE(1),
    COUNTER_CLOCKWISE(-1);

    public final int sign;

    RotationDirection(int i) {
        this.sign = i;
    }
}
