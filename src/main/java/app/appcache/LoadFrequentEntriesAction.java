package app.appcache;

import android.content.Context;
import android.support.v4.media.session.ResultUtils;

import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import app.collections.EmptyLists;
import app.continuation.Continuation2;
import app.core.Pair;
import app.coroutines.CoroutineScope;
import app.coroutines.base.SuspendLambdaBase;
import app.debug.TaggedHolder;
import app.entity.WebWidgetEntity;
import functions.SuspendFunction2;
import app.logging.AppLogger;
import app.text.StringUtils;
import dev.talbera.meldalin.data.db.AppDatabase;
import app.core.Unit;

import java.util.ArrayList;

public final class LoadFrequentEntriesAction extends SuspendLambdaBase implements SuspendFunction2 {
    public final Context context;

    public LoadFrequentEntriesAction(Context context, Continuation2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((LoadFrequentEntriesAction) create((Continuation2) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object object) {
        return new LoadFrequentEntriesAction(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultUtils.throwOnFailure(object);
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
            TaggedHolder.logError(new Object[0]);
            return EmptyLists.INSTANCE;
        }
    }

}
