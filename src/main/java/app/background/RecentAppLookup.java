/*
 * Finds the latest foreground activity of another app among the usage events from the last ten
 * seconds, and returns its ComponentName, or null if none qualifies. create makes a new instance
 * holding only the service. Unlike the Unit-returning tasks beside it, invoke returns the result
 * of invokeSuspend directly.
 */
package app.background;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.arrays.Checks;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import android.support.v4.media.session.a_2;





import dev.talbera.meldalin.services.RecentAppsService;



public final class RecentAppLookup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecentAppsService service;

    public RecentAppLookup(RecentAppsService recentAppsService, Continuation continuation) {
        super(2, continuation);
        this.service = recentAppsService;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((RecentAppLookup) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RecentAppLookup(this.service, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Q(result);
        // The query window runs from now minus 10000 ms to now. For example, now = 1,000,000 asks
        // for events from 990,000 to 1,000,000.
        long now = System.currentTimeMillis();
        // A single Event object is reused: getNextEvent overwrites it on each pass of the loop.
        UsageEvents.Event event = new UsageEvents.Event();
        RecentAppsService recentAppsService = this.service;
        UsageEvents events = ((UsageStatsManager) recentAppsService.usageStatsManager.getValue())
                .queryEvents(now - 10000L, now);
        // Keeps the last foreground activity of another app that still resolves.
        ComponentName found = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Event type 1 is UsageEvents.Event.MOVE_TO_FOREGROUND. Events of any other type, and
            // events from the dev.talbera.meldalin package itself, are skipped.
            if (event.getEventType() != 1 || Checks.areEqual(event.getPackageName(), "dev.talbera.meldalin")) continue;
            ComponentName candidate = new ComponentName(event.getPackageName(), event.getClassName());
            ActivityInfo activityInfo;
            try {
                // getActivityInfo throws NameNotFoundException for a component that cannot be
                // resolved. That is turned into null, and the event is skipped.
                activityInfo = recentAppsService.getPackageManager().getActivityInfo(candidate, 0);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {
                activityInfo = null;
            }
            if (activityInfo == null) continue;
            // Later matches overwrite earlier ones. For example, if activities A and then B both
            // resolve, B is returned.
            found = candidate;
        }
        return found;
    }
}
