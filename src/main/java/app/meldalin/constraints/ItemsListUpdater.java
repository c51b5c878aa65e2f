/*
 * Coroutine body that takes a new list of log items for a LogcatFragment and refreshes the screen.
 * It hands the items to the fragment's adapter, attaches per-item handlers, and stores the
 * fragment's items list when a search query is set. It also sets the search field hint from the
 * match count and derives enabled, scroll and focus state from the view model's started flag.
 * invoke builds a fresh instance that holds the list through create and runs invokeSuspend at
 * once, so each emitted list gets its own instance.
 */
package app.meldalin.constraints;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import util.arrays.Checks;
import android.support.v4.media.session.a_2;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapter.model.ModelAdapter;
import app.text.StringUtils;
import app.databinding.LogcatFragmentBinding;
import app.collections.CollectionChecks;
import app.collections.CollectionExtensions;
import handlers.ItemHandler;
import emu.DaoQuery;

import java.util.List;

public final class ItemsListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create and read by invokeSuspend; it holds the list being applied.
     */
    public Object items;
    public final LogcatFragment fragment;

    public ItemsListUpdater(LogcatFragment logcatFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = logcatFragment;
    }

    /**
     * invokeSuspend never suspends, so invoke can run it directly and return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object continuation) {
        List list = (List) obj;
        ItemsListUpdater updater = (ItemsListUpdater) create(list, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ItemsListUpdater logcatFragment$ItemsListUpdater = new ItemsListUpdater(this.fragment, continuation);
        logcatFragment$ItemsListUpdater.items = obj;
        return logcatFragment$ItemsListUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.Q(obj);
        List items = (List) this.items;
        LogcatFragment logcatFragment = this.fragment;
        ModelAdapter modelAdapter = logcatFragment.logcatSource;
        // getClass throws NullPointerException when logcatSource is null, before any item is
        // handed over.
        modelAdapter.getClass();
        Checks.checkNotNullParameter(items, "items");
        modelAdapter.setItems(modelAdapter.wrapModels(items), true);
        // Every entry in the adapter's list is cast to HighlightableItem and gets fresh DaoQuery
        // and ItemHandler objects bound to the fragment. Any other element type throws
        // ClassCastException.
        for (HighlightableItem highlightableItem : (List<HighlightableItem>) modelAdapter.items.list) {
            highlightableItem.ref = new DaoQuery(2, logcatFragment);
            highlightableItem.extraRef = new ItemHandler(1, logcatFragment);
        }
        List filteredItems;
        // With a non-blank query, the fragment's items become a list copy of the incoming items;
        // with a blank query they become an empty list.
        if (!StringUtils.isBlank((String) logcatFragment.getViewModel().searchQuery.getValue())) {
            filteredItems = CollectionExtensions.toList(CollectionChecks.asIterable(items));
        } else {
            filteredItems = kotlin.collections.CollectionsKt.emptyList();
        }
        logcatFragment.items = filteredItems;
        // The hint has three cases: a non-blank query with matches formats its string with 1 and
        // the size (12 items gives arguments 1 and 12), a non-blank query with none uses a second
        // string, and a blank query uses a third.
        int size = filteredItems.size();
        if (!StringUtils.isBlank((String) logcatFragment.getViewModel().searchQuery.getValue())) {
            if (size > 0) {
                LogcatFragmentBinding pickerBinding = logcatFragment.binding;
                Checks.checkNotNull(pickerBinding);
                String string = logcatFragment.getString(2132083794, Integer.valueOf(1), Integer.valueOf(size));
                ((TextInputLayout) pickerBinding.inputLayout).setHint(string);
            } else {
                LogcatFragmentBinding pickerBinding = logcatFragment.binding;
                Checks.checkNotNull(pickerBinding);
                String string2 = logcatFragment.getString(2132083795);
                ((TextInputLayout) pickerBinding.inputLayout).setHint(string2);
            }
        } else {
            LogcatFragmentBinding pickerBinding2 = logcatFragment.binding;
            Checks.checkNotNull(pickerBinding2);
            String string3 = logcatFragment.getString(2132083796);
            ((TextInputLayout) pickerBinding2.inputLayout).setHint(string3);
        }
        // The button bar is shown (visibility 0 is View.VISIBLE) on every update.
        LogcatFragmentBinding pickerBinding3 = logcatFragment.binding;
        Checks.checkNotNull(pickerBinding3);
        ((LinearLayout) pickerBinding3.buttonBar).setVisibility(0);
        // The started flag is read once and then drives input enabling, auto-scrolling and
        // focusability below.
        boolean booleanValue = ((Boolean) ((MutableStateFlow) logcatFragment.getViewModel().started).getValue()).booleanValue();
        LogcatFragmentBinding pickerBinding4 = logcatFragment.binding;
        Checks.checkNotNull(pickerBinding4);
        // The search input is disabled while started is true and enabled otherwise.
        boolean enabled = true ^ booleanValue;
        ((TextInputLayout) pickerBinding4.inputLayout).setEnabled(enabled);
        LogcatFragmentBinding pickerBinding5 = logcatFragment.binding;
        Checks.checkNotNull(pickerBinding5);
        ((TextInputEditText) pickerBinding5.inputEdit).setEnabled(enabled);
        boolean empty = items.isEmpty();
        // While loading, keep the list scrolled to the newest entry
        if (booleanValue && !empty) {
            LogcatFragmentBinding pickerBinding6 = logcatFragment.binding;
            Checks.checkNotNull(pickerBinding6);
            // Last position is size minus one, e.g. 40 items scroll to 39; the empty check above
            // keeps this from being -1.
            int itemCount = items.size() - 1;
            ((RecyclerView) pickerBinding6.recyclerView).scrollToPosition(itemCount);
        }
        // The list is focusable only when not started and not empty; started with 5 items, or
        // stopped with 0, both give false.
        boolean focusable = !(booleanValue || empty);
        LogcatFragment.setRecyclerFocusable(logcatFragment, focusable);
        return Unit.INSTANCE;
    }
}
