/*
 * Holds one of three unrelated payloads, and the constructor's kind decides which. Kind 4 keeps an
 * Intent's data URI, action and MIME type, and only toString reads them. Kind 1 keeps a Glide
 * image ByteBuffer, its header parsers and an array pool, which a, c and d read. Kind 0 keeps the
 * Room database plus an insertion adapter and a delete/update adapter, which the query, insert and
 * clear methods run through a.a_2. No method checks kind, so calling one that belongs to another
 * kind fails with a ClassCastException on the payload cast.
 */
package actiondb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.h0_2;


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
public final class ImageReaderImpl {
  // Fixed at construction to 0, 1 or 4, and it decides how payload, extra and detail are typed.
  public final int kind;
  public Object payload;
  public Object extra;
  public final Object detail;
  /** The tap_screen insert adapter (the database constructor's extra); ActionDispatcher kind 17 reads it. */
  public Object insertAdapter;


  public ImageReaderImpl(Intent intent) {
    this.kind = 4;
    this.payload = intent.getData();
    this.extra = intent.getAction();
    this.detail = intent.getType();
  }

  public ImageReaderImpl(ByteBuffer buffer, ArrayList parsers, com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool pool) {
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
    // Both fields refer to the same adapter object, so ModeDispatcher mode 1 and ActionDispatcher
    // kind 17 insert through one instance.
    this.insertAdapter = this.extra;
  }



  public Bitmap a(BitmapFactory.Options options) {
    // Rewinds first, so each decode starts at the buffer's beginning even after earlier reads
    // moved its position.
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    return BitmapFactory.decodeStream(com.bumptech.glide.util.ByteBufferUtil.toStream(inputWithRemoveRead), null, options);
  }

  // Asks each parser in list order and returns the first orientation that isn't -1. For example,
  // if parser one gives -1 and parser two gives 6, the result is 6; it is -1 when the list is
  // empty or every parser fails.
  public int c() throws IOException {
    com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    if (inputWithRemoveRead == null) {
      return -1;
    }
    arrayPool = (com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.detail;
    int orientation = -1;
    ArrayList list = (ArrayList) this.extra;
    for (int i = 0; i < list.size(); i++) {
      ImageHeaderParser next = (ImageHeaderParser) list.get(i);
      try {
        int c = next.getOrientation(inputWithRemoveRead, arrayPool);
        orientation = c;
      } finally {
        // rewind so the next parser reads from the start
        int position = 0;
        // Because this is in finally, the position is reset even when a parser throws, though the
        // exception still leaves this method.
        inputWithRemoveRead.position(position);
      }
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  public ImageHeaderParser.ImageType d() throws IOException {
    ByteBuffer inputWithRemoveRead = com.bumptech.glide.util.ByteBufferUtil.rewind((ByteBuffer) this.payload);
    return com.bumptech.glide.load.ImageHeaderParserUtils.getType((ArrayList) this.extra, inputWithRemoveRead);
  }

  public void b() {
  }

  // The suspending counterpart of findByName: it passes the continuation to a.a_2.C with the same
  // flag pair, using CacheClearAction kind 25 instead of 27.
  public Object queryByName(String str, kotlin.coroutines.Continuation suspendLambdaBase) {
    return a.a_2.C((AppDatabase_Impl) this.payload, suspendLambdaBase, new CacheClearAction(str, 25), true, false);
  }

  public TapScreenEntity findByName(String str) {
    return (TapScreenEntity) a.a_2.A((AppDatabase_Impl) this.payload, true, false, new CacheClearAction(str, 27));
  }

  public long insertAndGetId(TapScreenEntity command) {
    // The boxed id is unboxed here, so a null result would throw NullPointerException.
    return ((Long) a.a_2.A((AppDatabase_Impl) this.payload, false, true, new ModeDispatcher(this, command, 1))).longValue();
  }


  @Override
  public String toString() {
    switch (this.kind) {
        case 4: {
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
            // Kinds 0 and 1 fall back to Object's default string.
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
    // Copies the list before the dispatcher runs, so later changes to the caller's list don't
    // reach the insert.
    return (java.util.List) a.a_2.A((AppDatabase_Impl) this.payload, false, true, new app.dispatch.ActionDispatcher(17, this, new ArrayList(rows)));
  }
}
