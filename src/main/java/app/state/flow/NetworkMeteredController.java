/*
 * Constraint controller for work that needs a metered network: it matches WorkSpecs requiring
 * NetworkType.METERED and judges a NetworkState against that need, using only connectivity below
 * API 26.
 */
package app.state.flow;

import android.os.Build;

import androidx.work.Logger;

import app.actions4.NetworkState;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import util.arrays.Checks;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG;
    /**
     * Returned as-is by getLimit().
     */
    public final int constraintId = 7;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("NetworkMeteredCtrlr");
        Checks.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"NetworkMeteredCtrlr\")");
        TAG = tagWithPrefix;
    }

    public NetworkMeteredController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final int getLimit() {
        return this.constraintId;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == androidx.work.NetworkType.METERED;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        Checks.checkNotNullParameter(networkState, "value");
        // From API 26 the network must be both connected and metered to count as met, so connected
        // but unmetered returns true.
        if (Build.VERSION.SDK_INT >= 26) {
            if (networkState.isConnected && networkState.isMetered) {
                return false;
            }
            return true;
        }
        // Below API 26 the metered flag is ignored and this warning is logged on every call; only
        // a disconnected network counts as constrained.
        Logger.get().warning(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
        if (!networkState.isConnected) {
            return true;
        }
        return false;
    }
}
