/*
 * Coroutine body that lists installed apps having a launcher entry as (label, package name) pairs,
 * one per package, sorted by the comparator from DialogStateHolder(1). invoke always runs a fresh
 * instance made by create. Any exception during the query gives an empty list.
 */
package app.appcache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class LaunchableAppsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public LaunchableAppsLoader(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchableAppsLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LaunchableAppsLoader(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        try {
            PackageManager packageManager = this.context.getPackageManager();
            // MAIN plus LAUNCHER matches the activities shown as app entry points, and flags 0
            // asks for no extra match options.
            Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
            List<ResolveInfo> activities = packageManager.queryIntentActivities(launcherIntent, 0);
            ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(activities, 10));
            Iterator<ResolveInfo> it = activities.iterator();
            while (it.hasNext()) {
                ResolveInfo resolveInfo = it.next();
                // Each activity yields one pair, so an app with two launcher activities gives two
                // pairs here.
                arrayList.add(new kotlin.Pair(resolveInfo.loadLabel(packageManager).toString(), resolveInfo.activityInfo.packageName));
            }
            HashSet hashSet = new HashSet();
            ArrayList arrayList2 = new ArrayList();
            for (Object obj2 : arrayList) {
                // HashSet.add returns false for a package already seen, so only the first pair per
                // package survives; of two launcher activities, the label of the one the query
                // returned first is kept.
                if (hashSet.add((String) ((kotlin.Pair) obj2).getSecond())) {
                    arrayList2.add(obj2);
                }
            }
            return kotlin.collections.CollectionsKt.sortedWith(arrayList2, new DialogStateHolder(1));
        } catch (Exception e) {
            // Exceptions are swallowed after this call and turned into an empty list, so callers
            // cannot tell a failure from having no apps.
            P.k_2.Q(new Object[0]);
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }
}
