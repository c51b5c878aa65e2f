package focus;

import android.view.View;

/**
 * One recorded focus move: the view that held focus and the view focus went to. ActionDispatcher
 * kind 3 picks the entry recorded from one exact view towards a given target.
 */
public final class FocusEntry {
    public final View focused;
    public final View target;

    public FocusEntry(View focused, View target) {
        this.focused = focused;
        this.target = target;
    }
}
