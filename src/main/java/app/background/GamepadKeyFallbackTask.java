package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.net.Uri;

import kotlin.collections.ArraysKt;


import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.GamepadService;


import app.actions3.ActionHelper;



public final class GamepadKeyFallbackTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int $keyCode;
    public final int $action;
    public final int $metaState;
    public final int $source;
    public final String $label;
    public final AdbLibService this$0;
    public final int[] $injectCodes;
    public final String $uinputPath;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        Unit unit = Unit.INSTANCE;
        ((GamepadKeyFallbackTask) create(coroutineScope, (Continuation) continuation2)).invokeSuspend(unit);
        return unit;
    }

    public GamepadKeyFallbackTask(int i, int i2, int i3, int i4, String str, AdbLibService adbLibService, int[] iArr, String str2, Continuation continuation2) {
        super(2, continuation2);
        this.$keyCode = i;
        this.$action = i2;
        this.$metaState = i3;
        this.$source = i4;
        this.$label = str;
        this.this$0 = adbLibService;
        this.$injectCodes = iArr;
        this.$uinputPath = str2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new GamepadKeyFallbackTask(this.$keyCode, this.$action, this.$metaState, this.$source, this.$label, this.this$0, this.$injectCodes, this.$uinputPath, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        android.support.v4.media.session.a_2.Q(obj);
        GamepadService gamepadService = GamepadService.instance;
        Boolean sent = gamepadService != null ? gamepadService.trySendKey(this.$keyCode, this.$action, this.$metaState, this.$source, this.$label) : null;
        if (sent != null) {
            int i = this.$keyCode;
            // Gamepad button key codes (BUTTON_A..BUTTON_MODE, BUTTON_1..BUTTON_16) skip the meta state lookup.
            if ((96 > i || i >= 111) && (188 > i || i >= 204)) {
                GamepadService gamepadService2 = GamepadService.instance;
                if (gamepadService2 != null) {
                    gamepadService2.getMetaState(this.$keyCode, this.$action);
                }
            }
            z = sent;
        } else {
            int i = this.$keyCode;
            z = this.this$0.getShell().execCommand(AdbLibService.buildCommand(i <= 0 ? this.$metaState : i, this.$action, this.$metaState, this.$source), false, true, this.$label);
        }
        Unit unit = Unit.INSTANCE;
        if (!z) {
            int[] iArr = this.$injectCodes;
            if (iArr.length == 0) {
                return unit;
            }
            if (this.$uinputPath != null) {
                CursorController cursorController = this.this$0.cursorController;
                if (cursorController != null) {
                    try {
                        cursorController.injectCodes(iArr);
                        return unit;
                    } catch (Throwable th) {
                        android.support.v4.media.session.a_2.p(th);
                    }
                }
                ActionHelper.sendHttpRequest("http://localhost:15000/native?injectUinput=" + ArraysKt.joinToString(this.$injectCodes, ", ", "", "", -1, "...", null) + "&path=" + Uri.encode(this.$uinputPath));
            }
        }
        return unit;
    }
}
