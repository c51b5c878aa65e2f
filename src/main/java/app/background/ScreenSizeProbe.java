/*
 * Probes the ADB link by running "wm size" through the service and searching its output for a line
 * that starts with "Physical size:". If such a line is found, it is logged and an
 * ADB_CHECK_CONNECTION broadcast is sent through the service's context. If an Exception occurs,
 * its message is logged and stateFlow is set to false. create makes a new instance holding only
 * the service. invoke runs it once and returns Unit.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.Intent;

import android.support.v4.media.session.a_2;


import com.bumptech.glide.c_2;



import dev.talbera.meldalin.services.AdbLibService;
import app.adb.ShellStream;

import kotlinx.coroutines.flow.MutableStateFlow;


import app.debug.TaggedHolder;

import app.logging.AppLogger;


import app.text.CharsetHolder;

import app.text.StringUtils2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ScreenSizeProbe extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdbLibService service;

    public ScreenSizeProbe(AdbLibService adbLibService, Continuation continuation) {
        super(2, continuation);
        this.service = adbLibService;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ScreenSizeProbe probe = (ScreenSizeProbe) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        probe.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ScreenSizeProbe(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        AdbLibService adbLibService = this.service;
        MutableStateFlow stateFlow = adbLibService.stateFlow;
        // Stays null unless the stream opened, a matching line was read and both closes succeeded.
        // Only a non-null value leads to the broadcast.
        String size = null;
        try {
            ShellStream stream = adbLibService.open("wm size");
            if (stream == null) {
                AppLogger.INSTANCE.tag("AdbLibService");
                // The replace call puts a newline before each "&&". "wm size" contains none, so
                // the logged text is the command as it stands.
                TaggedHolder.logFatal(StringUtils2.replace("wm size", "&&", "\n&&"));
            } else {
                String physicalSize = null;
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, CharsetHolder.UTF_8), 8192);
                    try {
                        AppLogger.INSTANCE.tag("AdbLibService");
                        TaggedHolder.logVerbose(StringUtils2.replace("wm size", "&&", "\n&&"));
                        try {
                            String line;
                            // The loop stops either at end of stream, leaving line null, or at the
                            // first line with the prefix. For example, output "Physical size:
                            // 1920x1080" yields that whole line.
                            do {
                                line = reader.readLine();
                                if (line == null) {
                                    break;
                                }
                            } while (!StringUtils2.startsWith(line, "Physical size:", false));
                            physicalSize = line;
                        }
                        catch (Throwable readError) {
                            // A read failure is absorbed here. physicalSize is then left null, and
                            // both closes below still run.
                            a_2.p(readError);
                        }
                    }
                    catch (Throwable readerError) {
                        c_2.j(reader, readerError);
                        throw readerError;
                    }
                    reader.close();
                }
                catch (Throwable streamError) {
                    c_2.j(stream, streamError);
                    throw streamError;
                }
                stream.close();
                // Copied out only after both closes succeed. If a close throws, the error reaches
                // the outer catch with size still null.
                size = physicalSize;
            }
        }
        catch (Exception exception) {
            Object[] args = new Object[1];
            AppLogger.INSTANCE.tag("AdbLibService");
            args[0] = exception.getMessage();
            TaggedHolder.logFatal(args);
            // Only Exceptions reach this point. A null stream is logged above but leaves stateFlow
            // unchanged.
            stateFlow.setValue(Boolean.FALSE);
        }
        if (size != null) {
            AppLogger.INSTANCE.tag("AdbLibService");
            TaggedHolder.logVerbose(size);
            Context context = adbLibService.context;
            // Sending the broadcast needs the service's context field. When that field is null,
            // the size is still logged but nothing is sent.
            if (context != null) {
                context.sendBroadcast(new Intent("dev.talbera.meldalin.ADB_CHECK_CONNECTION"));
            }
        }
        return Unit.INSTANCE;
    }
}
