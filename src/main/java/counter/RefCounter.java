package counter;

/**
 * A reference count (app.actions.DispatchTask kind 8 counts up under its lock); onFirstAcquire runs
 * when the count goes from 0 to 1, and what it does is the subclass's.
 */
public abstract class RefCounter {
    public int count;

    public abstract void onFirstAcquire();
}
