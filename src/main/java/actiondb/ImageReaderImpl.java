package actiondb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.h0_2;


import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import dev.talbera.meldalin.CacheClearAction;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;

import app.entity.TapScreenEntity;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

@SuppressWarnings({"unchecked", "deprecated"})
public final class ImageReaderImpl {
  public final int kind;
  public Object payload;
  public Object extra;
  public final Object detail;
  /** The tap_screen insert adapter (the same object as extra), read by ActionDispatcher kind 17. */
  public Object insertAdapter;

  public ImageReaderImpl(Intent intent) {
    this.kind = 4;
    this.payload = intent.getData();
    this.extra = intent.getAction();
    this.detail = intent.getType();
  }

  public ImageReaderImpl(AppDatabase_Impl database) {
    this.kind = 0;
    this.payload = database;
    this.extra = new EntityInsertionAdapter(5);
    this.detail = new DeleteUpdateAdapter(3);
    this.insertAdapter = this.extra;
  }

  public Object queryByName(String str, kotlin.coroutines.jvm.internal.SuspendLambda suspendLambdaBase) {
    return a.a_2.C((AppDatabase_Impl) this.payload, suspendLambdaBase, new CacheClearAction(str, 25), true, false);
  }

  /**
   * The tap stored under this uid, or null; a suspending query (KeyActionCoroutine reads it as
   * database.gestureDao().findTap(label)).
   */
  public Object findTap(String uid, kotlin.coroutines.Continuation<? super TapScreenEntity> continuation) {
    return a.a_2.C((AppDatabase_Impl) this.payload, (kotlin.coroutines.Continuation) continuation, new CacheClearAction(uid, 25), true, false);
  }

  public TapScreenEntity findByName(String str) {
    return (TapScreenEntity) a.a_2.A((AppDatabase_Impl) this.payload, true, false, new CacheClearAction(str, 27));
  }

  public long insertAndGetId(TapScreenEntity command) {
    return ((Long) a.a_2.A((AppDatabase_Impl) this.payload, false, true, new ModeDispatcher(this, command, 1))).longValue();
  }

  @Override
  public String toString() {
    switch (this.kind) {
        case 4: {
      // Only uri, action and mimetype that are non-null appear, for example "NavDeepLinkRequest{
      // action=X }".
      StringBuilder sb = new StringBuilder("NavDeepLinkRequest{");
      Uri uri = (Uri) this.payload;
      if (uri != null) {
        sb.append(" uri=");
        sb.append(String.valueOf(uri));
      }
      String str = (String) this.extra;
      if (str != null) {
        sb.append(" action=");
        sb.append(str);
      }
      String str2 = (String) this.detail;
      if (str2 != null) {
        sb.append(" mimetype=");
        sb.append(str2);
      }
      sb.append(" }");
      String sb2 = sb.toString();
      t4.k_2.e(sb2, "sb.toString()");
      return sb2;
        }
        default:
            return super.toString();
    }
  }

  public void clearTables() {
    int RoomSQLiteQueryClearTables = 20;
    DbQueryDispatcher block = new DbQueryDispatcher(RoomSQLiteQueryClearTables);
    a.a_2.A((AppDatabase_Impl) this.payload, false, true, block);
  }

  /** Every tap_screen row (the backup reads it as tapScreenDao().getAll()). */
  @SuppressWarnings("unchecked")
  public java.util.List<TapScreenEntity> getAll() {
    return (java.util.List<TapScreenEntity>) dbutil.DbRunner.performBlocking((AppDatabase_Impl) this.payload, true, false, new DbQueryDispatcher(19));
  }

  /** Inserts (or replaces) every tap_screen row of the list (tapScreenDao().insertAll(list)). */
  public java.util.List insertAll(java.util.List list) {
    return (java.util.List) dbutil.DbRunner.performBlocking((AppDatabase_Impl) this.payload, false, true, new app.dispatch.ActionDispatcher(17, this, new ArrayList(list)));
  }
}
