/*
 * Filters a list of highlightable items by a text query. invoke takes the list, the query, a
 * show-all flag and a continuation, stores them in a fresh instance and runs invokeSuspend at
 * once. Each kept item has its query field set to the current query.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.text.StringUtils;

public final class FilterLogsCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> {
    /**
     * Set only by invoke and read by invokeSuspend, so they must be assigned before it runs.
     */
    public List items;
    public String query;
    public boolean showAll;

    public FilterLogsCoroutine(int i, Continuation continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Iterable iterable = this.items;
        String str = this.query;
        boolean z = this.showAll;
        // With show-all on or a blank query, the same list object comes back unfiltered and every
        // item's query is cleared to null.
        if (z || StringUtils.isBlank(str)) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                ((HighlightableItem) it.next()).query = null;
            }
            return iterable;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : iterable) {
            HighlightableItem highlightableItem = (HighlightableItem) obj2;
            // An item is kept when either its primary text or its secondary text contains the
            // query; items that are dropped keep whatever query they held before.
            if (StringUtils.contains(highlightableItem.primaryText, str, true) || StringUtils.contains(highlightableItem.secondaryText, str, true)) {
                arrayList.add(obj2);
            }
        }
        // Only the kept items are stamped, after filtering has finished.
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((HighlightableItem) it2.next()).query = str;
        }
        return arrayList;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        FilterLogsCoroutine filterLogsCoroutine = new FilterLogsCoroutine(4, (Continuation) obj4);
        filterLogsCoroutine.items = (List) obj;
        filterLogsCoroutine.query = (String) obj2;
        filterLogsCoroutine.showAll = ((Boolean) obj3).booleanValue();
        return filterLogsCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
