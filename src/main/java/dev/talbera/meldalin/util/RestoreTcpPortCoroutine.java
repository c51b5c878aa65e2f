/*
 * Connects a shell session to localhost on the given port and sends a tcpip command with the
 * custom port from settings. It then waits and resets the controller's TCP state. Unlike the other
 * coroutines here, invoke returns the body's Boolean, which is true only when the session
 * connected and every step ran without an exception.
 */
package dev.talbera.meldalin.util;

import app.background.ShellSession;
import app.surface.DrawableUtils;
import dev.talbera.meldalin.services.AdbLibService;

public final class RestoreTcpPortCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String port;
    public final DeviceController manager;

    /**
     * The argument order is controller, continuation, port, and create relies on this order.
     */
    public RestoreTcpPortCoroutine(DeviceController deviceController, kotlin.coroutines.Continuation continuation, String port) {
        super(2, continuation);
        this.port = port;
        this.manager = deviceController;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RestoreTcpPortCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        return new RestoreTcpPortCoroutine(this.manager, completion, this.port);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        String portText = this.port;
        // An empty or non-numeric port such as "abc" returns false before any session is opened,
        // while "5555" parses to 5555.
        if (portText.length() == 0) {
            return Boolean.FALSE;
        }
        Integer parsedPort = kotlin.text.StringsKt.toIntOrNull(portText);
        if (parsedPort == null) {
            return Boolean.FALSE;
        }
        final int intValue = parsedPort;
        DeviceController deviceController = this.manager;
        ShellSession session = new ShellSession(deviceController.context);
        boolean restored = false;
        try {
            if (session.connect(intValue, "localhost")) {
                session.execute("tcpip:" + deviceController.settings.adbCustomPort);
                // With TCP already enabled, the wait is adbRunDelay seconds, so 3 becomes 3000 ms;
                // the 1000L keeps the product a long. Otherwise a fixed 300 ms is used.
                long delayMillis = deviceController.tcpEnabled
                        ? deviceController.settings.adbRunDelay * 1000L
                        : 300L;
                AdbLibService adbLibService = AdbLibService.INSTANCE;
                AdbLibService.waitFor(deviceController.context, delayMillis);
                DeviceController.resetTcp(deviceController);
                deviceController.tcpEnabled = false;
                restored = true;
            }
        } catch (Exception e) {
            // Any exception leaves restored false, even if the tcpip command already ran. The
            // finally block still closes the session here, as it does after a failed connect.
            timber.log.Timber.Forest.tag("ADB");
            "Error restoring tcp port: ".concat(e.getClass().getSimpleName());
            P.k_2.o();
        } finally {
            session.close();
        }
        return restored;
    }
}
