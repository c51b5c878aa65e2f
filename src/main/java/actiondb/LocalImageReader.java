/*
 * Holds three untyped fields, source, handler and pending, whose meaning depends on the
 * constructor used: a view binding of image, progress indicator and text; a lifecycle event poster
 * over a LifecycleRegistry; an image reader over a ParcelFileDescriptor with header parsers and an
 * ArrayPool; or a web_widgets data access object over AppDatabase_Impl. Each method casts these
 * fields to the types its constructor stored, so it relies on the instance coming from the
 * matching constructor.
 */
package actiondb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.Preconditions;
import kotlin.coroutines.Continuation;
import app.dispatch.ActionDispatcher;
import app.entity.WebWidgetEntity;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import androidx.room.util.DBUtil;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LocalImageReader {
   /**
    * By constructor, this is the progress indicator, the constructing thread's Handler, the parser
    * list, or the insertion adapter.
    */
   public final Object handler;
   public final Object source;
   /**
    * Not final, because postDispatch replaces it with each new runnable; in the other forms it
    * holds the text view, the descriptor rewinder or the delete/update adapter.
    */
   public Object pending;
   /** The web_widgets insert adapter (the same object as handler), read by ActionDispatcher kind 21. */
   public Object insertAdapter;
   /** The loading dialog's result image (the same object as source), as BaseLoadingFragment and app.ui.icons.DialogShowListener read it. */
   public Object database;

   public LocalImageReader(ImageView image, CircularProgressIndicator indicator, TextView text) {
      this.source = image;
      this.database = image;
      this.handler = indicator;
      this.pending = text;
   }

   /**
    * pending starts null here, so the first postDispatch has no earlier runnable to run.
    */
   public LocalImageReader(final androidx.lifecycle.LifecycleOwner owner) {
      this.source = new LifecycleRegistry(owner);
      this.handler = new Handler();
   }

   public LocalImageReader(ParcelFileDescriptor descriptor, ArrayList parsers, ArrayPool arrayPool) {
      Preconditions.checkNotNull(arrayPool, "Argument must not be null");
      this.source = arrayPool;
      Preconditions.checkNotNull(parsers, "Argument must not be null");
      this.handler = parsers;
      this.pending = new ParcelFileDescriptorRewinder(descriptor);
   }

   public LocalImageReader(final AppDatabase_Impl database) {
      this.source = database;
      this.handler = new EntityInsertionAdapter(7);
      this.insertAdapter = this.handler;
      this.pending = new DeleteUpdateAdapter(5);
   }

   /**
    * Looks up the four child views in order, with missingId tracking the id being looked up. The
    * first absent view therefore names itself, by resource name, in the NullPointerException
    * message.
    */
   public static LocalImageReader bind(final View view) {
      int missingId = 2131427947;
      ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131427947);
      if(image != null) {
         missingId = 2131428399;
         RelativeLayout layout = (RelativeLayout)ViewBindings.findChildViewById(view, 2131428399);
         if(layout != null) {
            missingId = 2131428425;
            CircularProgressIndicator indicator = (CircularProgressIndicator)ViewBindings.findChildViewById(view, 2131428425);
            if(indicator != null) {
               missingId = 2131428688;
               TextView text = (TextView)ViewBindings.findChildViewById(view, 2131428688);
               if(text != null) {
                  ConstraintLayout root = (ConstraintLayout)view;
                  return new LocalImageReader(image, indicator, text);
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
      // Rewinding first makes a decode that follows an orientation or type probe start again from
      // the beginning of the file.
      return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder)this.pending).rewindAndGet().getFileDescriptor(), null, options);
   }

   public void stopGrowingBuffers() {
   }

   /**
    * Asks each parser in list order and returns the first orientation other than -1. It returns -1
    * if the list is empty or every parser answers -1, and each attempt reads a fresh stream.
    */
   public int getImageOrientation() throws IOException {
      ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder)this.pending;
      ArrayPool arrayPool = (ArrayPool)this.source;
      ArrayList parsers = (ArrayList)this.handler;
      int size = parsers.size();

      for(int i = 0; i < size; ++i) {
         ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
         RecyclableBufferedInputStream stream = null;

         int orientation;
         try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
            orientation = parser.getOrientation(stream, arrayPool);
         } finally {
            // The pooled buffer is released and the descriptor rewound even when a parser throws,
            // so the next parser or caller reads from the start.
            if(stream != null) {
               stream.release();
            }

            rewinder.rewindAndGet();
         }

         if(orientation != -1) {
            return orientation;
         }
      }

      return -1;
   }

   /**
    * Uses the same loop with UNKNOWN as the no-answer value; if the first parser says UNKNOWN and
    * the second JPEG, JPEG is returned.
    */
   public ImageType getImageType() throws IOException {
      ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder)this.pending;
      ArrayPool arrayPool = (ArrayPool)this.source;
      ArrayList parsers = (ArrayList)this.handler;
      int size = parsers.size();

      for(int i = 0; i < size; ++i) {
         ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
         RecyclableBufferedInputStream stream = null;

         ImageType type;
         try {
            stream = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
            type = parser.getType(stream);
         } finally {
            if(stream != null) {
               stream.release();
            }

            rewinder.rewindAndGet();
         }

         if(type != ImageType.UNKNOWN) {
            return type;
         }
      }

      return ImageType.UNKNOWN;
   }

   public void deleteAll() {
      // Blocking write: performBlocking runs DbQueryDispatcher 27 with read-only false and
      // in-transaction true.
      DBUtil.performBlocking((AppDatabase_Impl)this.source, false, true, new DbQueryDispatcher(27));
   }

   /** Deletes the web widget whose uid is key (DeleteWebWidgetJob); a blocking write, as deleteAll. */
   public void deleteByNavKey(final String key) {
      DBUtil.performBlocking((AppDatabase_Impl)this.source, false, true, connection -> {
         // The statement is closed in finally even if bind or step throws; a key with no matching
         // row is not an error.
         androidx.sqlite.SQLiteStatement statement = connection.prepare("DELETE FROM web_widgets WHERE uid = ?");
         try {
            statement.bindText(1, key);
            statement.step();
         } finally {
            statement.close();
         }
         return null;
      });
   }

   public List<WebWidgetEntity> getAll() {
      return (List)DBUtil.performBlocking((AppDatabase_Impl)this.source, true, false, new DbQueryDispatcher(26));
   }

   /**
    * Runs the previous runnable first so its event is delivered before the new one even if the
    * Handler has not reached it yet. Its run-once flag then keeps the queued copy from delivering
    * that event twice.
    */
   public void postDispatch(final androidx.lifecycle.Lifecycle.Event event) {
      Runnable last = (Runnable)this.pending;
      if(last != null) {
         last.run();
      }

      // ServiceLifecycleDispatcher's DispatchRunnable is private: the same run-at-most-once step inline.
      Runnable runnable = new Runnable() {
         boolean wasExecuted;
         @Override
         public void run() {
            if (!wasExecuted) {
               ((LifecycleRegistry)source).handleLifecycleEvent(event);
               wasExecuted = true;
            }
         }
      };
      this.pending = runnable;
      ((Handler)this.handler).postAtFrontOfQueue(runnable);
   }

   public Object loadByKey(String key, Continuation continuation) {
      // Suspending read that returns either the row or a suspension marker, in which case the
      // continuation receives the value later.
      UidLookupFunction query = new UidLookupFunction(key, 5);
      return DBUtil.performSuspending((AppDatabase_Impl)this.source, true, false, query, continuation);
   }

   public WebWidgetEntity getByKey(String key) {
      UidLookupFunction query = new UidLookupFunction(key, 7);
      return (WebWidgetEntity)DBUtil.performBlocking((AppDatabase_Impl)this.source, true, false, query);
   }

   public void insertAll(ArrayList list) {
      // Writes the whole list in one blocking transaction through ActionDispatcher, which is given
      // this reader and the list.
      DBUtil.performBlocking((AppDatabase_Impl)this.source, false, true, new ActionDispatcher(21, this, list));
   }
}
