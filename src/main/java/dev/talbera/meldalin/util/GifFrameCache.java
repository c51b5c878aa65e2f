/*
 * Process-wide two-tier cache of still bitmaps taken from GIF sources, kept both in memory and as
 * PNG files in a gif_frames folder under the app cache dir. loadFrame hashes the source string
 * into a hex key and returns a memory hit at once. Otherwise it hands the key and source to
 * LoadGifFrameTask on the IO dispatcher, which checks disk, decodes and fills both tiers.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.collections.ArraysKt;
import app.coroutines.CoroutineLauncher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.CharsetHolder;

public final class GifFrameCache {
    /**
     * Monitor for the slow path of getInstance, so that only one thread builds the instance.
     */
    public static final Object lock = new Object();
    /**
     * Marked volatile so the unlocked first read in getInstance sees a fully constructed cache.
     */
    public static volatile GifFrameCache instance;
    public final BitmapSizeCache bitmapCache;
    public final Context context;
    public final File cacheDir;

    public GifFrameCache(Context context) {
        this.context = context;
        // The budget is an eighth of the heap limit in KiB. For example, a 256 MiB limit is 262144
        // KiB, giving 32768 KiB, which matches the units of BitmapSizeCache mode 0.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        BitmapSizeCache BitmapSizeCache = new BitmapSizeCache(maxMemory / 8, 0);
        this.bitmapCache = BitmapSizeCache;
        File file = new File(context.getCacheDir(), "gif_frames");
        this.cacheDir = file;
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** The one cache of the process, made on first use from the application context. */
    public static GifFrameCache getInstance(Context context) {
        GifFrameCache cache = instance;
        if (cache == null) {
            synchronized (lock) {
                cache = instance;
                if (cache == null) {
                    // The application context is stored so that the singleton does not keep the
                    // caller's context alive.
                    cache = new GifFrameCache(context.getApplicationContext());
                    instance = cache;
                }
            }
        }
        return cache;
    }

    public Object loadFrame(String url, kotlin.coroutines.Continuation suspendLambdaBase) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = url.getBytes(CharsetHolder.UTF_8);
        bytes = messageDigest.digest(bytes);
        // Cache key derived from the SHA-256 digest of the source
        String key = ArraysKt.joinToString(bytes, "", "", "", -1, "...", (kotlin.jvm.functions.Function1<Byte, CharSequence>) b -> String.format("%02x", b));
        Bitmap bitmap = (Bitmap) this.bitmapCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        kotlinx.coroutines.CoroutineDispatcher holder = kotlinx.coroutines.Dispatchers.getDefault();
        // The result is either the memory hit above or the task's result. A null result means no
        // frame could be produced.
        return CoroutineLauncher.withContext(kotlinx.coroutines.Dispatchers.getIO(), new LoadGifFrameTask(this, key, url, null), suspendLambdaBase);
    }
}
