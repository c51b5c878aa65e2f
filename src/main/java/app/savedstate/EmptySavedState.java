package app.savedstate;

/**
 * The one state that stands for "no parent state" (AbsSavedState.EMPTY_STATE); it adds nothing
 * and writes a null parent.
 */
public final class EmptySavedState extends AbsSavedState {
    EmptySavedState() {
        super();
    }
}
