/*
 * View model that takes the macro DAO from the shared AppDatabase instance at construction. It
 * exposes a suspending single-entity insert and a lookup by uid, each passing the caller's
 * continuation straight to the DAO.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import actiondb.ActionRepository;

import app.data.TriggerActionsEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

public final class DatabaseViewModel extends AndroidViewModel {

    public final ActionRepository dao;

    public DatabaseViewModel(Application application) {
        super(application);
        dao = AppDatabase.Companion.getInstance(getApplication()).macroDao();
    }

    /**
     * Wraps the entity in a one-element array for insertAll. It returns the suspension marker when
     * the insert suspends, so the caller resumes later. Otherwise it returns Unit, including when
     * dao is null, in which case nothing is written.
     */
    public final Object updateEntries(TriggerActionsEntity triggerActionsEntity, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ActionRepository actionRepository = dao;
        if (actionRepository != null) {
            Object update = actionRepository.insertAll(new TriggerActionsEntity[]{triggerActionsEntity}, continuation);
            if (update == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return update;
            }
        }
        return unit;
    }

    /**
     * Reads the macro (trigger_actions row) with this uid; the suspension marker while the query
     * suspends, else the entity or null when there is no row.
     */
    public final Object loadEntries(String uid, Continuation continuation) {
        return dao.findByUid(uid, continuation);
    }
}
