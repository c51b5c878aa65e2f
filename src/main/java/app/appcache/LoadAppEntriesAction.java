/*
 * Coroutine body that reads every row of the intent DAO and turns each row into a (label, uid)
 * pair. The label is the title, or the uid when StringUtils.isBlank reports the title blank. The
 * list is returned sorted with KeyComparator(3). A failure while loading is logged and yields an
 * empty list instead of propagating, and invoke builds a fresh instance through create for each
 * call and runs it at once.
 */
package app.appcache;

import android.content.Context;
import kotlin.ResultKt;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.TriggerActionsEntity;
import app.logging.AppLogger;
import kotlin.jvm.functions.Function2;
import app.logging.AppLogger;
import app.text.StringUtils;
import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.ArrayList;

public final class LoadAppEntriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public LoadAppEntriesAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LoadAppEntriesAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LoadAppEntriesAction(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failed result passed in is rethrown here, before the try, so it is never turned into
        // an empty list.
        ResultKt.throwOnFailure(object);
        try {
            Iterable all = AppDatabase.versionCallback.getInstance(this.context).getIntentDao().getAll();
            ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(all, 10));
            for (TriggerActionsEntity next : (Iterable<TriggerActionsEntity>) all) {
                String title = next.getTitle();
                if (StringUtils.isBlank(title)) {
                    title = next.getUid();
                }
                String uid = next.getUid();
                arrayList.add(new Pair(title, uid));
            }
            return CollectionExtensions.sortedWith(arrayList, new KeyComparator(3));
        } catch (Exception e) {
            // Only Exception is caught, so an Error raised while reading the DAO still propagates.
            AppLogger.logger.getClass();
            AppLogger.logError(new Object[0]);
            return CollectionsKt.emptyList();
        }
    }

}
