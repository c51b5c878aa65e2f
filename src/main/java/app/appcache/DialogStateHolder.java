package app.appcache;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders the (label, value) pairs of the choice lists by label, ignoring case: kind 1 the launchable
 * apps (LaunchableAppsLoader), kind 2 the bonded Bluetooth devices (BondedDevicesLoader).
 */
public final class DialogStateHolder implements Comparator<Object> {
    public final int kind;

    public DialogStateHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        return String.CASE_INSENSITIVE_ORDER.compare((String) ((Pair) a).getFirst(), (String) ((Pair) b).getFirst());
    }
}
