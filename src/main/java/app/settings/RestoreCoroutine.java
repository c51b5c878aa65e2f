/*
 * Continuation object for BackupTask.runSuspend that keeps the suspended state (label and stream)
 * between resumptions. On resume, o stores the incoming result, sets the top bit of label, and
 * re-enters runSuspend with this same object.
 */
package app.settings;

import app.actions6.BackupTask;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class RestoreCoroutine extends k4.c_2 {

    public final BackupTask owner;
    public Object result;
    public int label;
    public InputStream stream;

    public RestoreCoroutine(BackupTask backupTask, k4.c_2 continuation) {
        super(continuation);
        this.owner = backupTask;
    }

    @Override
    public final Object o(Object obj) throws FileNotFoundException {
        this.result = obj;
        // Integer.MIN_VALUE is the sign bit, so this marks label without disturbing its lower
        // bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSuspend(this);
    }
}
