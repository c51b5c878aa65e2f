/*
 * Continuation state holder for DeviceController.pollUntilReady. When resumed, it stores the
 * result and re-enters that method with false and itself, so count, step and label persist across
 * suspension points.
 */
package dev.talbera.meldalin.util;

import kotlin.coroutines.Continuation;

public final class ControllerDelegate extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int count;
    public int step;
    public Object input;
    public int label;
    public final DeviceController controller;

    public ControllerDelegate(DeviceController deviceController, Continuation completion) {
        super(completion);
        this.controller = deviceController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sign bit flags the call as resumed
        this.label |= Integer.MIN_VALUE;
        return this.controller.pollUntilReady(false, this);
    }
}
