package app.background;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.services.GamepadService;




public final class GamepadStickTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GamepadService this$0;
    public final float $x1;
    public final float $y1;
    public final float $dx;
    public final float $dy;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        Unit unit = Unit.INSTANCE;
        ((GamepadStickTask) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(unit);
        return unit;
    }

    public GamepadStickTask(GamepadService gamepadService, float f, float f2, float f3, float f4, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = gamepadService;
        this.$x1 = f;
        this.$y1 = f2;
        this.$dx = f3;
        this.$dy = f4;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new GamepadStickTask(this.this$0, this.$x1, this.$y1, this.$dx, this.$dy, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        GamepadService gamepadService = this.this$0;
        Unit unit = Unit.INSTANCE;
        if (gamepadService.stickEnabled) {
            AppSettings appSettings = gamepadService.prefs;
            float fMax = Math.max(20.0f, appSettings.mouseScrollSize / 2.0f);
            AppSettings appSettings2 = gamepadService.prefs;
            int i = appSettings2.swipeInLoop ? 50 : (int) ((200.0f / fMax - 1) * appSettings2.screenDurationSwipe);
            int iOrdinal = gamepadService.direction.ordinal();
            // A stroke along the current direction, then one back from the opposite side.
            if (iOrdinal == 0 || iOrdinal == 1) {
                float f = gamepadService.direction == DialogClickListener.DOWN ? 200.0f : 0.0f;
                float y = this.$y1;
                float start = y + f;
                GamepadService.sendStroke(gamepadService, this.$x1, start, this.$x1, start - fMax, 0, i, 64);
                float back = y - f;
                GamepadService.sendStroke(this.this$0, this.$x1, back, this.$x1, back + fMax, -2, i, 64);
            } else if (iOrdinal == 2 || iOrdinal == 3) {
                float f2 = gamepadService.direction == DialogClickListener.RIGHT ? 200.0f : 0.0f;
                float x = this.$x1;
                float start = x + f2;
                GamepadService.sendStroke(gamepadService, start, this.$y1, start - fMax, this.$y1, 0, i, 64);
                float back = x - f2;
                GamepadService.sendStroke(this.this$0, back, this.$y1, back + fMax, this.$y1, -2, i, 64);
            }
            return unit;
        }
        GamepadService.sendStroke(gamepadService, this.$x1, this.$y1, this.$dx, this.$dy, 0, 0, 240);
        return unit;
    }
}
