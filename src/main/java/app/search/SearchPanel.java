package app.search;

/**
 * A search panel as app.tasks.DispatchTask kind 10 reads it: its state tells whether the keyboard
 * is open, and then the result list is laid out again.
 */
public class SearchPanel {
    public final State state = new State();

    /** The panel's state: whether the on-screen keyboard is open. */
    public static class State {
        public boolean isKeyboardOpen;
    }
}
