package navigation;

import android.os.Bundle;

/**
 * One destination of a deep link being built (ActionRepository's deep-link constructor): the
 * destination's id and the arguments that go with it.
 */
public final class NavDeepLinkEntry {
    public final int destinationId;
    public final Bundle arguments;

    public NavDeepLinkEntry(int destinationId, Bundle arguments) {
        this.destinationId = destinationId;
        this.arguments = arguments;
    }
}
