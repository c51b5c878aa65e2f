// Members of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/app/meldalin/constraints/LazyProvider.java, verbatim: the
// invoke() cases 3 (DataStore's SharedPreferencesMigration opening the old preferences file), 4 (DataStore's
// preferencesDataStore delegate naming its file) and 5 (WorkManager's ConstraintTracker.removeListener, run when a
// tracked flow closes); no caller makes kind 3, 4 or 5.
package app.meldalin.constraints;

import kotlin.Unit;
import util.arrays.Checks;
import android.content.Context;
import android.content.SharedPreferences;

import app.datastore.DataStoreName;
import app.state.flow.SharedFlowHolder;
import app.state.flow.Subscriber;
import app.state.tracker.SubscriptionTracker;
import app.util2.AppUtils;

final class LazyProviderInternals {
// The moved members, inside a class of the merged class's name.
static final class LazyProvider {
    public final int mode;
    public final Object owner;
    public final Object source;

    LazyProvider(int mode, Object owner, Object source) {
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 3: {
                // Mode 0 is MODE_PRIVATE; source must be the preferences file name.
                SharedPreferences sharedPreferences = ((Context) this.owner).getSharedPreferences((String) this.source, 0);
                Checks.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
            }
            case 4: {
                Context context = (Context) this.owner;
                Checks.checkNotNullExpressionValue(context, "applicationContext");
                String name = ((DataStoreName) this.source).name;
                Checks.checkNotNullParameter(name, "name");
                // The file name is the store name plus ".preferences_pb", so a store named
                // "settings" maps to "settings.preferences_pb".
                return AppUtils.getDataStoreFile(context, name.concat(".preferences_pb"));
            }
            case 5: {
                SubscriptionTracker subscriptionTracker = ((SharedFlowHolder) this.owner).tracker;
                Subscriber subscriber = (Subscriber) this.source;
                subscriptionTracker.getClass();
                // Removal and the emptiness check run under the tracker's lock so a concurrent
                // subscribe cannot slip in between them and be left with tracking stopped.
                Object lock = subscriptionTracker.lock;
                synchronized (lock) {
                    // Tracking stops only when this call actually removed the subscriber and left
                    // the set empty; removing an absent or duplicate subscriber does nothing.
                    if (subscriptionTracker.subscribers.remove(subscriber) && subscriptionTracker.subscribers.isEmpty()) {
                        subscriptionTracker.stopTracking();
                    }
                }
                return Unit.INSTANCE;
            }
        }
        return null;
    }
}
}
