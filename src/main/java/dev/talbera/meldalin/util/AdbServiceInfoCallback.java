/*
 * Service info callback for API 34 and newer that sends every updated service info to
 * ViewPositionResolver.handleResolved and ignores registration failure, loss and unregistration.
 */
package dev.talbera.meldalin.util;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import layout.ViewPositionResolver;

public final class AdbServiceInfoCallback implements NsdManager.ServiceInfoCallback {
    public final ViewPositionResolver owner;

    public AdbServiceInfoCallback(final ViewPositionResolver owner) {
        this.owner = owner;
    }

    public final void onServiceInfoCallbackUnregistered() {
    }

    public final void onServiceInfoCallbackRegistrationFailed(final int p1) {
    }

    public final void onServiceLost() {
    }

    public final void onServiceUpdated(final NsdServiceInfo info) {
        // It may fire more than once per registration, and each update runs handleResolved again.
        ViewPositionResolver.handleResolved(this.owner, info);
    }
}
