package actiondb;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.Choreographer;


import dev.talbera.meldalin.CacheClearAction;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;

import app.entity.ShortcutEntity;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

public final class ResourceHelper {
  public Object cache;
  public final Object helper;
  public final Object database;
  /** The shortcuts insert adapter (the same object as helper), read by ActionDispatcher kind 16. */
  public Object insertAdapter;

  public ResourceHelper(AppDatabase_Impl database) {
    this.database = database;
    helper = new EntityInsertionAdapter(4);
    cache = new DeleteUpdateAdapter(2);
    insertAdapter = helper;
  }

  public void clearTables() {
        int RoomSQLiteQueryClearTables = 17;
        DbQueryDispatcher block = new DbQueryDispatcher(RoomSQLiteQueryClearTables);

        a.a_2.A((AppDatabase_Impl) database, false, true, block);
    }

  public Object queryAsync(String query, kotlin.coroutines.jvm.internal.SuspendLambda transactionLambda) {
        int RoomSQLiteQueryObservable = 21;

    CacheClearAction block = new CacheClearAction(query, RoomSQLiteQueryObservable);
    return a.a_2.C((AppDatabase_Impl) database, transactionLambda, block, true, false);
  }

  /**
   * The shortcut stored under this uid, or null; a suspending query (FetchEntryCoroutine reads it
   * as database.shortcutDao().findShortcut(label)).
   */
  public Object findShortcut(String uid, kotlin.coroutines.Continuation<? super ShortcutEntity> continuation) {
    return a.a_2.C((AppDatabase_Impl) database, (kotlin.coroutines.Continuation) continuation, new CacheClearAction(uid, 21), true, false);
  }

  public long insertAndGetId(ShortcutEntity obj) {
    // A database write, the same call shape as clearTables, that returns the id boxed as a Long.
    return (Long)    a.a_2.A((AppDatabase_Impl) database, false, true, new MenuInsertFunction(this, obj, 1));
  }

  /** The shortcut stored under this uid, or null; the blocking form of findShortcut. */
  public ShortcutEntity getById(String uid) {
    return (ShortcutEntity) dbutil.DbRunner.performBlocking((AppDatabase_Impl) database, true, false, new CacheClearAction(uid, 22));
  }

  /** Every shortcuts row (the backup reads it as shortcutDao().getAll()). */
  @SuppressWarnings("unchecked")
  public java.util.List<ShortcutEntity> getAll() {
    return (java.util.List<ShortcutEntity>) dbutil.DbRunner.performBlocking((AppDatabase_Impl) database, true, false, new DbQueryDispatcher(18));
  }

  /** Inserts (or replaces) every shortcut of the list (shortcutDao().insertAll(list)). */
  public java.util.List insertAll(java.util.List list) {
    return (java.util.List) dbutil.DbRunner.performBlocking((AppDatabase_Impl) database, false, true, new app.dispatch.ActionDispatcher(16, this, new ArrayList(list)));
  }
}
