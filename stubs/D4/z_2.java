package D4;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

// Forwarding class: stands for D4.z_2 in the first commit's names, an R8 merge of kotlinx.coroutines facades
// (used qualified, so it keeps its own name and member names); hands each member on to the real call.
public final class z_2 {
    private z_2() {
    }

    /** BuildersKt.launch(scope, ctx, DEFAULT, block); mask bit 1 means ctx was left at its default. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job v(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /** CoroutineScopeKt.CoroutineScope(ctx) */
    public static CoroutineScope b(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** SupervisorKt.SupervisorJob(null) */
    public static CompletableJob d() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** CoroutineScopeKt.isActive(scope) */
    public static boolean t(CoroutineScope scope) {
        return kotlinx.coroutines.CoroutineScopeKt.isActive(scope);
    }

    /** BuildersKt.withContext(CoroutineContext, Function2, Continuation) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object G(CoroutineContext context, Function2 block, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
