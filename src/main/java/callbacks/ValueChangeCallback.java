package callbacks;

/**
 * The owner a list adapter or dialog reports back to: it holds the fragment that owns the list.
 * The action list adapter's click and long-click handlers read it back as their ActionListFragment
 * (ActionListAdapter.selectListener), the menu editor's adapter gets the menu dialog itself, and
 * the menu dialog's dismiss handler reads it back as the MenuConfigFragment that opened it.
 */
public final class ValueChangeCallback {
    public final Object fragment;

    public ValueChangeCallback(Object fragment) {
        this.fragment = fragment;
    }
}
