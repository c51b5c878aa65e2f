package dev.talbera.meldalin.util;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.dispatch2.ConfigStore;
import dispatch.SettingsRepository;
import app.entity.WebWidgetEntity;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Persists a single entity through the repository's lazily created settings store.
 */
public final class SaveDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebWidgetEntity device;
    public final ConfigStore repository;

    public SaveDeviceCoroutine(WebWidgetEntity device, ConfigStore repository, Continuation continuation2) {
        super(2, continuation2);
        this.device = device;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope)obj;
        SaveDeviceCoroutine coroutine = (SaveDeviceCoroutine)this.create(coroutineScope, (Continuation)obj2);
        Unit unit = Unit.INSTANCE;
        // The save runs synchronously inside invokeSuspend; the result is always Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new SaveDeviceCoroutine(device, repository, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        WebWidgetEntity entity = device;
        // A null entity is a no-op, and the settings store is not created in that case.
        if (entity != null) {
            // Resolving the lazy value here means the store is only built when there is something
            // to save.
            SettingsRepository repo = (SettingsRepository)repository.settingsLazy.getValue();
            repo.save(entity);
        }

        return Unit.INSTANCE;
    }
}
