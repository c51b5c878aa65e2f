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

  public ResourceHelper(g0.a_2 observer) {
    database = observer;
    helper = Choreographer.getInstance();
    cache = new androidx.databinding.f_2(1, this);
  }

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

  public ResourceHelper(w.e_2 widgetContainer) {
    database = new ArrayList();
    helper = new x.b_2();
    cache = widgetContainer;
  }

  public ResourceHelper(SharedPreferences preferences, J3.a_2 obfuscator) {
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
            ((c_2) obj).g().a = false;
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
        return ((J3.a_2) helper).a(str, key);
      } catch (J3.j_2 e) {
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
   * The dimension behaviours are copied from the widget into the shared measure object, which is
   * reused on every call. A behaviour of 3 with a positive ratio W and a t entry of 4 is turned
   * into 1 before measuring.
   */
  public boolean measureWidget(int widthSpec, w.d_2 widget, z.e_2 measurer) {
    x.b_2 measure = (x.b_2) this.helper;
    measure.a = widget.p0[0];
    measure.b = widget.p0[1];
    measure.c = widget.q();
    measure.d = widget.k();
    measure.i = false;
    measure.j = widthSpec;
    boolean matchWidth = measure.a == 3;
    boolean matchHeight = measure.b == 3;
    boolean ratioWidth = matchWidth && widget.W > 0.0f;
    boolean ratioHeight = matchHeight && widget.W > 0.0f;
    int[] iArr = widget.t;
    if (ratioWidth && iArr[0] == 4) {
      measure.a = 1;
    }
    if (ratioHeight && iArr[1] == 4) {
      measure.b = 1;
    }
    measurer.b(widget, measure);
    // The size, baseline flag and baseline that the measurer produced are written back to the
    // widget.
    widget.O(measure.e);
    widget.L(measure.f);
    widget.E = measure.h;
    widget.I(measure.g);
    // The spec is reset so that the next use starts clean. The return value is the i flag that the
    // measurer may have set.
    measure.j = 0;
    return measure.i;
  }

  /**
   * The editor is created on the first put and reused afterwards. Nothing here commits it, so the
   * writes stay pending in the editor.
   */
  public void putObfuscatedString(String key, String value) {
    if ((SharedPreferences.Editor) cache == null) {
      cache = ((SharedPreferences) database).edit();
    }
    J3.a_2 obfuscator = (J3.a_2) helper;
    String obfuscated;
    // A null value is written as a null string.
    if (value == null) {
      obfuscated = null;
    } else {
      // encrypt the key-prefixed value and store its encoded form
      try {
        // The key is put in front of the value before encryption, so a stored string only reads
        // back under the same key.
        obfuscated = L3.a_2.d(obfuscator.a.doFinal(("com.google.android.vending.licensing.AESObfuscator-1|" + key + value)
            .getBytes("UTF-8")));
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException("Invalid environment", e);
      } catch (GeneralSecurityException e) {
        throw new RuntimeException("Invalid environment", e);
      }
    }
    ((SharedPreferences.Editor) cache).putString(key, obfuscated);
  }

  /**
   * The flag is set first, then the resetter runs, then the object goes back to the pool. The
   * return value is whatever the pool's c reports for the offer.
   */
  public boolean release(Object obj) {
        if (obj instanceof FactoryPools.Poolable) {
            ((c_2) obj).g().a = true;
        }
        ((FactoryPools.Resetter) helper).reset(obj);
        return ((Pools.Pool) cache).release(obj);
    }

  /**
   * The widget's b0/c0 are zeroed while the width and height are applied, then put back, with any
   * negative value clamped to 0.
   */
  public void setWidgetBounds(w.e_2 widget, int visibility, int width, int h) {
    int left = widget.b0;
    int top = widget.c0;
    widget.b0 = 0;
    widget.c0 = 0;
    widget.O(width);
    widget.L(h);
    if (left < 0) {
      widget.b0 = 0;
    } else {
      widget.b0 = left;
    }
    if (top < 0) {
      widget.c0 = 0;
    } else {
      widget.c0 = top;
    }
    w.e_2 container = (w.e_2) this.cache;
    container.t0 = visibility;
    container.U();
  }

  /**
   * The list is rebuilt from scratch. It keeps only the direct children that have behaviour 3 on
   * either axis.
   */
  public void collectWrapWidgets(w.e_2 root) {
    ArrayList list = (ArrayList) database;
    list.clear();
    int size = root.q0.size();
    for (int i = 0; i < size; i++) {
      w.d_2 child = (w.d_2) root.q0.get(i);
      if (child.p0[0] == 3 || child.p0[1] == 3) {
        list.add(child);
      }
    }
    root.s0.a = true;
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
