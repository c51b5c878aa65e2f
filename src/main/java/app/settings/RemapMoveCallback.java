package app.settings;

import java.util.ArrayList;

/**
 * Holds the list, the move flag and the adapter for the drag callback; field a starts at -1.
 */
public final class RemapMoveCallback extends K0.C_2 {
    public final ArrayList items;
    public final boolean allowMove;
    public final RemapAdapter adapter;

    public RemapMoveCallback(ArrayList items, boolean allowMove, RemapAdapter adapter) {
        this.items = items;
        this.allowMove = allowMove;
        this.adapter = adapter;
        this.a = -1;
    }
}
