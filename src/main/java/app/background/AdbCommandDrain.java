/*
 * Runs one ADB command through the service's open call and reads its output only to discard it, so
 * the command keeps running until its stream ends or the calling scope stops. create copies the
 * service and command into a new instance and stores the scope there. invoke builds that instance,
 * runs its invokeSuspend once and returns Unit. If the stream is null, that is logged under the
 * AdbLibService tag. If an Exception occurs, it is logged and the service's stateFlow is set to
 * false.
 */
package app.background;

import app.coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.support.v4.media.session.a_2;


import com.bumptech.glide.c_2;



import dev.talbera.meldalin.services.AdbLibService;
import app.adb.ShellStream;


import app.debug.TaggedHolder;

import app.logging.AppLogger;



public final class AdbCommandDrain extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create. invokeSuspend casts it to CoroutineScope to check, before each read,
     * whether the scope is still active.
     */
    public Object scope;
    public final AdbLibService adb;
    public final String command;

    public AdbCommandDrain(AdbLibService adbLibService, String command, Continuation continuation) {
        super(2, continuation);
        this.adb = adbLibService;
        this.command = command;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create returns a new instance on each call, so this object only serves as a template;
        // whatever invokeSuspend returns is dropped in favour of Unit.
        AdbCommandDrain drain = (AdbCommandDrain) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        drain.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        AdbCommandDrain drain = new AdbCommandDrain(this.adb, this.command, continuation);
        drain.scope = scope;
        return drain;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdbLibService adbLibService = this.adb;
        String command = this.command;
        a_2.Q(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            AdbLibService instance = AdbLibService.INSTANCE;
            ShellStream stream = adbLibService.open(command);
            // A null stream means the command could not be opened. The coroutine then ends without
            // changing stateFlow.
            if (stream == null) {
                AppLogger.INSTANCE.tag("AdbLibService");
                TaggedHolder.logFatal(command);
                return Unit.INSTANCE;
            }
            try {
                AppLogger.INSTANCE.tag("AdbLibService");
                TaggedHolder.logVerbose(command);
                // The bytes are never examined; the buffer only lets read take in the output in
                // chunks of at most 8192 bytes.
                byte[] buffer = new byte[8192];
                // Drains the command output until the scope is cancelled or the stream ends.
                try {
                    // Activity is checked before each read, so cancellation ends the loop only
                    // between reads and not during a read that blocks.
                    while (CoroutineLauncher.isActive(coroutineScope) && stream.source.read(buffer) != -1) {
                    }
                }
                catch (Throwable readError) {
                    a_2.p(readError);
                }
            }
            catch (Throwable streamError) {
                c_2.j(stream, streamError);
                throw streamError;
            }
            // Reached both when the loop ends normally and when a read error has been passed to
            // a_2.p, so the stream is closed in both cases.
            stream.close();
        }
        catch (Exception exception) {
            AppLogger.INSTANCE.tag("AdbLibService");
            TaggedHolder.logTrace(command);
            // Tells observers of stateFlow that the link is down whenever opening, reading setup
            // or closing throws an Exception.
            adbLibService.stateFlow.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
