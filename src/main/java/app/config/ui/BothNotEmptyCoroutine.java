/*
 * Suspend lambda that takes two strings and a continuation and answers whether both strings are
 * non-empty. invoke builds a fresh instance for each call, stores the strings in left and right,
 * and runs invokeSuspend at once with Unit. Both variant values compute the same answer, each with
 * a different expression.
 */
package app.config.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BothNotEmptyCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public String left;
    public String right;
    /**
     * Chosen at construction and copied into each per-call instance by invoke.
     */
    public final int variant;

    public BothNotEmptyCoroutine(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.variant) {
            case 0:
                android.support.v4.media.session.a_2.Q(obj);
                String str = this.left;
                String str2 = this.right;
                // Example: ("a", "") gives FALSE and ("a", "b") gives TRUE; a null string throws
                // at length().
                return str.length() == 0 ? Boolean.FALSE : str2.length() == 0 ? Boolean.FALSE : Boolean.TRUE;
            default:
                android.support.v4.media.session.a_2.Q(obj);
                String str3 = this.left;
                String str4 = this.right;
                return Boolean.valueOf(str3.length() > 0 && str4.length() > 0);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str = (String) obj;
        String str2 = (String) obj2;
        Continuation continuation = (Continuation) obj3;
        switch (this.variant) {
            case 0:
                // A new instance keeps the shared template, such as the one held by canSave, free
                // of per-call values; left and right must be set before invokeSuspend reads them.
                BothNotEmptyCoroutine bothNotEmptyCoroutine = new BothNotEmptyCoroutine(3, 0, continuation);
                bothNotEmptyCoroutine.left = str;
                bothNotEmptyCoroutine.right = str2;
                Unit unit = Unit.INSTANCE;
                return bothNotEmptyCoroutine.invokeSuspend(unit);
            default:
                BothNotEmptyCoroutine bothNotEmptyCoroutine2 = new BothNotEmptyCoroutine(3, 1, continuation);
                bothNotEmptyCoroutine2.left = str;
                bothNotEmptyCoroutine2.right = str2;
                Unit unit2 = Unit.INSTANCE;
                return bothNotEmptyCoroutine2.invokeSuspend(unit2);
        }
    }
}
