/*
 * Lets coroutine code save one action through the action DAO of the shared app database, which is
 * fetched once, when the view model is created.
 */
package app.actions;

import android.app.Application;

import actiondb.ActionDao;

import app.entity.ActionEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

public final class ActionViewModel extends androidx.lifecycle.AndroidViewModel {
    public final ActionDao dao;

    public ActionViewModel(Application application) {
        super(application);
        dao = AppDatabase.Companion.getInstance(getApplication()).actionDao();
    }

    /**
     * Wraps the action in a one-element array for updateActions. If that call returns the
     * coroutine-suspended marker, the marker is passed back so the caller suspends until the
     * update finishes. Any other result is replaced by Unit.
     */
    public final Object saveItem(ActionEntity action, kotlin.coroutines.jvm.internal.SuspendLambda continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ActionDao actionDao = dao;
        if (actionDao != null) {
            Object objUpdateActions = actionDao.updateActions(new ActionEntity[]{action}, continuation);
            if (objUpdateActions == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return objUpdateActions;
            }
        }
        return unit;
    }
}
