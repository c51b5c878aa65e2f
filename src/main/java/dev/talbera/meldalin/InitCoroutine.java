package dev.talbera.meldalin;

import async.Scope;
import continuation.Continuation2;
import coroutines.SuspendLambdaBase;
import functions.SuspendFunction2;
import units.UnitValue;

public final class InitCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final BatteryIntroSlide slide;

    public InitCoroutine(BatteryIntroSlide batteryIntroSlide, Continuation2 continuation) {
        super(2, continuation);
        this.slide = batteryIntroSlide;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        InitCoroutine coroutine = (InitCoroutine) create((Continuation2) obj2, scope);
        UnitValue unit = UnitValue.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        // Each new instance is bound to the same slide.
        return new InitCoroutine(this.slide, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.slide.updateBatteryState();
        return UnitValue.INSTANCE;
    }
}
