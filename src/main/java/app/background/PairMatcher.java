/*
 * A one-argument predicate that reports whether a DeviceInfo has the same descriptor as the
 * expected one. Every mode compares the same way and returns a boxed Boolean.
 */
package app.background;

import util.arrays.Checks;
import dev.talbera.meldalin.services.GamepadService;
import kotlin.jvm.functions.Function1;

public final class PairMatcher implements Function1 {

    public final DeviceInfo expected;

    public final int mode;

    public PairMatcher(DeviceInfo expected, int mode) {
        this.mode = mode;
        this.expected = expected;
    }

    @Override
    public Object invoke(Object device) {
        switch (mode) {
            case 0:
                GamepadService s = GamepadService.instance;
                // An argument that is not a DeviceInfo fails this cast with a ClassCastException.
                return Checks.areEqual(((DeviceInfo) device).descriptor, expected.descriptor);

            default:
                return Checks.areEqual(((DeviceInfo) device).descriptor, expected.descriptor);
        }
    }
}
