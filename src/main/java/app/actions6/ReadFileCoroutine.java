package app.actions6;

import java.io.FileNotFoundException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadFileCoroutine extends ContinuationImpl {
    public Object input;
    public int flags;

    public final BackupTask store;

    public ReadFileCoroutine(BackupTask store, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) throws FileNotFoundException {
        this.input = result;
        // The sign bit marks a resume, so runSuspend continues from saved state; it may throw
        // FileNotFoundException.
        this.flags |= Integer.MIN_VALUE;
        return this.store.runSuspend(this);
    }
}
