package app.background;

import continuations.Continuation2;

import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.GamepadService;

import app.parcel.assets.KeyEvent2;

import functions.SuspendFunction2;

import gamepad.GamepadButtons;

import app.actions3.ActionHelper;

import java.util.Set;

import lambdas.SuspendLambdaBase;

import text.StringBuilders;

import values.Unit;

public final class GamepadKeyPressTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final int $keyCode;
    public final int $action;
    public final int $uinputCode;
    public final int $metaState;
    public final String $label;
    public final AdbLibService this$0;

    @Override
    public final Object invoke2(Object coroutineScope, Object continuation2) {
        Unit unit = Unit.INSTANCE;
        ((GamepadKeyPressTask) create((Continuation2) continuation2, coroutineScope)).invokeSuspend(unit);
        return unit;
    }

    public GamepadKeyPressTask(int i, int i2, int i3, int i4, String str, AdbLibService adbLibService, Continuation2 continuation2) {
        super(2, continuation2);
        this.$keyCode = i;
        this.$action = i2;
        this.$uinputCode = i3;
        this.$metaState = i4;
        this.$label = str;
        this.this$0 = adbLibService;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        return new GamepadKeyPressTask(this.$keyCode, this.$action, this.$uinputCode, this.$metaState, this.$label, this.this$0, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        int meta;
        android.support.v4.media.session.a_2.Q(obj);
        GamepadService gamepadService = GamepadService.instance;
        Boolean sent = gamepadService != null ? gamepadService.trySendKey(this.$keyCode, this.$action, this.$uinputCode, this.$metaState, this.$label) : null;
        if (sent != null) {
            int i = this.$keyCode;
            GamepadService gamepadService2;
            // Gamepad button key codes (BUTTON_A..BUTTON_MODE, BUTTON_1..BUTTON_16) carry no meta state.
            if ((96 > i || i >= 111) && (188 > i || i >= 204) && (gamepadService2 = GamepadService.instance) != null) {
                meta = gamepadService2.getMetaState(this.$keyCode, this.$action);
            } else {
                meta = 0;
            }
            z = sent;
        } else {
            int i = this.$keyCode;
            int code = this.$uinputCode;
            z = this.this$0.getShell().execCommand(AdbLibService.buildCommand(i <= 0 ? code : i, this.$action, code, this.$metaState), false, true, this.$label);
            meta = 0;
        }
        Unit unit = Unit.INSTANCE;
        if (!z) {
            Set set = this.this$0.heldKeys;
            int i2 = set.contains(new Integer(this.$keyCode)) ? 400 : 0;
            CursorController cursorController = this.this$0.cursorController;
            if (cursorController != null) {
                int source = this.$metaState;
                int code = this.$uinputCode;
                int action = this.$action;
                int keyCode = this.$keyCode;
                // Gamepad (0x401) or joystick (0x1000010) sources are sent as controller input.
                boolean z2 = (source & 0x401) == 1025 || (source & 0x1000010) == 16777232;
                try {
                    if (z2) {
                        if (code == 292 || code == 293) {
                            cursorController.injectAxis(code, action == 0 ? 1.0f : 0.0f);
                            return unit;
                        }
                        Integer button = GamepadButtons.fromCode(code);
                        if (button != null) {
                            cursorController.injectButton(button, action == 0);
                            return unit;
                        }
                    }
                    cursorController.injectKeyEvent(new KeyEvent2(new Integer(769), action, keyCode, meta, 0, i2, 50, 226));
                    return unit;
                } catch (Throwable th) {
                    android.support.v4.media.session.a_2.p(th);
                }
            }
            ActionHelper.sendHttpRequest(StringBuilders.of("http://localhost:15000/gamepad?action=", this.$action, "&keycode=", this.$keyCode, "&meta=")
                    .append(meta).append("&source=769&long=").append(i2).append("&delay=50").toString());
        }
        return unit;
    }
}
