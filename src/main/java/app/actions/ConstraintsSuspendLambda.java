package app.actions;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

public final class ConstraintsSuspendLambda extends k4.i_2 implements s4.p_2 {
    public final ConstraintsFragment fragment;

    public ConstraintsSuspendLambda(ConstraintsFragment constraintsFragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = constraintsFragment;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        // Each call builds a new instance bound to the given continuation and runs it right away.
        ConstraintsSuspendLambda lambda = (ConstraintsSuspendLambda) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        lambda.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new ConstraintsSuspendLambda(this.fragment, continuation);
    }

    @Override
    public final Object o(Object obj) {
        // Rethrows if the incoming result holds a failure, before the constraints are updated.
        android.support.v4.media.session.a_2.Q(obj);
        this.fragment.updateConstraints();
        return e4.n_2.a;
    }
}
