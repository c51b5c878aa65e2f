/*
 * Reacts to each AdbServiceInfo value this lifecycle Observer receives and, when the service is
 * local with a valid TCP port, hands that port to the DeviceController it was built with. The kind
 * set at construction picks the action: 0 starts pairing on the calling thread, and any other
 * value starts a restore inside a coroutine on the IO dispatcher.
 */
package dev.talbera.meldalin.util;

import androidx.lifecycle.Observer;

import app.coroutines.CoroutineLauncher;
import app.debug.TaggedHolder;
import app.logging.AppLogger;

public final class AdbEventObserver implements Observer {
    public final int kind;
    public final DeviceController host;

    public AdbEventObserver(DeviceController deviceController, int kind) {
        this.kind = kind;
        this.host = deviceController;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                AdbServiceInfo info = (AdbServiceInfo) value;
                String name = info.serviceName;
                AppLogger.instance.tag("ADB");
                TaggedHolder.logVerbose();
                if (info.isLocal) {
                    int port = info.port;
                    // Ports outside 1..65535 are ignored without any call. For example, 0 or 70000
                    // return without touching the host.
                    if (1 <= port && port < 65536) {
                        this.host.launchPairing(String.valueOf(port));
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                AdbServiceInfo info = (AdbServiceInfo) value;
                String name = info.serviceName;
                AppLogger.instance.tag("ADB");
                TaggedHolder.logVerbose();
                if (info.isLocal) {
                    int port = info.port;
                    if (1 <= port && port < 65536) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcherHolder = kotlinx.coroutines.Dispatchers.getDefault();
                        // The lambda captures port and host, so restore runs on the IO dispatcher
                        // and this method returns at once.
                        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(kotlinx.coroutines.Dispatchers.getIO()), null, (kotlin.jvm.functions.Function2) (scope, cont) -> AdbRestartCoroutineKt.restore(this.host, port, (kotlin.coroutines.Continuation) cont), 3);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
