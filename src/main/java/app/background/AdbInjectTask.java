package app.background;

import continuations.Continuation2;

import dev.talbera.meldalin.services.AdbLibService;

import functions.SuspendFunction2;

import lambdas.SuspendLambdaBase;

import values.Unit;

public final class AdbInjectTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final AdbLibService this$0;
    public final int $x;
    public final float $value;
    public final int $action;
    public final String $devicePath;

    @Override
    public final Object invoke2(Object coroutineScope, Object continuation2) {
        Unit unit = Unit.INSTANCE;
        ((AdbInjectTask) create((Continuation2) continuation2, coroutineScope)).invokeSuspend(unit);
        return unit;
    }

    public AdbInjectTask(AdbLibService adbLibService, int i, float f, int i2, String str, Continuation2 continuation2) {
        super(2, continuation2);
        this.this$0 = adbLibService;
        this.$x = i;
        this.$value = f;
        this.$action = i2;
        this.$devicePath = str;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new AdbInjectTask(this.this$0, this.$x, this.$value, this.$action, this.$devicePath, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.this$0.injectTouch(this.$x, this.$value, this.$action, this.$devicePath, true);
        return Unit.INSTANCE;
    }
}
