package dorrovel;

import java.util.concurrent.atomic.AtomicInteger;

import holder.ValueChangeCallback;

/**
 * Ends one Bluetooth disconnect of ConnectBtDeviceCoroutine. ProfileServiceListener runs it once
 * the last profile proxy is closed, and it is also posted to run after 4 seconds in case a proxy
 * never connects. Only the first run counts (runs is 0 before it): it lets go of the device, so a
 * proxy that answers later is only closed.
 */
public final class DisconnectTimeoutTask implements Runnable {
    public final AtomicInteger runs;
    public final ValueChangeCallback holder;

    public DisconnectTimeoutTask(AtomicInteger runs, ValueChangeCallback holder) {
        this.runs = runs;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (this.runs.getAndIncrement() == 0) {
            this.holder.value = null;
        }
    }
}
