/*
 * Exposes the action DAO taken from the shared database instance and, as soon as the view model is
 * constructed, launches a coroutine in its viewModelScope that runs CollectStateCoroutine against
 * this instance, so that coroutine is cancelled when the view model is cleared.
 */
package app.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import dev.talbera.meldalin.data.db.AppDatabase;

import actiondb.ActionDao;
import app.coroutines.CoroutineLauncher;

import java.util.List;

public final class DatabaseViewModel extends AndroidViewModel {
    public final ActionDao dao;
    public List<app.entity.ActionEntity> entries;

    public DatabaseViewModel(Application application) {
        super(application);
        dao = AppDatabase.Companion.getInstance(getApplication()).actionDao();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, (kotlin.jvm.functions.Function2) (scope, continuation) -> new CollectStateCoroutine(this).invoke((kotlin.coroutines.Continuation) continuation), 3);
    }
}
