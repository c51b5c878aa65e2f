/*
 * Keeps executeStep's context, template, StringBuilder, iterator, current element, segment, value
 * and position while it is suspended. On resumption it stores the delivered value and calls
 * executeStep again on the executor given to the constructor.
 */
package app.rules;

import android.content.Context;

import java.util.Iterator;

/* Saved state for resuming StepExecutor.executeStep. */
public final class StepExecutionContinuation extends k4.c_2 {
    public int label;
    public StepExecutor savedExecutor;
    public Context context;
    public String template;
    /**
     * The builder is kept here so that text appended before a suspension is still present
     * afterwards.
     */
    public StringBuilder builder;
    public Iterator iterator;
    public B4.g_2 current;
    public String segment;
    public String value;
    public int position;
    public Object result;
    public final StepExecutor executor;

    public StepExecutionContinuation(StepExecutor stepExecutor, k4.c_2 completion) {
        super(completion);
        this.executor = stepExecutor;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.executor.executeStep(null, null, this);
    }
}
