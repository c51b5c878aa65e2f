/*
 * Kotlin suspend lambda whose body calls updateBatteryState on its BatteryIntroSlide and returns
 * Unit without ever suspending. create makes a fresh instance bound to a given continuation.
 * invoke builds such an instance and runs it at once, and run calls invokeSuspend directly on this
 * instance without any coroutine machinery.
 */
package dev.talbera.meldalin;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BatteryIntroSlide slide;

    public InitCoroutine(BatteryIntroSlide batteryIntroSlide, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.slide = batteryIntroSlide;
    }

    public InitCoroutine(BatteryIntroSlide batteryIntroSlide) {
        this(batteryIntroSlide, null);
    }

    /** Runs the step at once on the caller's thread: the slide re-reads the battery state. */
    public final void run() {
        invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        InitCoroutine coroutine = (InitCoroutine) create(scope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is ignored and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new InitCoroutine(this.slide, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.slide.updateBatteryState();
        return Unit.INSTANCE;
    }
}
