/*
 * Builds an hdmi_input constraint from a chosen input id and state and stores it on one of two
 * constraint screens, chosen by kind. The id extra is added only when the id is non-empty, while
 * the state extra is always added. Kind 0 passes the constraint and index to a job for the
 * constraints fragment, run on the IO dispatcher. Any other kind writes the constraint into the
 * macro's constraint list itself and then launches a load job.
 */
package app.actions;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.actions5.BaseLoadingFragment;
import app.data.ConstraintEntity;
import app.data.Extra;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

import app.meldalin.constraints.ConstraintsLoadContinuation;
import app.meldalin.constraints.ConstraintsSetItemJob;

public final class HdmiInputConstraintAction implements Function2 {

    public final int kind;
    public final BaseLoadingFragment fragment;
    /**
     * Position of the constraint being edited; in the macro branch -1 means append.
     */
    public final int index;

    public HdmiInputConstraintAction(BaseLoadingFragment fragment, int index, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final Object invoke(Object inputId, Object inputState) {
        Unit unit = Unit.INSTANCE;
        String inputId2 = (String) inputId;
        String inputState2 = (String) inputState;
        switch (this.kind) {
            case 0: {
                ConstraintsFragment fragment = (ConstraintsFragment) this.fragment;
                fragment.getClass();
                ArrayList arrayList = new ArrayList();
                // An empty id leaves the extra out, so the constraint then carries only the state.
                if (inputId2.length() > 0) {
                    arrayList.add(new Extra("hdmi_input_id", inputId2));
                }
                arrayList.add(new Extra("hdmi_input_state", inputState2));
                ConstraintEntity constraint = new ConstraintEntity("hdmi_input", arrayList);
                LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                CoroutineLauncher.launch(scope, Dispatchers.getIO(), new ConstraintsSetItemJob(this.index, fragment, constraint, null), 2);
                return unit;
            }
            default: {
                MacrosConstraintsFragment fragment2 = (MacrosConstraintsFragment) this.fragment;
                fragment2.getClass();
                ArrayList arrayList2 = new ArrayList();
                if (inputId2.length() > 0) {
                    arrayList2.add(new Extra("hdmi_input_id", inputId2));
                }
                arrayList2.add(new Extra("hdmi_input_state", inputState2));
                ConstraintEntity constraint2 = new ConstraintEntity("hdmi_input", arrayList2);
                int targetIndex = this.index;
                // Index -1 appends a new constraint. Any other index replaces the entry there and
                // must lie within the list, or List.set throws IndexOutOfBoundsException.
                if (targetIndex == -1) {
                    fragment2.macros.getConstraintList().add(constraint2);
                } else {
                    fragment2.macros.getConstraintList().set(targetIndex, constraint2);
                }
                LifecycleCoroutineScopeImpl scope2 = h0_2.g(fragment2);
                CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                CoroutineLauncher.launch(scope2, Dispatchers.getIO(), new ConstraintsLoadContinuation(fragment2, null), 2);
                return unit;
            }
        }
    }
}
