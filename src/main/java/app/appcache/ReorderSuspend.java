package app.appcache;

import java.util.List;

import coroutines.CoroutineScope;
import base.Unit;
import continuation.Continuation2;
import suspend.SuspendLambdaBase;
import functions.SuspendFunction2;
import android.support.v4.media.session.ResultHelper;

public final class ReorderSuspend extends SuspendLambdaBase implements SuspendFunction2 {
    public final SettingsFragment fragment;
    public final List items;

    public ReorderSuspend(SettingsFragment settingsFragment, List list, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = settingsFragment;
        this.items = list;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation, Object obj) {
        return new ReorderSuspend(this.fragment, this.items, continuation);
    }

    @Override // functions.SuspendFunction2
    public final Object invoke2(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ReorderSuspend reorderSuspend = (ReorderSuspend) create((Continuation2) continuation, coroutineScope);
        Unit unit = Unit.INSTANCE;
        reorderSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown before the fragment is touched.
        ResultHelper.throwOnFailure(obj);
        // The new list is stored before the rebuild starts.
        this.fragment.pendingItems = this.items;
        this.fragment.rebuildTabs();
        return Unit.INSTANCE;
    }
}
