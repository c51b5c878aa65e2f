/*
 * Coroutine body that gives the adapter of DeviceNameFragment a new list of clones of the trigger
 * entity's actions through pruneUnmatchedBlocks. invoke creates a new instance bound to the same
 * fragment and runs it at once, in one pass.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.Collection;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.collections.CollectionUtils;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.model.Action;

import app.adapters.ActionModelAdapter;

import util.arrays.Checks;

public final class CopyTriggersCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeviceNameFragment fragment;

    public CopyTriggersCoroutine(DeviceNameFragment deviceNameFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = deviceNameFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CopyTriggersCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new CopyTriggersCoroutine(this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DeviceNameFragment deviceNameFragment = this.fragment;
        ActionModelAdapter actionModelAdapter = deviceNameFragment.adapter;
        if (actionModelAdapter != null) {
            Collection<Action> values = deviceNameFragment.triggerEntity.getActions().values();
            // The capacity is only a sizing hint; the list still grows to hold every action.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(values, 10));
            for (Action action : values) {
                // Each action is cloned, so the adapter receives separate Action objects rather
                // than the entity's own.
                arrayList.add(action.clone());
            }
            // Wrapped in another new ArrayList, so the adapter gets a list that this method does
            // not keep.
            actionModelAdapter.pruneUnmatchedBlocks(new ArrayList(arrayList));
            return Unit.INSTANCE;
        }
        // Reached only when adapter is null: the fragment must have created its adapter before
        // this coroutine runs.
        Checks.throwUninitialized("adapter");
        throw null;
    }
}
