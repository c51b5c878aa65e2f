/*
 * Plays a GIF by fetching one decoded frame at a time and handing each frame to the registered
 * GifDrawable callbacks. loadNextFrame advances the decoder index, works out when the frame is due
 * from its delay, and issues a request whose ActionRunner target comes back through onFrameReady.
 * onFrameReady swaps in the new current frame, redraws the callbacks, counts loops and posts the
 * replaced frame with MSG_CLEAR. It then calls loadNextFrame again, so the cycle continues while
 * isStarted holds, and isRunning stops a second request from being issued while one is in flight.
 */
package app.gif;

import load.Key;

import util.ImageUtil;

import util.Preconditions;

import request.RequestOptions;

import engine.DiskCacheStrategy;

import gifdecoder.GifDecoder;

import gifdecoder.GifFrame;

import app.cachekey.ObjectKey;

import app.core.BitmapPool;

import keys.ConstantKeys;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

public final class GifFrameLoader {
    /**
     * Message code for frames to release; the frame travels as the message object.
     */
    static final int MSG_CLEAR = 2;
    public final ArrayList callbacks;
    public boolean cleared;
    public Bitmap firstFrame;
    public final Handler handler;
    public int width;
    public int height;
    public boolean isRunning;
    public boolean isStarted;
    public final GifDecoder gifDecoder;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    public RequestBuilder requestBuilder;
    /**
     * currentFrame is the frame on screen, queuedFrame holds a frame that arrived while stopped,
     * and pendingTarget is the target of the request in flight.
     */
    public ActionRunner currentFrame;
    public ActionRunner queuedFrame;
    public ActionRunner pendingTarget;
    public int bitmapSize;

    public GifFrameLoader(Glide glide, GifDecoder gifDecoder, int width, int height, Bitmap bitmap) {
        ConstantKeys defaultKey = ConstantKeys.DEFAULT;
        BitmapPool pool = glide.l;
        ContextWrapper context = glide.n;
        RequestManager manager = Glide.with(context.getBaseContext());
        // Frame requests skip the disk cache, transformations and animation, and are sized to the
        // given width and height.
        RequestBuilder builder = Glide.with(context.getBaseContext()).g().D_4(((RequestOptions) (((RequestOptions) ((RequestOptions) (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.NONE)).dontTransform()).dontAnimate()).override(width, height)));

        ArrayList callbackList = new ArrayList();

        // The handler runs on the main looper, so MSG_CLEAR messages are handled on the main
        // thread.
        Handler frameHandler = new Handler(Looper.getMainLooper(), new ConfigWidgetCoroutine(this));

        this.callbacks = callbackList;
        this.requestManager = manager;
        this.handler = frameHandler;
        this.bitmapPool = pool;

        this.requestBuilder = builder;
        this.gifDecoder = gifDecoder;
        // Must run after requestBuilder is assigned, because setFirstFrame extends it.
        this.setFirstFrame(defaultKey, bitmap);
    }

    public final void onFrameReady(ActionRunner delayTarget) {
        this.isRunning = false;
        // Once cleared, each arriving frame is posted for release at once instead of being shown.
        if (this.cleared) {
            this.handler.obtainMessage(MSG_CLEAR, delayTarget).sendToTarget();
            return;
        }

        // While stopped, the frame is parked, and loadNextFrame delivers it first when playback
        // resumes.
        if (!this.isStarted) {
            this.queuedFrame = delayTarget;
            return;
        }

        if (delayTarget.resource != null) {
            // The initial bitmap goes back to the pool the first time a real frame replaces it.
            if (this.firstFrame != null) {
                this.bitmapPool.put(this.firstFrame);
                this.firstFrame = null;
            }

            final var previous = this.currentFrame;
            this.currentFrame = delayTarget;

            for (int index = callbacks.size() - 1; index >= 0; --index) {
                final var drawable = (GifDrawable) callbacks.get(index);

                Drawable.Callback callback;

                // Walk up to the outermost callback of nested drawables.
                for (callback = drawable.getCallback(); callback instanceof Drawable; callback = ((Drawable) callback).getCallback()) {
                }

                // A drawable whose outermost callback is null is attached to nothing, so it is
                // stopped instead of animated.
                if (callback == null) {
                    drawable.stop();
                    drawable.invalidateSelf();
                } else {
                    drawable.invalidateSelf();
                    final var current = ((GifFrameLoader) drawable.state.frameLoader).currentFrame;
                    int currentIndex;
                    if (current != null) {
                        currentIndex = current.index;
                    } else {
                        currentIndex = -1;
                    }

                    // Reaching the last frame index counts one finished loop; a maxLoopCount of -1
                    // never stops playback.
                    if (currentIndex == ((GifFrameLoader) drawable.state.frameLoader).gifDecoder.header.frameCount - 1) {
                        drawable.currentLoop++;
                    }

                    if (drawable.maxLoopCount != -1 && drawable.currentLoop >= drawable.maxLoopCount) {
                        drawable.stop();
                    }
                }
            }

            // The previous frame is released only after the callbacks have moved to the new one.
            if (previous != null) {
                this.handler.obtainMessage(MSG_CLEAR, previous).sendToTarget();
            }
        }

        // Runs even when the frame has no resource, so requests keep going.
        this.loadNextFrame();
    }

    public final void loadNextFrame() {
        if (this.isStarted && !this.isRunning) {
            // A parked frame is delivered first, and onFrameReady then calls back here to request
            // the next frame.
            if (this.queuedFrame != null) {
                var queued = this.queuedFrame;
                this.queuedFrame = null;
                this.onFrameReady(queued);
                return;
            }

            this.isRunning = true;
            final var decoder = this.gifDecoder;

            // Example: index 3 of 10 frames with a delay of 100 gives a target 100 ms from now and
            // moves the index to 4. From index 9 the index wraps to 0, and an index of -1 uses
            // delay 0 and starts at 0.
            int duration;
            if (decoder.header.frameCount > 0 && decoder.currentIndex >= 0) {
                if (decoder.currentIndex >= 0 && decoder.currentIndex < decoder.header.frameCount) {
                    GifFrame frameHeader = (GifFrame) decoder.header.frames.get(decoder.currentIndex);
                    duration = frameHeader.delay;
                } else {
                    duration = -1;
                }
            } else {
                duration = 0;
            }

            long targetTime = (long) duration + SystemClock.uptimeMillis();
            decoder.currentIndex = (decoder.currentIndex + 1) % decoder.header.frameCount;
            pendingTarget = new ActionRunner(handler, decoder.currentIndex, targetTime);

            final var frameBuilder = this.requestBuilder;
            // A random signature makes every frame request unique.
            final var random = new ObjectKey(Math.random());
            RequestBuilder frameRequest = frameBuilder.D_4(new RequestOptions().signature(random)).J(gifDecoder);
            frameRequest.H(this.pendingTarget, null, frameRequest, Preconditions.MAIN_THREAD_EXECUTOR);
        }
    }

    public final void setFirstFrame(Key key, Bitmap bitmap) {
        Preconditions.checkNotNull(key, "Argument must not be null");
        Preconditions.checkNotNull(bitmap, "Argument must not be null");
        this.firstFrame = bitmap;
        // Every later frame request carries the given key set to true.
        this.requestBuilder = this.requestBuilder.D_4(new RequestOptions().set(key, true));
        this.bitmapSize = ImageUtil.getBitmapByteSize(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
    }
}
