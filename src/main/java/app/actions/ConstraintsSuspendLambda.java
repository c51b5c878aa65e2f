/*
 * Wraps a call to the fragment's updateConstraints in a suspend lambda that a coroutine can run.
 * Each run does that update once and finishes with Unit.
 */
package app.actions;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

public final class ConstraintsSuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConstraintsFragment fragment;

    public ConstraintsSuspendLambda(ConstraintsFragment constraintsFragment, kotlin.coroutines.Continuation continuation) {
        // Arity 2 matches invoke's two arguments: the coroutine scope and the continuation.
        super(2, continuation);
        this.fragment = constraintsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        // Builds a fresh copy tied to the given continuation and runs its body at once. invoke
        // returns Unit whatever the body yields.
        ConstraintsSuspendLambda lambda = (ConstraintsSuspendLambda) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Each copy keeps the same fragment, so every run updates that one fragment.
        return new ConstraintsSuspendLambda(this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateConstraints();
        return kotlin.Unit.INSTANCE;
    }
}
