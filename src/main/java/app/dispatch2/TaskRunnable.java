/*
 * Runnable that carries three untyped arguments and a selector, and on run performs one of six
 * different tasks. These are: script evaluation in a WebView, emoji font loading, ending a view
 * transition, requesting a fragment's enter-transition callback, finishing a work item, and
 * resetting a remap dialog. The selector picks the case and fixes how first, second and third are
 * cast, so callers must pass the types the chosen case expects. Values outside 0 to 4 fall to the
 * dialog case.
 */
package app.dispatch2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji2.text.FontMetadataLoader;
import androidx.emoji2.text.LoaderCallbackBridge;
import androidx.emoji2.text.MetadataLoader;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentOperation;
import androidx.fragment.app.TransitionEffectState;
import androidx.fragment.app.ViewAnimationEffect;

import app.settings.RemapDialogFragment;

import com.bumptech.glide.EmojiConfigFactory;
import com.bumptech.glide.LoadCallback;

import emoji.BackgroundFontLoader;

import fontconfig.FontRequestConfig;

import futures.ResultFuture;
import futures.SettableResultFuture;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import util.arrays.Checks;

import work.ExecutionCallback;
import work.WorkProcessor;
import work.WorkerTask;

import worklog.WorkLogger;

import workmodel.WorkId;
import workmodel.WorkIds;

public final class TaskRunnable implements Runnable {

  // Selects which task run() performs.
  public final int $permission;
  /**
   * first, second and third are the case-specific arguments; only the casts in each case give them
   * meaning.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  public TaskRunnable(Object obj, Object obj2, Object obj3, int n) {
    this.$permission = n;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
  }

  @Override
  public final void run() {
    // Used only by case 4, where it becomes the reschedule flag.
    boolean bl = true;
    switch (this.$permission) {
      default: {
        RemapDialogFragment remapDialogFragment = (RemapDialogFragment) this.first;
        // When a capture has finished, the two code fields show the second and third arguments;
        // otherwise both are blanked. The flag is cleared either way.
        if (remapDialogFragment.captureDone) {
          TextView textView = remapDialogFragment.firstCodeField;
          if (textView != null) {
            textView.setText((String) this.second);
          }
          if ((textView = remapDialogFragment.secondCodeField) != null) {
            textView.setText((String) this.third);
          }
        } else {
          TextView textView = remapDialogFragment.firstCodeField;
          if (textView != null) {
            textView.setText("");
          }
          if ((textView = remapDialogFragment.secondCodeField) != null) {
            textView.setText("");
          }
        }
        remapDialogFragment.captureDone = false;
        Dialog dialog = remapDialogFragment.dialog;
        if (dialog != null) {
          dialog.setCancelable(true);
        }
        var alertDialog = remapDialogFragment.dialog;
        View view;
        // -1, -2 and -3 are AlertDialog's positive, negative and neutral buttons; each one present
        // is made visible (0).
        if (alertDialog != null && (view = alertDialog.getButton(-1)) != null) {
          view.setVisibility(0);
        }
        if ((alertDialog = remapDialogFragment.dialog) != null && (view = alertDialog.getButton(-2)) != null) {
          view.setVisibility(0);
        }
        if ((alertDialog = remapDialogFragment.dialog) != null && (view = alertDialog.getButton(-3)) != null) {
          view.setVisibility(0);
        }
        // One layout is shown (0) and another hidden (8), then focus goes to the edit field. Every
        // lookup is null-checked, so a missing dialog or view is skipped.
        if ((alertDialog = remapDialogFragment.dialog) != null && (view = (LinearLayout) alertDialog.findViewById(2131427720)) != null) {
          view.setVisibility(0);
        }
        if ((alertDialog = remapDialogFragment.dialog) != null && (view = (LinearLayout) alertDialog.findViewById(2131427721)) != null) {
          view.setVisibility(8);
        }
        alertDialog = remapDialogFragment.dialog;
        if (alertDialog != null && (view = (EditText) alertDialog.findViewById(2131427719)) != null) {
          view.requestFocus();
        }
        return;
      }
      case 4: {
        WorkProcessor processor = (WorkProcessor) this.first;
        ResultFuture future = (SettableResultFuture) this.second;
        WorkerTask task = (WorkerTask) this.third;
        try {
          bl = (Boolean) future.get();
        } catch (InterruptedException | ExecutionException e) {
          // the result stays true, so the work is rescheduled
        }
        synchronized (processor.lock) {
          WorkId workId = WorkIds.idOf(task.workSpec);
          String string2 = workId.specId;
          // The worker is removed only if the map still holds this same task, so a newer worker
          // registered under the same id stays in place.
          if (processor.getWorker(string2) == task) {
            processor.removeWorker(string2);
          }
          WorkLogger.get().debug(WorkProcessor.logTag, WorkProcessor.class.getSimpleName() + " " + string2 + " executed; reschedule = " + bl);
          // Callbacks are notified while the processor lock is still held, each receiving the
          // reschedule flag.
          for (ExecutionCallback executionCallback : (ArrayList<ExecutionCallback>) processor.executionCallbacks) {
            executionCallback.onExecuted(workId, bl);
          }
        }
        return;
      }
      case 3: {
        TransitionEffectState effect = (TransitionEffectState) this.third;
        Checks.checkParameterNotNull(effect, "this$0");
        Fragment fragment = ((FragmentOperation) this.first).fragment;
        Fragment outFragment = ((FragmentOperation) this.second).fragment;
        Checks.checkParameterNotNull(fragment, "inFragment");
        Checks.checkParameterNotNull(outFragment, "outFragment");
        // On a pop the outgoing fragment is asked for its enter-transition callback, otherwise the
        // incoming one; the returned value is not kept.
        if (effect.isPop) {
          outFragment.getEnterTransitionCallback();
          return;
        }
        fragment.getEnterTransitionCallback();
        return;
      }
      case 2: {
        ViewGroup container = (ViewGroup) this.first;
        Checks.checkParameterNotNull(container, "$container");
        ViewAnimationEffect effect = (ViewAnimationEffect) this.third;
        Checks.checkParameterNotNull(effect, "this$0");
        // The view transition on the container ends before the operation is told that the effect
        // is complete.
        container.endViewTransition((View) this.second);
        effect.animationInfo.operation.completeEffect(effect);
        return;
      }
      case 1: {
        BackgroundFontLoader loader = (BackgroundFontLoader) this.first;
        LoadCallback loadCallback = (LoadCallback) this.second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
        try {
          FontRequestConfig config = EmojiConfigFactory.createFontConfig(loader.context);
          // A null config is turned into an exception so that it goes through the same catch as
          // any load failure.
          if (config == null) {
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
          }
          FontMetadataLoader metadataLoader = (FontMetadataLoader) config.metadataLoader;
          // The executor is set under the metadata loader's lock before load is started.
          synchronized (metadataLoader.lock) {
            metadataLoader.executor = executor;
          }
          ((MetadataLoader) config.metadataLoader).load(new LoaderCallbackBridge(loadCallback, executor));
        } catch (Throwable throwable) {
          // On any failure the callback is told first, then the executor is shut down.
          loadCallback.onFailed(throwable);
          executor.shutdown();
        }
        return;
      }
      case 0: {
        // Evaluates the second argument as script in the WebView given as first.
        EvaluateJsCallback callback = new EvaluateJsCallback();
        ((WebView) this.first).evaluateJavascript((String) this.second, callback);
        return;
      }
    }
  }
}
