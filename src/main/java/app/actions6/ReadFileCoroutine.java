/*
 * Saves the state of BackupTask.runSuspend while it is suspended and resumes that call with itself
 * as the continuation.
 */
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
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets the top bit of flags before calling runSuspend again with this object.
        this.flags |= Integer.MIN_VALUE;
        try {
            return this.store.runSuspend(this);
        } catch (FileNotFoundException e) {
            // invokeSuspend declares no checked exception: the exception is passed on unchanged.
            return ReadFileCoroutine.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast to T is erased, so no check runs and the caught FileNotFoundException object itself
     * propagates as an unchecked throw.
     */
    private static <T extends Throwable> Object rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
