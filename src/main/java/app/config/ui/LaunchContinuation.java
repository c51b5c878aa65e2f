/*
 * A coroutine body that receives an IntentEntity and passes it, inside a new
 * InsertIntentCoroutine, to D4.z_2.v together with the fragment's lifecycle scope and the IO
 * dispatcher. create stores the entity in iconFile on a new instance, and invoke runs create and
 * then invokeSuspend, so the entity reaches the insert coroutine through that field.
 */
package app.config.ui;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.h0_2;

import app.entity.IntentEntity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

public final class LaunchContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigIntentFragment fragment;
    /**
     * Holds the IntentEntity given to create; it stays null on an instance built only through the
     * constructor.
     */
    public Object iconFile;

    public LaunchContinuation(ConfigIntentFragment fragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object entity, Object continuation) {
        return ((LaunchContinuation) this.create((IntentEntity) entity, (kotlin.coroutines.Continuation) continuation))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object entity, kotlin.coroutines.Continuation continuation) {
        LaunchContinuation next = new LaunchContinuation(this.fragment, continuation);
        next.iconFile = entity;
        return next;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        IntentEntity entity = (IntentEntity) this.iconFile;
        ConfigIntentFragment fragment = this.fragment;
        LifecycleCoroutineScope scope = h0_2.g(fragment);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // invokeSuspend returns Unit right after this call and does not suspend itself.
        D4.z_2.v(scope, kotlinx.coroutines.Dispatchers.getIO(), new InsertIntentCoroutine(fragment, entity, null), 2);
        return kotlin.Unit.INSTANCE;
    }
}
