package dev.talbera.meldalin.util;

import continuation.Continuation2;
import core.Unit;
import app.dispatch2.ConfigStore;
import dispatch.SettingsRepository;
import app.entity.WebWidgetEntity;
import functions.SuspendFunction2;
import scope.CoroutineScope;
import suspend.SuspendLambdaBase;

/**
 * Persists a single entity through the repository's lazily created settings store.
 */
public final class SaveDeviceCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final WebWidgetEntity device;
    public final ConfigStore repository;

    public SaveDeviceCoroutine(WebWidgetEntity device, ConfigStore repository, Continuation2 continuation2) {
        super(2, continuation2);
        this.device = device;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope)obj;
        SaveDeviceCoroutine coroutine = (SaveDeviceCoroutine)this.create((Continuation2)obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        // The save runs synchronously inside invokeSuspend; the result is always Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2, Object obj) {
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
