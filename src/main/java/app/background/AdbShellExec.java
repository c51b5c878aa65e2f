/*
 * Opens its own ShellSession to the given host and port, runs a shell command over it, and reads
 * the output only to discard it until the stream ends or the scope stops. create copies the
 * service, host, port and command into a new instance and stores the scope. invoke runs that
 * instance once and returns Unit. Unlike the other ADB tasks beside it, failures here are only
 * logged and stateFlow is left unchanged. The session is closed in a finally block, so this
 * happens on success and on failure alike.
 */
package app.background;

import app.coroutines.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.adb.ShellStream;


import android.support.v4.media.session.a_2;


import com.bumptech.glide.c_2;



import dev.talbera.meldalin.services.AdbLibService;


import app.debug.TaggedHolder;

import app.logging.AppLogger;



public final class AdbShellExec extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AdbLibService adb;
    public final String host;
    public final int port;
    public final String command;

    public AdbShellExec(AdbLibService adbLibService, String host, int port, String command, Continuation continuation) {
        super(2, continuation);
        this.adb = adbLibService;
        this.host = host;
        this.port = port;
        this.command = command;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        AdbShellExec exec = (AdbShellExec) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        exec.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        int port = this.port;
        String command = this.command;
        AdbShellExec exec = new AdbShellExec(this.adb, this.host, port, command, continuation);
        exec.scope = scope;
        return exec;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String command = this.command;
        a_2.Q(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Each run builds a new session from the application context, so closing it in the finally
        // block affects only this run.
        ShellSession adbConnection = new ShellSession(this.adb.getApplicationContext());
        try {
            try {
                String host = this.host;
                // The arguments are in the order port first, then host.
                adbConnection.connect(this.port, host);
                // The command is sent with a shell: prefix, so a command such as ls is opened as
                // shell:ls.
                ShellStream stream = adbConnection.open("shell:".concat(command));
                try {
                    ShellStream input = stream.openInputStream();
                    try {
                        AppLogger.INSTANCE.tag("AdbLibService");
                        TaggedHolder.logVerbose(command);
                        byte[] buffer = new byte[8192];
                        // Drains the shell output until the scope is cancelled or the stream ends.
                        try {
                            // The read uses offset 0 and length 8192, so each call fills at most
                            // the whole buffer. isActive is checked only between reads.
                            while (CoroutineLauncher.isActive(coroutineScope) && input.read(buffer, 0, 8192) != -1) {
                            }
                        }
                        catch (Throwable readError) {
                            a_2.p(readError);
                        }
                    }
                    catch (Throwable inputError) {
                        c_2.j(input, inputError);
                        throw inputError;
                    }
                }
                catch (Throwable streamError) {
                    c_2.j(stream, streamError);
                    throw streamError;
                }
                stream.close();
            }
            catch (Throwable error) {
                // Any Throwable from connect, open or the stream handling is logged and absorbed
                // here, so the coroutine still completes with Unit.
                AppLogger.INSTANCE.tag("AdbLibService");
                TaggedHolder.logWtf();
            }
        }
        finally {
            // A failure while closing the session goes to a_2.p and is not thrown, so it cannot
            // replace the outcome of the work above.
            try {
                adbConnection.close();
            }
            catch (Throwable closeError) {
                a_2.p(closeError);
            }
        }
        return Unit.INSTANCE;
    }
}
