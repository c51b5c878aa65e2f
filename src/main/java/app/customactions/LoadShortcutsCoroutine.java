/*
 * Coroutine body that shows a loaded shortcut list in a dialog: it hides the progress bar, reveals
 * the list view and attaches a ShortcutAdapter over the same shortcuts list it was given. When
 * that list is empty it shows a long toast and dismisses the dialog. invoke builds a fresh copy
 * through create and runs invokeSuspend once, returning Unit.
 */
package app.customactions;

import android.content.Context;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

public final class LoadShortcutsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final ProgressBar progressBar;
  public final ListView listView;
  public final ArrayList shortcuts;
  public final Context context;
  public final AlertDialog dialog;

  public LoadShortcutsCoroutine(Context context, ListView listView, ProgressBar progressBar, AlertDialog dialog, Continuation continuation, ArrayList shortcuts) {
    super(2, continuation);
    this.progressBar = progressBar;
    this.listView = listView;
    this.shortcuts = shortcuts;
    this.context = context;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    CoroutineScope coroutineScope = (CoroutineScope) scope;
    LoadShortcutsCoroutine coroutine = (LoadShortcutsCoroutine) create(coroutineScope, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Continuation create(Object value, Continuation continuation) {
    return new LoadShortcutsCoroutine(context, listView, progressBar, dialog, continuation, shortcuts);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    android.support.v4.media.session.a_2.Q(result);
    // 8 and 0 are View.GONE and View.VISIBLE; these view calls need the main thread, so the
    // coroutine must run on a main dispatcher.
    progressBar.setVisibility(8);
    listView.setVisibility(0);
    listView.setAdapter(new ShortcutAdapter(context, shortcuts));
    // The adapter is attached before this check, so it is set even when the dialog is then
    // dismissed.
    if (shortcuts.isEmpty()) {
      Toast.makeText(context, 2132084064, 1).show();
      dialog.dismiss();
    }
    return Unit.INSTANCE;
  }
}
