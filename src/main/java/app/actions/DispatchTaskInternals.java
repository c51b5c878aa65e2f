// Members of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/app/actions/DispatchTask.java, verbatim: buildEmojiTypeface (emoji2's
// private FontRequestEmojiCompatConfig loader) and the run() cases 8, 9 (no caller makes these kinds; owners found
// nowhere in the app), 23, 24 (androidx.activity privates), 25 (emoji2), 26 (ProcessLifecycleOwner's private fields) and 28
// (posted only by app.tasks.DispatchTask kind 13, itself moved out: adapters.ToggleListener exists nowhere in the app).
package app.actions;

import androidx.emoji2.text.m_2;
import app.adapters.ActionItemHolder;
import adapters.ToggleListener;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import android.graphics.Typeface;
import android.os.Trace;
import app.surface.DrawableUtils;
import common.ListDialogBinding;
import counter.RefCounter;
import fonts.FontInfo;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import shortcuts.ShortcutUtils;
import tracing.TraceHelper;
import typeface.TypefaceCompatHelper;
import util.arrays.Checks;
import worker.DeferredStart;
import worker.StateFlag;

final class DispatchTaskInternals {
// The moved members, inside a class of the merged class's name.
static final class DispatchTask {
    public final int type;
    public final Object owner;

    DispatchTask(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    /**
     * Builds the emoji typeface and metadata, then reports either the result or the failure to the
     * callback in u. It exits early when no callback is set. b() is called on both the success and
     * the failure path.
     */
    private final void buildEmojiTypeface() {
        m_2 loader = (m_2) this.owner;
        synchronized (loader.o) {
            if (loader.u == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = loader.c();
            int resultCode = fontInfo.resultCode;
            // Result 2 only takes and releases the lock. Any result other than 0 then throws, and
            // the catch below passes that exception to the callback.
            if (resultCode == 2) {
                synchronized (loader.o) {
                }
            }
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            ListDialogBinding repo;
            try {
                Method method = TraceHelper.traceMethod;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                loader.n.getClass();
                Typeface typeface = TypefaceCompatHelper.impl.createFromFontInfo(loader.l, new FontInfo[]{fontInfo}, 0);
                MappedByteBuffer buffer = DrawableUtils.mapFontFile(loader.l, fontInfo.uri);
                // A null typeface or buffer is reported as a failure rather than handed on.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                // Each beginSection is matched by one endSection, on both the normal and the
                // exception path, so the trace sections stay balanced.
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repo = new ListDialogBinding(typeface, ShortcutUtils.readMetadata(buffer));
                } catch (Throwable th2) {
                    Method method2 = TraceHelper.traceMethod;
                    Trace.endSection();
                    throw th2;
                }
                Trace.endSection();
            } catch (Throwable th3) {
                Method method3 = TraceHelper.traceMethod;
                Trace.endSection();
                throw th3;
            }
            Trace.endSection();
            // u is read again under the lock because it can be cleared while the build runs. If it
            // is now null, the result is dropped.
            synchronized (loader.o) {
                com.bumptech.glide.d_2 callback = loader.u;
                if (callback != null) {
                    callback.L(repo);
                }
            }
            loader.b();
        } catch (Throwable th4) {
            synchronized (loader.o) {
                com.bumptech.glide.d_2 callback2 = loader.u;
                if (callback2 != null) {
                    callback2.K(th4);
                }
            }
            loader.b();
        }
    }

    public final void run() {
            switch (this.type) {
                case 8:
                    DeferredStart deferredStart = (DeferredStart) this.owner;
                    // The started flag makes this run at most once per DeferredStart.
                    // onFirstAcquire fires only when the count goes from 0 to 1.
                    if (!deferredStart.started) {
                        deferredStart.started = true;
                        RefCounter refCounter = deferredStart.counter;
                        synchronized (refCounter) {
                            if (++refCounter.count == 1) {
                                refCounter.onFirstAcquire();
                            }
                        }
                    }
                    break;
                case 9:
                    ((StateFlag) this.owner).enabled = true;
                    break;
                case 23:
                    androidx.activity.l_2 pendingAction = (androidx.activity.l_2) this.owner;
                    Runnable runnable = pendingAction.m;
                    if (runnable != null) {
                        runnable.run();
                        // pendingAction.m is cleared only after the runnable returns, so if it
                        // throws, m keeps its value.
                        pendingAction.m = null;
                        break;
                    }
                    break;
                case 24:
                    androidx.activity.p_2.a((androidx.activity.p_2) this.owner);
                    break;
                case 25:
                    buildEmojiTypeface();
                    break;
                case 26:
                    ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.owner;
                    Checks.checkNotNullParameter(processLifecycleOwner, "this$0");
                    int resumedCount = processLifecycleOwner.m;
                    LifecycleRegistry lifecycleRegistry = processLifecycleOwner.q;
                    // ON_PAUSE is sent only when the resumed count is 0. ON_STOP follows only when
                    // l is also 0 and the pause has been sent.
                    if (resumedCount == 0) {
                        processLifecycleOwner.n = true;
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    if (processLifecycleOwner.l == 0 && processLifecycleOwner.n) {
                        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                        processLifecycleOwner.o = true;
                        break;
                    }
                    break;
                case 28:
                    ActionItemHolder actionItemHolder = ((ToggleListener) this.owner).holder;
                    // The item is removed at the holder's position and the adapter is told about
                    // that one slot. The callback then gets the position before it, which is -1
                    // when the first item was removed.
                    actionItemHolder.items.remove(actionItemHolder.position);
                    int removedPosition = actionItemHolder.position;
                    actionItemHolder.adapter.notifyItemRangeRemoved(removedPosition, 1);
                    int previousPosition = actionItemHolder.position - 1;
                    actionItemHolder.callback.onItemRemoved(previousPosition);
                    break;
                default:
                    break;
            }
    }
}
}
