/*
 * A ViewModel that exposes the database's observed actions as LiveData, built once in its
 * constructor. liveData is null when the database returns no ActionDao.
 */
package app.settings;

import android.app.Application;

import actiondb.ActionDao;
import dev.talbera.meldalin.data.db.AppDatabase;

public final class DatabaseViewModel2 extends androidx.lifecycle.AndroidViewModel {
    public final androidx.lifecycle.LiveData liveData;

    public DatabaseViewModel2(Application application) {
        super(application);
        ActionDao actionDao = AppDatabase.Companion.getInstance(getApplication()).actionDao();
        this.liveData = actionDao != null ? androidx.lifecycle.h0_2.a(actionDao.observeActions()) : null;
    }
}
