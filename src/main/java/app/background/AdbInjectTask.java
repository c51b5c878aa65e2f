package app.background;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import dev.talbera.meldalin.services.AdbLibService;




public final class AdbInjectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdbLibService this$0;
    public final int $x;
    public final float $value;
    public final int $action;
    public final String $devicePath;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        Unit unit = Unit.INSTANCE;
        ((AdbInjectTask) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(unit);
        return unit;
    }

    public AdbInjectTask(AdbLibService adbLibService, int i, float f, int i2, String str, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = adbLibService;
        this.$x = i;
        this.$value = f;
        this.$action = i2;
        this.$devicePath = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new AdbInjectTask(this.this$0, this.$x, this.$value, this.$action, this.$devicePath, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        this.this$0.injectTouch(this.$x, this.$value, this.$action, this.$devicePath, true);
        return Unit.INSTANCE;
    }
}
