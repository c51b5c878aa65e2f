/*
 * Holds the state fields for ProgressTask.deleteChannels. When o is called, it records the value
 * it receives in result, sets the sign bit of label, and calls deleteChannels again with this
 * object as its last argument.
 */
package app.settings;

import java.util.Iterator;

import app.actions6.ProgressTask;

public final class DeleteChannelsContinuation extends k4.c_2 {
    public ProgressTask savedTask;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ProgressTask task;

    public DeleteChannelsContinuation(ProgressTask progressTask, k4.c_2 completion) {
        super(completion);
        this.task = progressTask;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.task.deleteChannels(null, this);
    }
}
