package app.actions;

import android.app.Application;

import actiondb.ActionDao;

import app.entity.ActionEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

public final class ActionViewModel extends androidx.lifecycle.a_2 {
    public final ActionDao dao;

    public ActionViewModel(Application application) {
        super(application);
        // The DAO comes from the shared database instance for the application context.
        dao = AppDatabase.Companion.getInstance(d()).actionDao();
    }

    public final Object saveItem(ActionEntity action, k4.i_2 continuation) {
        e4.n_2 unit = e4.n_2.a;
        ActionDao actionDao = dao;
        // With no DAO nothing is saved and Unit is returned. The suspend marker is passed up as-is
        // so the caller suspends until the update finishes.
        if (actionDao != null) {
            Object objUpdateActions = actionDao.updateActions(new ActionEntity[]{action}, continuation);
            if (objUpdateActions == j4.a_2.COROUTINE_SUSPENDED) {
                return objUpdateActions;
            }
        }
        return unit;
    }
}
