/*
 * Holds three untyped slots whose meaning depends on which constructor filled them. The slots can
 * be a database with an insert adapter and a delete-update adapter, a layout with a button and a
 * text view, an input stream rewinder with a byte array pool and a list of image header parsers,
 * or two Leanback alignment defs. The database methods cast first to AppDatabase_Impl and pass a
 * query object to DbRunner, while the image methods cast first to InputStreamRewinder, so each
 * group works only on instances from its own constructor. Each image method rewinds and resets the
 * shared stream before reading, so orientation, type and bitmap can be read one after another from
 * the same data.
 */
package actiondb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.load.ImageHeaderParser;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import dbutil.DbRunner;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import kotlin.coroutines.Continuation;
import app.entity.TcpEntity;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.data.InputStreamRewinder;
import app.dispatch.ActionDispatcher;

import java.io.IOException;
import java.util.ArrayList;

public final class CommandRepository {
   /**
    * Every method casts this slot to the type it needs, so calling a method meant for another
    * constructor throws ClassCastException.
    */
   public final Object first;
   public final Object second;
   public Object third;
   /** The tcp_commands insert adapter (the same object as second), read by ActionDispatcher kind 18. */
   public Object insertAdapter;

   public CommandRepository() {
      // Leanback's ItemAlignment axes (vertical, horizontal): ItemAlignment.Axis is package-private,
      // so each is its public base, ItemAlignmentFacet.ItemAlignmentDef.
      this.first = new androidx.leanback.widget.ItemAlignmentFacet.ItemAlignmentDef();
      this.second = new androidx.leanback.widget.ItemAlignmentFacet.ItemAlignmentDef();
      // Both slots now point at the second alignment def, and insertAdapter stays null.
      this.third = this.second;
   }

   public CommandRepository(AppDatabase_Impl db) {
      this.first = db;
      this.second = new EntityInsertionAdapter(6);
      this.insertAdapter = this.second;
      this.third = new DeleteUpdateAdapter(4);
   }

   public void clearAll() {
      DbQueryDispatcher clearAnonymousActions = new DbQueryDispatcher(22);
      // Runs DbQueryDispatcher kind 22 with the flags false, true, the reverse of the pair used by
      // the reads in findCommand and getAll.
      DbRunner.withTransaction((AppDatabase_Impl) this.first, false, true, clearAnonymousActions);
   }

   public Object getCommandByUid(String uid, Continuation continuation) {
      UidLookupFunction command = new UidLookupFunction(uid, 0);
      // Returns whatever DbRunner gives for the continuation; kind 0 yields the matching
      // tcp_commands row as a TcpEntity, or null when none matches.
      return DbRunner.withTransactionScope((AppDatabase_Impl) this.first, continuation, command, true, false);
   }

   public CommandRepository(LinearLayout linearLayout, AppCompatButton appCompatButton, TextView textView) {
      this.first = linearLayout;
      this.second = appCompatButton;
      this.third = textView;
   }

   public TcpEntity findCommand(String uid) {
      UidLookupFunction command = new UidLookupFunction(uid, 1);
      // Blocking form of getCommandByUid. Kind 1 runs the same query, so a uid with no row, or a
      // null uid, gives null.
      return (TcpEntity) DbRunner.withTransaction((AppDatabase_Impl) this.first, true, false, command);
   }

   public Object insertCommands(TcpEntity[] commands, Continuation transactionBlock) {
      // ActionDispatcher receives this repository itself along with the array, which is how kind
      // 18 reaches insertAdapter; only the database constructor sets that field.
      ActionDispatcher insertTask = new ActionDispatcher(18, this, commands);
      return DbRunner.withTransactionScope((AppDatabase_Impl) this.first, transactionBlock, insertTask, false, true);
   }

   public int getImageOrientation() throws IOException {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) this.first).rewindAndGet();
      // reset returns the stream to its mark, so an earlier read of the same data does not leave
      // it mid-stream.
      stream.reset();
      // In the stream constructor, third holds the parser list and second holds the byte array
      // pool.
      return ImageHeaderParserUtils.getOrientation((ArrayList) this.third, stream, (ArrayPool) this.second);
   }

   public ImageHeaderParser.ImageType getImageType() throws IOException {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) this.first).rewindAndGet();
      stream.reset();
      return ImageHeaderParserUtils.getType((ArrayList) this.third, stream, (ArrayPool) this.second);
   }

   public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) ((InputStreamRewinder) this.first).rewindAndGet();
      stream.reset();
      return BitmapFactory.decodeStream(stream, null, options);
   }

   public CommandRepository(java.io.InputStream streamProvider, ArrayList parsers, ArrayPool byteArrayPool) {
      // Each check throws with the given message on null; streamProvider itself is not checked.
      Preconditions.checkNotNull(byteArrayPool, "Argument must not be null");
      this.second = byteArrayPool;
      Preconditions.checkNotNull(parsers, "Argument must not be null");
      this.third = parsers;
      this.first = new InputStreamRewinder(streamProvider, byteArrayPool);
   }

   public void stopGrowingBuffers() {
      ((InputStreamRewinder) this.first).fixMarkLimits();
   }

   /** Every tcp_commands row (the backup reads it as tcpCommandDao().getAll()). */
   @SuppressWarnings("unchecked")
   public java.util.List<TcpEntity> getAll() {
      // Uses kind 21 with the same read-only flag pair as findCommand; the cast is unchecked, so
      // the element type is not verified here.
      return (java.util.List<TcpEntity>) DbRunner.withTransaction((AppDatabase_Impl) this.first, true, false, new DbQueryDispatcher(21));
   }
}
