/*
 * Turns an AdbCommandEntity into a service request. A non-empty command goes to AdbLibService as a
 * RUN_COMMAND intent, while an empty one only produces the toast_adb_command_missing message. The
 * Context passed in both builds the intent and shows the toast. The body always returns Unit, so
 * the command's outcome is left to the service.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.services.AdbLibService;
import app.entity.AdbCommandEntity;

/** Coroutine that asks AdbLibService to run a command, or shows a toast when it is empty. */
public final class AdbCommandCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final AdbCommandEntity command;
    public final Context context;

    public AdbCommandCoroutine(AdbCommandEntity shortcutEntity, Context context, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.command = shortcutEntity;
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ((AdbCommandCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new AdbCommandCoroutine(this.command, this.context, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        AdbCommandEntity shortcutEntity = this.command;
        // Only an empty string takes the toast branch; a command made only of spaces has a length
        // above 0 and is still sent.
        if (shortcutEntity.getCommand().length() > 0) {
            Context context = this.context;
            Intent intent = new Intent(context, (Class<?>) AdbLibService.class);
            intent.setAction("dev.talbera.meldalin.RUN_COMMAND");
            intent.putExtra("command", shortcutEntity.getCommand());
            // remoteAddress is added only when isSendToRemote is true; otherwise the intent
            // carries just the command extra.
            if (shortcutEntity.isSendToRemote()) {
                intent.putExtra("remoteAddress", shortcutEntity.getRemoteAddress());
            }
            // The command is not run here; startService hands the intent to AdbLibService, and
            // this coroutine returns without waiting for a result.
            context.startService(intent);
        } else {
            Handler handler = ToastUtil.handler;
            ToastUtil.showMessageResourceDefault(this.context, R.string.toast_adb_command_missing, 1, 8);
        }
        return kotlin.Unit.INSTANCE;
    }
}
