package worker;

import counter.RefCounter;

/**
 * A start that is acquired at most once (app.actions.DispatchTask kind 8): the first run sets
 * started and takes one reference on counter.
 */
public class DeferredStart {
    public boolean started;
    public RefCounter counter;
}
