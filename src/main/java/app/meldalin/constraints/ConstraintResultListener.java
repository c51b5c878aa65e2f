/*
 * Receives fragment results for a MacrosConstraintsFragment and turns each into a ConstraintEntity
 * in fragment.macros' constraint list. type picks how the Bundle is read: 0 reads an alarm as
 * JSON, 1 an app's foreground or playback state, 2 a Bluetooth device, and any other value a whole
 * constraint as JSON. Once the list has changed, each branch launches an update coroutine on the
 * IO dispatcher in the fragment's lifecycle scope. Branches 1, 2 and the default one first notify
 * the adapter and show the progress indicator. Branches 1 and 2 only append, while 0 and the
 * default one can replace an entry by index.
 */
package app.meldalin.constraints;

import kotlinx.coroutines.CoroutineDispatcher;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.entity.AlarmConstraint;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;

import app.data.ConstraintEntity;
import app.data.Extra;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.tasks2.ScreenBinding;

public final class ConstraintResultListener implements FragmentResultListener {
    public final int type;
    public final MacrosConstraintsFragment fragment;

    public ConstraintResultListener(MacrosConstraintsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        MacrosConstraintsFragment fragment = this.fragment;
        switch (type) {
            case 0:
                {
                    String string = result.getString("alarm_entity");
                    // A missing alarm_entity string throws here, before the list is touched.
                    Intrinsics.checkNotNull(string);
                    AlarmConstraint alarmConstraint = (AlarmConstraint) androidx.datastore.preferences.protobuf.m_2.k(
                            AlarmConstraint.class, new Gson(), string);
                    int index = result.getInt("index");
                    // index -1 appends a new entry; any other value replaces the entry at that
                    // position, and List.set throws if it is out of range.
                    if (index == -1) {
                        // The stored constraint has the key alarm and one Extra, named by the
                        // alarm's key and holding the alarm serialized back to JSON.
                        fragment.macros.getConstraintList().add(new ConstraintEntity("alarm",
                                kotlin.collections.ArraysKt.toList(new Extra[]{new Extra(alarmConstraint.getKey(), new Gson().toJson(alarmConstraint))})));
                    } else {
                        fragment.macros.getConstraintList().set(index, new ConstraintEntity("alarm",
                                kotlin.collections.ArraysKt.toList(new Extra[]{new Extra(alarmConstraint.getKey(), new Gson().toJson(alarmConstraint))})));
                    }
                    LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                    CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new AlarmConstraintUpdateCoroutine(fragment, null), 2);
                    return;
                }
            case 1:
                {
                    String packageName = result.getString("extra_package_name");
                    String className = result.getString("extra_class_name");
                    // Both ints default to -1 when their key is absent, which marks that state as
                    // not given.
                    int foreground = result.getInt("extra_foreground", -1);
                    int playbackState = result.getInt("extra_playback_state", -1);
                    String playbackKey = "";
                    // Worked mapping: foreground 1 gives constraint_app_not_foreground, 2 gives
                    // activity_foreground and 3 gives activity_not_foreground. 0 or any value
                    // above 3 gives constraint_app_foreground, and -1 (absent) gives the empty
                    // key.
                    String constraintKey = foreground > -1
                            ? foreground != 1
                            ? foreground != 2 ? foreground != 3 ? "constraint_app_foreground" : "activity_not_foreground"
                            : "activity_foreground" : "constraint_app_not_foreground" : "";
                    // A given playback state replaces the foreground key: 0 means playing, 1
                    // paused and 2 stopped. A value of 3 or more leaves playbackKey empty, so the
                    // constraint key becomes the empty string.
                    if (playbackState > -1) {
                        if (playbackState != 0) {
                            if (playbackState != 1) {
                                if (playbackState == 2) {
                                    playbackKey = "playback_state_stopped";
                                }
                            } else {
                                playbackKey = "playback_state_paused";
                            }
                        } else {
                            playbackKey = "playback_state_playing";
                        }
                        constraintKey = playbackKey;
                    }
                    ArrayList extras = new ArrayList<>();
                    // Only the names that are present become extras, so the list can hold zero,
                    // one or two entries.
                    if (packageName != null) {
                        extras.add(new Extra("extra_package_name", packageName));
                    }
                    if (className != null) {
                        extras.add(new Extra("extra_class_name", className));
                    }
                    // Without a package name nothing is added, even if a class name was given.
                    if (packageName != null) {
                        fragment.macros.getConstraintList().add(new ConstraintEntity(constraintKey, extras));
                        fragment.getAdapter().notifyChanged();
                        // setVisibility(0) is View.VISIBLE, so the progress indicator shows before
                        // the IO update starts.
                        ScreenBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearProgressIndicator) binding.progressIndicator).setVisibility(0);
                        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new AppConstraintUpdateCoroutine(fragment, null), 2);
                    }
                    return;
                }
            case 2:
                {
                    String deviceAddress = result.getString("extra_device_address");
                    // getInt returns 0 for a missing status, which counts as connected below.
                    int status = result.getInt("extra_status");
                    String deviceName = result.getString("extra_device_name");
                    if (deviceName == null) {
                        deviceName = "Unknown";
                    }
                    // Only status 1 means disconnected; every other value, including 0, is stored
                    // as connected.
                    String constraintKey = status == 1 ? "constraint_bt_device_disconnected" : "constraint_bt_device_connected";
                    // A result without a device address is dropped; a missing name is stored as
                    // Unknown.
                    if (deviceAddress != null) {
                        fragment.macros.getConstraintList().add(new ConstraintEntity(constraintKey,
                                kotlin.collections.CollectionsKt.listOf(new Extra[]{new Extra("extra_bluetooth_device_address", deviceAddress),
                                new Extra("extra_bluetooth_device_name", deviceName)})));
                        fragment.getAdapter().notifyChanged();
                        ScreenBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearProgressIndicator) binding.progressIndicator).setVisibility(0);
                        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new BluetoothConstraintUpdateCoroutine(fragment, null), 2);
                    }
                    return;
                }
            default:
                {
                    String string = result.getString("constraint");
                    // index defaults to -1 here, so a result without one appends.
                    int index = result.getInt("index", -1);
                    // A missing constraint string ends the call without changing the list or
                    // starting an update.
                    if (string != null) {
                        ConstraintEntity constraintEntity = (ConstraintEntity) androidx.datastore.preferences.protobuf.m_2.k(
                                ConstraintEntity.class, new Gson(), string);
                        if (index == -1) {
                            fragment.macros.getConstraintList().add(constraintEntity);
                        } else {
                            fragment.macros.getConstraintList().set(index, constraintEntity);
                        }
                        fragment.getAdapter().notifyChanged();
                        ScreenBinding binding = fragment.binding;
                        Intrinsics.checkNotNull(binding);
                        ((LinearProgressIndicator) binding.progressIndicator).setVisibility(0);
                        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                        CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new ConstraintUpdateCoroutine(fragment, null), 2);
                    }
                    return;
                }
        }
    }
}
