/*
 * Asks AdbLibService to run a shell command by starting it with an explicit Intent that carries
 * the RUN_COMMAND action and the command text. invoke returns the body's own value, the
 * ComponentName or null from startService, rather than Unit as the other launched bodies here do.
 */
package dev.talbera.meldalin.util;

import android.content.Intent;

import app.entity.AdbCommandEntity;
import dev.talbera.meldalin.services.AdbLibService;

public final class RunAdbCommandCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MacroRunner this$0;
    public final String $command;
    public final AdbCommandEntity $hostConfig;

    public RunAdbCommandCoroutine(MacroRunner burnResources, String str, AdbCommandEntity adbCommandEntity, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.this$0 = burnResources;
        this.$command = str;
        this.$hostConfig = adbCommandEntity;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$launch = (kotlinx.coroutines.CoroutineScope) obj;
        return ((RunAdbCommandCoroutine) create($this$launch, (kotlin.coroutines.Continuation) $completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        return new RunAdbCommandCoroutine(this.this$0, this.$command, this.$hostConfig, $completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Intent intent = new Intent(this.this$0.context, AdbLibService.class);
        intent.setAction("dev.talbera.meldalin.RUN_COMMAND");
        intent.putExtra("command", this.$command);
        // The remoteAddress extra is added only when the entity is set to send to a remote host.
        // Otherwise the Intent carries just the command.
        if (this.$hostConfig.isSendToRemote()) {
            intent.putExtra("remoteAddress", this.$hostConfig.getRemoteAddress());
        }
        // startService hands the Intent over and returns without waiting for the command to
        // finish.
        return this.this$0.context.startService(intent);
    }
}
