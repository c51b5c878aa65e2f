package actiondb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.h0_2;

import B1.e_2;

import com.bumptech.glide.load.ImageHeaderParser;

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
public final class ImageReaderImpl implements K1.x_2 {
  public final int kind;
  public Object payload;
  public Object extra;
  public final Object detail;
  /** The tap_screen insert adapter (the database constructor's extra); ActionDispatcher kind 17 reads it. */
  public Object insertAdapter;

  // This builds a fresh random id and a spec for the given worker class, with that class name as
  // the only tag.
  public ImageReaderImpl(Class otherWorker) {
    this.kind = 3;
    UUID randomUUID = UUID.randomUUID();
    t4.k_2.e(randomUUID, "randomUUID()");
    this.payload = randomUUID;
    String id = ((UUID) this.payload).toString();
    t4.k_2.e(id, "id.toString()");
    String name = otherWorker.getName();
    this.extra = new r1.o(id, 0, name, null, null, null, 0L, 0L, 0L, null, 0, 0, 0L, 0L, 0L, 0L, false, 0, 0, 0L, 0, 0, 8388602);
    this.detail = kotlin.collections.SetsKt.mutableSetOf(new String[]{otherWorker.getName()});
  }

  public ImageReaderImpl(Intent intent) {
    this.kind = 4;
    this.payload = intent.getData();
    this.extra = intent.getAction();
    this.detail = intent.getType();
  }

  public ImageReaderImpl(ByteBuffer buffer, ArrayList parsers, E1.g_2 pool) {
    this.kind = 1;
    this.payload = buffer;
    this.extra = parsers;
    this.detail = pool;
  }

  public ImageReaderImpl(AppDatabase_Impl database) {
    this.kind = 0;
    this.payload = database;
    this.extra = new EntityInsertionAdapter(5);
    this.detail = new DeleteUpdateAdapter(3);
    this.insertAdapter = this.extra;
  }

  public ImageReaderImpl(androidx.databinding.ViewDataBinding viewDataBinding, int localFieldId, ReferenceQueue referenceQueue) {
    this.kind = 2;
    t4.k_2.f(referenceQueue, "referenceQueue");
    this.detail = new androidx.databinding.k_2(viewDataBinding, localFieldId, this, referenceQueue);
  }

  public i1.s_2 copyWorkRequest() {
    UUID uuid = (UUID) this.payload;
    r1.o workSpec = (r1.o) this.extra;
    Set tags = (Set) this.detail;
    i1.s_2 request = new i1.s_2(uuid, workSpec, tags);
    i1.d_2 constraints = ((r1.o) this.extra).j;
    // The constraints count as non-empty when the set h has entries or any of the flags d, b or c
    // is set.
    boolean constraintsNotEmpty = constraints.h.isEmpty() ? constraints.d || constraints.b || constraints.c : true;
    r1.o workSpec2 = (r1.o) this.extra;
    // An expedited spec that has such constraints, or a positive delay g, is rejected before
    // anything changes.
    if (workSpec2.q) {
      if (constraintsNotEmpty) {
        throw new IllegalArgumentException("Expedited jobs only support network and storage constraints");
      }
      if (workSpec2.g > 0) {
        throw new IllegalArgumentException("Expedited jobs cannot be delayed");
      }
    }
    // start over with a fresh id and a copy of the current spec
    UUID randomUUID = UUID.randomUUID();
    t4.k_2.e(randomUUID, "randomUUID()");
    this.payload = randomUUID;
    String id = randomUUID.toString();
    t4.k_2.e(id, "id.toString()");
    r1.o other = (r1.o) this.extra;
    t4.k_2.f(other, "other");
    i1.s_2 request2 = request;
    String workerClassName = other.c;
    long minimumRetentionDuration = other.p;
    r1.o newSpec = new r1.o(id, other.b, workerClassName, other.d, new i1.g_2(other.e), new i1.g_2(other.f), other.g, other.h, other.i, new i1.d_2(other.j), other.k, other.l_3, other.m, other.n, other.o, minimumRetentionDuration, other.q, other.r, other.s, other.u_3, other.v, other.w, 524288);
    this.extra = newSpec;
    return request2;
  }

  @Override
  public Bitmap a(BitmapFactory.Options options) {
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    return BitmapFactory.decodeStream(com.bumptech.glide.util.ByteBufferUtil.toStream(inputWithRemoveRead), null, options);
  }

  @Override
  public int c() throws IOException {
    E1.g_2 arrayPool;
    // A null buffer yields -1, meaning unknown.
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    if (inputWithRemoveRead == null) {
      return -1;
    }
    arrayPool = (E1.g_2) this.detail;
    int orientation = -1;
    ArrayList list = (ArrayList) this.extra;
    // The parsers are tried in order and the first result other than -1 wins. If every parser
    // returns -1, so does this method.
    for (int i = 0; i < list.size(); i++) {
      e_2 next = (e_2) list.get(i);
      try {
        int c = next.c(inputWithRemoveRead, arrayPool);
        orientation = c;
      } finally {
        // rewind so the next parser reads from the start
        int position = 0;
        // The buffer is rewound even when a parser throws, so each parser reads from the start.
        inputWithRemoveRead.position(position);
      }
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  @Override
  public ImageHeaderParser.ImageType d() throws IOException {
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    return com.bumptech.glide.load.ImageHeaderParserUtils.getType((ArrayList) this.extra, inputWithRemoveRead);
  }

  @Override
  public void b() {
  }

  public Object queryByName(String str, kotlin.coroutines.Continuation suspendLambdaBase) {
    return a.a_2.C((AppDatabase_Impl) this.payload, suspendLambdaBase, new CacheClearAction(str, 25), true, false);
  }

  public TapScreenEntity findByName(String str) {
    return (TapScreenEntity) a.a_2.A((AppDatabase_Impl) this.payload, true, false, new CacheClearAction(str, 27));
  }

  public long insertAndGetId(TapScreenEntity command) {
    return ((Long) a.a_2.A((AppDatabase_Impl) this.payload, false, true, new ModeDispatcher(this, command, 1))).longValue();
  }

  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
    // Passing the same owner again does nothing. Otherwise any running job is cancelled first.
    WeakReference weakReference = (WeakReference) this.payload;
    androidx.lifecycle.LifecycleOwner current = weakReference != null ? (androidx.lifecycle.LifecycleOwner) weakReference.get() : null;
    if (current == owner) {
      return;
    }
    kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) this.extra;
    if (job != null) {
      job.cancel((java.util.concurrent.CancellationException) null);
    }
    // A null owner clears the reference and starts no new job.
    if (owner == null) {
      this.payload = null;
      return;
    }
    this.payload = new WeakReference(owner);
    G4.h hVar = ((androidx.databinding.k_2) this.detail).c;
    // A new job is started in the owner's scope only when the binding's c is non-null.
    if (hVar != null) {
      kotlinx.coroutines.Job job2 = (kotlinx.coroutines.Job) this.extra;
      if (job2 != null) {
        job2.cancel((java.util.concurrent.CancellationException) null);
      }
      this.extra = D4.z_2.v(h0_2.g(owner), null, new androidx.databinding.i_2(owner, hVar, this, null), 3);
    }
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

  /** Inserts the tap_screen rows in one write transaction (ActionDispatcher kind 17, the tap_screen insert). */
  public java.util.List insertAll(java.util.List<TapScreenEntity> rows) {
    return (java.util.List) a.a_2.A((AppDatabase_Impl) this.payload, false, true, new app.dispatch.ActionDispatcher(17, this, new ArrayList(rows)));
  }
}
