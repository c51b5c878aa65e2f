/*
 * One controller class covering several constraints, chosen by an int kind fixed at construction.
 * The kind picks which WorkSpec requirement matchesWorkSpec checks, how isConstrained reads the
 * tracked value and which limit getLimit reports. Kinds 2 and 3 read a NetworkState, and every
 * other kind expects a Boolean. The second constructor builds kind 1 around a battery-charging
 * tracker.
 */
package app.state.flow;

import android.os.Build;

import app.actions4.NetworkState;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import util.arrays.Checks;

public final class SwitchableConstraintController extends ConstraintController {
    public final int kind;
    public final int limit;

    public SwitchableConstraintController(ConstraintTracker tracker, int kind) {
        super(tracker);
        this.kind = kind;
        // Kinds 2 and 3 give limit 7, kind 4 gives 9, and any other kind, including 0 and 1, gives
        // 6.
        switch (kind) {
            case 2:
            case 3:
                this.limit = 7;
                return;
            case 4:
                this.limit = 9;
                return;
            default:
                this.limit = 6;
                return;
        }
    }

    @Override
    public final int getLimit() {
        return this.limit;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        int networkType;
        // Kind 0 checks battery-not-low, kind 1 checks charging and kind 2 checks a plain
        // connected network; kind 4 and any unknown kind fall to storage-not-low.
        switch (this.kind) {
            case 0:
                return workSpec.constraints.requiresBatteryNotLow();
            case 1:
                return workSpec.constraints.requiresCharging();
            case 2:
                return workSpec.constraints.getRequiredNetworkType() == androidx.work.NetworkType.CONNECTED;
            case 3:
                // The required type's ordinal plus one is tested: 3 always matches, 6 matches only
                // from API 30, and every other value returns false.
                networkType = workSpec.constraints.getRequiredNetworkType().ordinal() + 1;
                if (networkType != 3 && (Build.VERSION.SDK_INT < 30 || networkType != 6)) {
                    return false;
                }
                return true;
            default:
                return workSpec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        switch (this.kind) {
            case 2:
                NetworkState networkState = (NetworkState) obj;
                Checks.checkNotNullParameter(networkState, "value");
                // Kind 2: from API 26 a connected network must also be validated, while below 26
                // being connected is enough.
                if (Build.VERSION.SDK_INT >= 26) {
                    if (networkState.isConnected && networkState.isValidated) {
                        return false;
                    }
                } else if (networkState.isConnected) {
                    return false;
                }
                return true;
            case 3:
                NetworkState networkState2 = (NetworkState) obj;
                Checks.checkNotNullParameter(networkState2, "value");
                // Kind 3 is unconstrained only when connected and not metered.
                if (networkState2.isConnected && !networkState2.isMetered) {
                    return false;
                }
                return true;
            default:
                // Other kinds read a Boolean where true means the condition holds, so the result
                // is its negation; a non-Boolean value throws ClassCastException.
                return !((Boolean) obj).booleanValue();
        }
    }

    /**
     * Gives kind 1 limit 5, while the int constructor would give kind 1 the default limit 6.
     */
    public SwitchableConstraintController(BatteryChargingTracker batteryChargingTracker) {
        super(batteryChargingTracker);
        this.kind = 1;
        this.limit = 5;
    }
}
