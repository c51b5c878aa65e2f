package app.settings;

import app.actions6.BackupTask;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class RestoreCoroutine extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final BackupTask owner;
    public Object result;
    public int label;
    public InputStream stream;

    public RestoreCoroutine(BackupTask backupTask, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = backupTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks this frame as resumed. The lower bits still hold the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(this);
    }
}
