/*
 * Coroutine body that loads every row of the request DAO, maps each row to a (label, uid) pair and
 * returns the pairs sorted with KeyComparator(5). The label is the title unless
 * StringUtils.isBlank reports it blank; in that case both halves of the pair hold the uid. Any
 * Exception while loading is logged and replaced by an empty list, and each invoke gets a new
 * instance from create.
 */
package app.appcache;

import android.content.Context;
import kotlin.ResultKt;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.logging.AppLogger;
import app.entity.WebWidgetEntity;
import kotlin.jvm.functions.Function2;
import app.logging.AppLogger;
import app.text.StringUtils;
import dev.talbera.meldalin.data.db.AppDatabase;
import kotlin.Unit;

import java.util.ArrayList;

public final class LoadFrequentEntriesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public LoadFrequentEntriesAction(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // A new instance is made per call, so no state carries over between runs; invokeSuspend
        // then runs straight through without suspending.
        return ((LoadFrequentEntriesAction) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LoadFrequentEntriesAction(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failed incoming result; this call sits outside the try, so such a failure is
        // never logged or swallowed.
        ResultKt.throwOnFailure(object);
        try {
            Iterable all = AppDatabase.versionCallback.getInstance(this.context).getRequestDao().getAll();
            ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(all, 10));
            for (WebWidgetEntity next : (Iterable<WebWidgetEntity>) all) {
                String title = next.getTitle();
                if (StringUtils.isBlank(title)) {
                    title = next.getUid();
                }
                String uid = next.getUid();
                arrayList.add(new Pair(title, uid));
            }
            return CollectionExtensions.sortedWith(arrayList, new KeyComparator(5));
        } catch (Exception e) {
            AppLogger.logger.getClass();
            AppLogger.logError(new Object[0]);
            return CollectionsKt.emptyList();
        }
    }

}
