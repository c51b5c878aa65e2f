/*
 * Coroutine body that lists TV inputs of one type as (label, input id) pairs, in the order the
 * TvInputManager returns them, with no sorting. invoke runs a fresh instance made by create. A
 * missing TV input service, or any exception, gives an empty list.
 */
package app.appcache;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TvInputsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public TvInputsLoader(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TvInputsLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new TvInputsLoader(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
        android.support.v4.media.session.a_2.Q(obj);
        try {
            Object systemService = this.context.getSystemService("tv_input");
            // Results that are not a TvInputManager, including null, become null here and fall
            // through to the empty list.
            if (!(systemService instanceof TvInputManager)) {
                systemService = null;
            }
            TvInputManager tvInputManager = (TvInputManager) systemService;
            if (tvInputManager != null) {
                List<TvInputInfo> tvInputList = tvInputManager.getTvInputList();
                ArrayList arrayList = new ArrayList();
                Iterator<TvInputInfo> it = tvInputList.iterator();
                while (it.hasNext()) {
                    TvInputInfo next = it.next();
                    // 1007: HDMI inputs only
                    if (next.getType() == 1007) {
                        arrayList.add(next);
                    }
                }
                // Presized to the filtered count, since each kept input yields exactly one pair.
                ArrayList arrayList2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    TvInputInfo tvInputInfo = (TvInputInfo) it2.next();
                    CharSequence loadedLabel = tvInputInfo.loadLabel(this.context);
                    // loadLabel may give null, and that null flows to the id fallback below.
                    String string = loadedLabel != null ? loadedLabel.toString() : null;
                    String label = null;
                    // label takes the string only when B4.l_2.s0 returns false for it; a null
                    // string, or one s0 accepts, leaves label null.
                    if (string == null || !B4.l_2.s0(string)) {
                        label = string;
                    }
                    if (label == null) {
                        // The input id stands in when no usable label remains, so such a pair
                        // holds the id twice.
                        label = tvInputInfo.getId();
                    }
                    String id = tvInputInfo.getId();
                    arrayList2.add(new kotlin.Pair(label, id));
                }
                return arrayList2;
            }
        } catch (Exception e) {
            // Exceptions are swallowed after this call and reported as the empty list, so a
            // failure looks the same as having no matching inputs.
            P.k_2.Q(new Object[0]);
        }
        return emptyList;
    }
}
