package app.settings;

import java.util.Iterator;

import app.actions6.ProgressTask;

public final class DeleteChannelsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ProgressTask savedTask;
    public Iterator iterator;
    public Object result;
    public int label;
    public final ProgressTask task;

    public DeleteChannelsContinuation(ProgressTask progressTask, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.task = progressTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the top bit of label. It then re-enters deleteChannels
        // with null as the first argument and this object as the second.
        this.label |= Integer.MIN_VALUE;
        return this.task.deleteChannels(null, this);
    }
}
