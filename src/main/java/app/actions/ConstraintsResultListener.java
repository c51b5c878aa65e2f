/*
 * Receives fragment results for the constraints screen and turns each result bundle into a
 * ConstraintEntity on the fragment's item. Kind 0 handles app and playback choices and derives the
 * constraint type from the foreground or playback-state extra. Any other kind handles
 * remote-control choices and adds, replaces or removes an entry. After changing the list, each
 * branch refreshes the adapter, shows the progress indicator and launches a job on the IO
 * dispatcher in the fragment's lifecycle scope.
 */
package app.actions;

import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.data.ConstraintEntity;
import app.data.Extra;

import util.arrays.Checks;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;

import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;

import app.tasks2.ScreenBinding;

public final class ConstraintsResultListener implements Function2 {

    public final int kind;
    public final ConstraintsFragment fragment;

    public ConstraintsResultListener(ConstraintsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object bundle) {
        Unit unit = Unit.INSTANCE;
        String requestKey = (String) key;
        Bundle result = (Bundle) bundle;
        switch (kind) {
            case 0: {
                String packageName = result.getString("extra_package_name");
                String className = result.getString("extra_class_name");
                int foreground = result.getInt("extra_foreground", -1);
                int playbackState = result.getInt("extra_playback_state", -1);
                // Foreground 1 gives constraint_app_not_foreground, 2 activity_foreground and 3
                // activity_not_foreground. 0 or any other non-negative value gives
                // constraint_app_foreground, and a missing value (-1) gives the empty type.
                String type = foreground > -1 ? foreground != 1 ? foreground != 2 ? foreground != 3 ? "constraint_app_foreground" : "activity_not_foreground" : "activity_foreground" : "constraint_app_not_foreground" : "";
                // A playback state that is present overrides the foreground type: 0 playing, 1
                // paused, 2 stopped, and other values the empty type.
                if (playbackState > -1) {
                    type = playbackState != 0 ? playbackState != 1 ? playbackState == 2 ? "playback_state_stopped" : "" : "playback_state_paused" : "playback_state_playing";
                }
                ArrayList arrayList = new ArrayList();
                if (packageName != null) {
                    arrayList.add(new Extra("extra_package_name", packageName));
                }
                if (className != null) {
                    arrayList.add(new Extra("extra_class_name", className));
                }
                // Without a package name nothing is added and no job starts, even when a class
                // name was given.
                if (packageName != null) {
                    fragment.item.getConstraintList().add(new ConstraintEntity(type, arrayList));
                    fragment.getConstraintsAdapter().refresh();
                    ScreenBinding screenBinding = fragment.binding;
                    Checks.checkNotNull(screenBinding);
                    ((LinearProgressIndicator) screenBinding.progressIndicator).setVisibility(0);
                    LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
                    CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    CoroutineLauncher.launch(scope, Dispatchers.getIO(), new ConstraintsLoadJob(fragment, null), 2);
                }
                return unit;
            }
            default: {
                ArrayList arrayList2 = new ArrayList();
                int index = result.getInt("extra_index", -1);
                boolean edit = result.getBoolean("extra_edit", false);
                String remoteDevices = result.getString("extra_remote_devices");
                String names = result.getString("extra_names");
                // Empty strings count as absent, so an empty device list or name list adds no
                // extra.
                if (remoteDevices != null && remoteDevices.length() != 0) {
                    arrayList2.add(new Extra("extra_device_id", remoteDevices));
                }
                if (names != null && names.length() != 0) {
                    arrayList2.add(new Extra("extra_device_names", names));
                }
                // When both strings are missing or empty, the list is left alone and no save job
                // runs.
                if (!arrayList2.isEmpty()) {
                    // A new entry is appended when no index was given or this is not an edit. An
                    // edit with no device ids removes the entry at index, and one with ids
                    // replaces it.
                    if (index == -1 || !edit) {
                        fragment.item.getConstraintList().add(new ConstraintEntity("constraint_remote_control", arrayList2));
                    } else if (remoteDevices == null || remoteDevices.length() == 0) {
                        fragment.item.getConstraintList().remove(index);
                    } else {
                        fragment.item.getConstraintList().set(index, new ConstraintEntity("constraint_remote_control", arrayList2));
                    }
                    fragment.getConstraintsAdapter().refresh();
                    ScreenBinding screenBinding2 = fragment.binding;
                    Checks.checkNotNull(screenBinding2);
                    ((LinearProgressIndicator) screenBinding2.progressIndicator).setVisibility(0);
                    LifecycleCoroutineScopeImpl scope2 = h0_2.g(fragment);
                    CoroutineDispatcher defaultDispatcher2 = Dispatchers.getDefault();
                    CoroutineLauncher.launch(scope2, Dispatchers.getIO(), new ConstraintsSaveJob(fragment, null), 2);
                }
                return unit;
            }
        }
    }
}
