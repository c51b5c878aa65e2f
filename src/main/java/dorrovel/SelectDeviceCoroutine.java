/*
 * Coroutine body that applies an optional action to the fragment's view model. A non-null entity
 * becomes the view model's action and is loaded. With null, the view model is reset and reloaded
 * from its current action, the same reset-then-load order used by ResetSelectionCoroutine.
 */
package dorrovel;

import continuation.Continuation2;

import core.Unit;

import coroutines.CoroutineScope;

import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;

import app.entity.DorroVelEntity;

import functions.SuspendFunction2;

import lambdas.SuspendLambdaBase;

public final class SelectDeviceCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final DorroVelEntity action;
    public final ConfigDorroVelFragment fragment;

    public SelectDeviceCoroutine(ConfigDorroVelFragment configDorroVelFragment, DorroVelEntity dorroVelEntity, Continuation2 continuation2) {
        super(2, continuation2);
        this.action = dorroVelEntity;
        this.fragment = configDorroVelFragment;
    }

    @Override
    public final Object invoke2(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SelectDeviceCoroutine) create((Continuation2) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
        DorroVelEntity dorroVelEntity = this.action;
        return new SelectDeviceCoroutine(this.fragment, dorroVelEntity, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        DorroVelEntity dorroVelEntity = this.action;
        ConfigDorroVelFragment configDorroVelFragment = this.fragment;
        if (dorroVelEntity != null) {
            // The action is stored before load, so a later null run reloads this entity.
            configDorroVelFragment.getViewModel().action = dorroVelEntity;
            configDorroVelFragment.getViewModel().load(dorroVelEntity);
        } else {
            // Null path: reset runs first, then load reads the action field as reset left it.
            configDorroVelFragment.getViewModel().reset();
            configDorroVelFragment.getViewModel().load(configDorroVelFragment.getViewModel().action);
        }
        return Unit.INSTANCE;
    }
}
