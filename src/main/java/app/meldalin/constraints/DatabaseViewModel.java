package app.meldalin.constraints;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import actiondb.ActionRepository;

import app.data.TriggerActionsEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Exposes the action DAO from the app database singleton.
 */
public final class DatabaseViewModel extends AndroidViewModel {

    public final ActionRepository dao;

    public DatabaseViewModel(Application application) {
        super(application);
        dao = AppDatabase.Companion.getInstance(getApplication()).actionDao();
    }

    /**
     * Returns the suspension marker when the update suspends, otherwise unit; with a null DAO
     * nothing is written and unit is returned.
     */
    public final Object updateEntries(TriggerActionsEntity triggerActionsEntity, k4.i_2 continuation) {
        e4.n_2 unit = e4.n_2.a;
        ActionRepository actionRepository = dao;
        if (actionRepository != null) {
            Object update = actionRepository.update(new TriggerActionsEntity[]{triggerActionsEntity}, continuation);
            if (update == j4.a_2.COROUTINE_SUSPENDED) {
                return update;
            }
        }
        return unit;
    }
}
