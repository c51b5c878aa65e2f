/*
 * View model that gets the action DAO from the application's database at construction. It exposes
 * uiState, built once by passing dao.observeActions() to h0_2.a. Both fields are fixed for the
 * model's lifetime.
 */
package app.buttons;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.LiveData;

import actiondb.ActionDao;

import dev.talbera.meldalin.data.db.AppDatabase;

public final class ButtonsViewModel extends AndroidViewModel {

    public final ActionDao dao;
    public final LiveData uiState;

    public ButtonsViewModel(Application application) {
        super(application);
        dao = AppDatabase.versionCallback.getDatabase(application).getActionDao();
        uiState = h0_2.a(dao.observeActions());
    }
}
