package app.dispatch2;

import kotlin.coroutines.Continuation;

/**
 * Started beside {@link StateCollector} on KeyHandler's watcher scope: fills the binding indexes
 * once from the actions table right away, so keys are remapped before the first change of the
 * table is observed.
 */
public final class EventWatcher extends KeyJob {
    public final KeyHandler owner;

    public EventWatcher(KeyHandler owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    protected KeyJob copy(Continuation continuation) {
        return new EventWatcher(this.owner, continuation);
    }

    @Override
    protected void run() {
        dev.talbera.meldalin.data.db.AppDatabase database = dev.talbera.meldalin.data.db.AppDatabase.versionCallback.getDatabase(this.owner.context);
        if (database == null || !this.owner.listeners.isEmpty()) {
            return;
        }
        java.util.List all = database.getActionDao().getAllActions();
        if (all != null && this.owner.listeners.isEmpty()) {
            StateCollector.index(this.owner, all);
        }
    }
}
