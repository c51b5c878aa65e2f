package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

// Forwarding class: stands for CoroutineLauncher (coroutines., launch., concurrency. ... forms) in the first
// commit's names, an R8 merge of kotlinx.coroutines facades; hands each member on to BuildersKt / CoroutineScopeKt / JobKt.
public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** BuildersKt.launch(scope, ctx, DEFAULT, block); mask bit 1 means ctx was left at its default. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /** CoroutineScopeKt.CoroutineScope(ctx) */
    public static CoroutineScope newScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** JobKt.Job(null) */
    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }

    /** CoroutineScopeKt.CoroutineScope(ctx) */
    public static CoroutineScope scopeOf(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** JobKt.Job(null) */
    public static CompletableJob createJob() {
        return JobKt.Job(null);
    }

    /** BuildersKt.withContext(ctx, block, continuation) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object withContext(CoroutineContext context, Function2 block, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }

    /** kotlinx.coroutines.SupervisorKt.SupervisorJob(null) */
    public static CompletableJob supervisorJob() {
        return kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
    }

    /** kotlinx.coroutines.ExecutorsKt.from(Executor) */
    public static kotlinx.coroutines.CoroutineDispatcher fromExecutor(java.util.concurrent.Executor executor) {
        return kotlinx.coroutines.ExecutorsKt.from(executor);
    }

    /** CoroutineScopeKt.CoroutineScope(CoroutineContext) */
    public static CoroutineScope createScope(CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }

    /** CoroutineScopeKt.isActive(scope) */
    public static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }

    /** BuildersKt.runBlocking(EmptyCoroutineContext, block) */
    public static Object runBlocking(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
