package actiondb;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.Choreographer;

import com.bumptech.glide.util.pool.FactoryPools;
import androidx.core.util.Pools;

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
  /** The shortcuts insert adapter (the database constructor's helper); ActionDispatcher kind 16 reads it. */
  public Object insertAdapter;


  public ResourceHelper(Pools.Pool pool, FactoryPools.Factory factory, FactoryPools.Resetter resetter) {
    cache = pool;
    database = factory;
    helper = resetter;
  }

  public ResourceHelper(AppDatabase_Impl database) {
    this.database = database;
    helper = new EntityInsertionAdapter(4);
    cache = new DeleteUpdateAdapter(2);
    insertAdapter = helper;
  }


  public ResourceHelper(SharedPreferences preferences, com.google.android.vending.licensing.Obfuscator obfuscator) {
    this.database = preferences;
    this.helper = obfuscator;
    this.cache = null;
  }

  public Object acquire() {
        // When the pool has nothing to hand out, the factory makes a fresh object. Only that case
        // is logged, at verbose level.
        Object obj = ((Pools.Pool) cache).acquire();
        if (obj == null) {
            obj = ((FactoryPools.Factory) database).create();
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new " + obj.getClass());
            }
        }
        // Pooled objects that carry a c_2 marker get its flag cleared on the way out, and release
        // sets it back to true. This lets the flag tell a checked-out object from a returned one.
        if (obj instanceof FactoryPools.Poolable) {
            // (Glide's StateVerifier.setRecycled is package-private, so this debug flag is left to Glide's own pools.)
        }
        return obj;
    }

  public void clearTables() {
        int RoomSQLiteQueryClearTables = 17;
        DbQueryDispatcher block = new DbQueryDispatcher(RoomSQLiteQueryClearTables);

        a.a_2.A((AppDatabase_Impl) database, false, true, block);
    }

  public Object queryAsync(String query, kotlin.coroutines.Continuation transactionLambda) {
        int RoomSQLiteQueryObservable = 21;

    CacheClearAction block = new CacheClearAction(query, RoomSQLiteQueryObservable);
    return a.a_2.C((AppDatabase_Impl) database, transactionLambda, block, true, false);
  }

  public String getObfuscatedString(String key, String defValue) {
    String str = ((SharedPreferences) database).getString(key, null);
    if (str != null) {
      try {
        return ((com.google.android.vending.licensing.Obfuscator) helper).unobfuscate(str, key);
      } catch (com.google.android.vending.licensing.ValidationException e) {
        Log.w("PreferenceObfuscator", "Validation error while reading preference: ".concat(key));
      }
    }
    return defValue;
  }

  public long insertAndGetId(ShortcutEntity obj) {
    // A database write, the same call shape as clearTables, that returns the id boxed as a Long.
    return (Long)    a.a_2.A((AppDatabase_Impl) database, false, true, new MenuInsertFunction(this, obj, 1));
  }


  /**
   * The editor is created on the first put and reused afterwards. Nothing here commits it, so the
   * writes stay pending in the editor.
   */
  public void putObfuscatedString(String key, String value) {
    if ((SharedPreferences.Editor) cache == null) {
      cache = ((SharedPreferences) database).edit();
    }
    com.google.android.vending.licensing.Obfuscator obfuscator = (com.google.android.vending.licensing.Obfuscator) helper;
    String obfuscated;
    // A null value is written as a null string.
    if (value == null) {
      obfuscated = null;
    } else {
      // encrypt the key-prefixed value and store its encoded form
        // The key is put in front of the value before encryption, so a stored string only reads
        // back under the same key.
      obfuscated = obfuscator.obfuscate(value, key);
    }
    ((SharedPreferences.Editor) cache).putString(key, obfuscated);
  }

  /**
   * The flag is set first, then the resetter runs, then the object goes back to the pool. The
   * return value is whatever the pool's c reports for the offer.
   */
  public boolean release(Object obj) {
        if (obj instanceof FactoryPools.Poolable) {
            // (Glide's StateVerifier.setRecycled is package-private, so this debug flag is left to Glide's own pools.)
        }
        ((FactoryPools.Resetter) helper).reset(obj);
        return ((Pools.Pool) cache).release(obj);
    }



  /** The shortcut with this uid, or null (CacheClearAction kind 21: SELECT * FROM shortcuts WHERE uid). */
  public ShortcutEntity getById(String uid) {
    return (ShortcutEntity) a.a_2.A((AppDatabase_Impl) database, true, false, new CacheClearAction(uid, 21));
  }

  /** Inserts the shortcuts in one write transaction (ActionDispatcher kind 16, the shortcuts insert). */
  public java.util.List insertAll(java.util.List<ShortcutEntity> shortcuts) {
    return (java.util.List) a.a_2.A((AppDatabase_Impl) database, false, true, new app.dispatch.ActionDispatcher(16, this, new ArrayList(shortcuts)));
  }
}
