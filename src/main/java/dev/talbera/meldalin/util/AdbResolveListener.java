/*
 * Passes a resolved service to ViewPositionResolver.handleResolved for its owner on API levels
 * below 34; resolve failures are ignored.
 */
package dev.talbera.meldalin.util;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import layout.ViewPositionResolver;

public final class AdbResolveListener implements NsdManager.ResolveListener {
    public final ViewPositionResolver owner;

    public AdbResolveListener(final ViewPositionResolver owner) {
        this.owner = owner;
    }

    @Override
    public final void onResolveFailed(final NsdServiceInfo p1, final int p2) {
    }

    @Override
    public final void onServiceResolved(final NsdServiceInfo info) {
        ViewPositionResolver.handleResolved(this.owner, info);
    }
}
