/*
 * Coroutine body that produces one still frame for a GIF source and stores it in GifFrameCache. It
 * first tries a PNG named after the key in the cache dir. Failing that, it opens the source as an
 * inline base64 data URI, an http or https URL, a content URI or a plain file path. It decodes the
 * source with android.graphics.Movie, draws one frame scaled to fit 256 px, writes it to disk and
 * puts it in memory. Any failure to open or decode yields null instead of an exception.
 */
package dev.talbera.meldalin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.StringUtils;
import app.text.StringUtils2;

public final class LoadGifFrameTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Supplies the cache directory, the context for content URIs and the memory tier that this
     * task fills.
     */
    public final GifFrameCache cache;
    /**
     * Hex digest key that names both the memory entry and the PNG file.
     */
    public final String key;
    /**
     * Raw source string; its prefix decides how it is opened.
     */
    public final String source;

    public LoadGifFrameTask(GifFrameCache gifFrameCache, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.cache = gifFrameCache;
        this.key = str;
        this.source = str2;
    }

    @Override // functions.SuspendFunction2
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadGifFrameTask) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // suspending.SuspendLambdaBase
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        return new LoadGifFrameTask(cache, key, source, continuation);
    }

    @Override // suspending.SuspendLambdaBase
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        File file = new File(cache.cacheDir, key.concat(".png"));
        // On a disk hit, a decodable PNG is put in memory and returned. A file that fails to
        // decode falls through, and the source is decoded again, which rewrites the file.
        if (file.exists()) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    cache.bitmapCache.put(key, bitmap);
                    return bitmap;
                }
            } catch (Exception unused) {
            }
        }
        InputStream inputStream = null;
        try {
            // For inline GIF data, the text after the comma is base64-decoded with default flags
            // and read from memory.
            if (StringUtils2.startsWith(source, "data:image/gif", false)) {
                byte[] bytes = Base64.decode(StringUtils.substringAfter(source, ",", source), 0);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                inputStream = byteArrayInputStream;
            } else {
                // Any source that is not http, https or content is treated as a filesystem path; a
                // missing file throws and ends in null.
                if (!StringUtils2.startsWith(source, "http://", false) &&
                        !StringUtils2.startsWith(source, "https://", false)) {

                    if (StringUtils2.startsWith(source, "content://", false)) {
                        // openInputStream can return null, and the check below turns that into a
                        // null result.
                        inputStream = cache.context.getContentResolver().openInputStream(Uri.parse(source));
                    } else {
                        inputStream = new FileInputStream(new File(source));
                    }
                } else {
                    inputStream = new URL(source).openStream();
                }
            }

            if (inputStream == null) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception unused2) {
                    }
                }
                return null;
            }
            try {
                // Movie.decodeStream returns null for data it cannot parse, and the task then
                // returns null.
                Movie decodeStream = Movie.decodeStream(inputStream);
                if (decodeStream == null) {
                    inputStream.close();
                    return null;
                }
                // Render the frame at half of the animation's duration, scaled down to at most 256 px
                int duration = decodeStream.duration() > 0 ? decodeStream.duration() : 0;
                int i9 = 0;
                if (duration > 0) {
                    i9 = duration / 2;
                }
                int width = decodeStream.width();
                int height = decodeStream.height();
                if (width <= 0 || height <= 0) {
                    inputStream.close();
                    return null;
                }
                int iMax = Math.max(width, height);
                // The scale fits the longer side to 256. For example, a 512x300 GIF gets 0.5 and a
                // 256x150 bitmap, while sizes up to 256 keep 1.0.
                float f9 = iMax > 256 ? (float) 256 / iMax : 1.0f;
                int i10 = (int) (width * f9);
                int i11 = (int) (height * f9);
                // Truncation can reach 0 for very thin images; for example, 1000x2 gives 256x0.
                // Each side is therefore clamped to at least 1 px.
                if (i10 < 1) {
                    i10 = 1;
                }
                if (i11 < 1) {
                    i11 = 1;
                }
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(i10, i11, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                // Scaling the canvas lets Movie draw at its native size into the smaller bitmap.
                if (f9 != 1.0f) {
                    canvas.scale(f9, f9);
                }
                decodeStream.setTime(i9);
                decodeStream.draw(canvas, 0.0f, 0.0f);
                // Errors while writing the file are swallowed, so the frame is still cached in
                // memory and returned. PNG is lossless, so the quality value of 90 has no effect.
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        bitmapCreateBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (Throwable t) {
                        com.bumptech.glide.c_2.j(fileOutputStream, t);
                        throw t;
                    }
                    fileOutputStream.close();
                } catch (Exception unused3) {
                }
                // Put in memory whether or not the disk write succeeded.
                cache.bitmapCache.put(key, bitmapCreateBitmap);
                inputStream.close();
                return bitmapCreateBitmap;
            } catch (Throwable t) {
                com.bumptech.glide.c_2.j(inputStream, t);
                throw t;
            }
        } catch (Exception e) {
            // Any exception while opening, decoding or drawing returns null. The finally block
            // below closes the stream on every path and ignores errors from that close.
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception unused4) {
                }
            }
        }
    }
}
