package app.dialogs;

import java.util.ArrayList;
import java.util.Collection;

import concurrency.CoroutineScope;

import core.Unit;

import collections.CollectionUtils;

import continuations.Continuation2;

import coroutines.SuspendLambdaBase;

import functions.SuspendFunction2;

import entities.Action;

import app.adapters.ActionModelAdapter;

import checks.Checks;

/**
 * Reloads the adapter with copies of every stored action.
 */
public final class CopyTriggersCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final DeviceNameFragment fragment;

    public CopyTriggersCoroutine(DeviceNameFragment deviceNameFragment, Continuation2 continuation) {
        super(2, continuation);
        this.fragment = deviceNameFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CopyTriggersCoroutine) create((Continuation2) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new CopyTriggersCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DeviceNameFragment deviceNameFragment = this.fragment;
        ActionModelAdapter actionModelAdapter = deviceNameFragment.adapter;
        if (actionModelAdapter != null) {
            Collection<Action> values = deviceNameFragment.actionStore.getActions().values();
            // The list is pre-sized to the collection size, or 10 when the size is unknown.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(values, 10));
            for (Action action : values) {
                // Each action is cloned so edits in the adapter do not change the stored objects.
                arrayList.add(action.clone());
            }
            // A further copy of the list is passed, so the adapter does not share the list built
            // here.
            actionModelAdapter.pruneUnmatchedBlocks(new ArrayList(arrayList));
            return Unit.INSTANCE;
        }
        Checks.throwUninitialized("adapter");
        throw null;
    }
}
