package app.appcache;

import android.content.Context;
import android.support.v4.media.session.ResultUtils;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.continuation.Continuation2;
import app.core.Pair;
import app.core.Unit;
import app.coroutines.CoroutineScope;
import app.coroutines.base.SuspendLambdaBase;
import app.data.TriggerActionsEntity;
import app.debug.TaggedHolder;
import functions.SuspendFunction2;
import app.logging.AppLogger;
import app.text.StringUtils;
import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.ArrayList;

/**
 * Loads all intent entries as (title, uid) pairs sorted with KeyComparator(3), or an empty list
 * when anything fails.
 */
public final class LoadAppEntriesAction extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;

    public LoadAppEntriesAction(Context context, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each call runs a fresh instance made by create; the scope argument is not used.
        return ((LoadAppEntriesAction) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object object) {
        return new LoadAppEntriesAction(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // A failure result passed in is rethrown before any database work.
        ResultUtils.throwOnFailure(object);
        try {
            Iterable all = AppDatabase.versionCallback.getInstance(this.context).getIntentDao().getAll();
            ArrayList arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(all, 10));
            for (TriggerActionsEntity next : (Iterable<TriggerActionsEntity>) all) {
                String title = next.getTitle();
                // A blank title is replaced by the uid, so the entry still has a visible label;
                // the uid stays the second element.
                if (StringUtils.isBlank(title)) {
                    title = next.getUid();
                }
                String uid = next.getUid();
                arrayList.add(new Pair(title, uid));
            }
            return CollectionExtensions.sortedWith(arrayList, new KeyComparator(3));
        } catch (Exception e) {
            AppLogger.logger.getClass();
            TaggedHolder.logError(new Object[0]);
            return EmptyLists.INSTANCE;
        }
    }

}
