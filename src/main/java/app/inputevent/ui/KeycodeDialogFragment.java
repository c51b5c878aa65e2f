/*
 * Dialog that lists every key code as a KeycodeItem in a grid and narrows that list as a filter
 * changes. onViewCreated binds the views, sets up the grid, fills items once from
 * SettingsViewModel.keyCodes, and calls applyFilter with the stored query. applyFilter is the one
 * place that pushes rows into the lazily built ActionsViewModel adapter. query keeps the last
 * filter so the list can be rebuilt with it later. onResume sizes the window and gives the list
 * focus.
 */
package app.inputevent.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.h0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.meldalin.constraints.ErrorStateBinding;
import app.meldalin.constraints.ViewModelInitializer;
import app.meldalin.constraints.DialogKeyListener;
import app.meldalin.constraints.DelegatingTextWatcher;
import app.focus.FocusChangeHandler;
import app.actions.ListItemClickHandler;
import decoration.SpacingDecoration;

import adapter.model.ActionsViewModel;
import kotlin.Lazy;
import util.arrays.Checks;
import app.coroutines.CoroutineLauncher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import app.text.StringUtils;

import dev.talbera.meldalin.GlobalFocusChangeListener;

import java.util.ArrayList;

public final class KeycodeDialogFragment extends DialogFragment {
   /**
    * Set in onViewCreated. Every later use checks it and throws through Checks.throwUninitialized
    * if it is still null.
    */
   public ErrorStateBinding binding;
   /**
    * Last filter passed to applyFilter; null until the first call.
    */
   public String query;
   /**
    * Master list of all key code items. Filtering builds new lists and leaves this one whole.
    */
   public final ArrayList items = new ArrayList();
   public final Lazy adapter;

   public KeycodeDialogFragment() {
      super(2131624066);
      // Built on the first getValue from ViewModelInitializer mode 22, and the same instance
      // serves applyFilter and the list.
      ViewModelInitializer initializer = new ViewModelInitializer(22);
      this.adapter = kotlin.LazyKt.lazy(initializer);
   }

   @Override
   public final Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = new Dialog(this.requireContext(), 2132148224);
      // DialogKeyListener mode 2 on this fragment receives key events for the whole dialog.
      dialog.setOnKeyListener(new DialogKeyListener(this, 2));
      return dialog;
   }

   public final void applyFilter(String filter) {
      this.query = filter;
      ArrayList all = this.items;
      Lazy lazyAdapter = this.adapter;
      // A null or blank filter shows every item. Otherwise an item stays when its name or its
      // decimal code matches through StringUtils.containsIgnoreCase. For example, "12" keeps codes
      // 12, 112 and 120 to 129 by number, plus any name that holds "12".
      if (filter != null && !StringUtils.isBlank(filter)) {
         ArrayList matches = new ArrayList();
         for (Object element : all) {
            KeycodeItem item = (KeycodeItem) element;
            // The code is tested as its decimal text, so partial digits match anywhere in the
            // number.
            if (!StringUtils.containsIgnoreCase(item.keyName, filter, true)
                  && !StringUtils.containsIgnoreCase(
                    String.valueOf(item.keyCode), filter, true)) {
               continue;
            }
            matches.add(element);
         }

         ((ActionsViewModel) lazyAdapter.getValue()).setItems(matches);
         // The filtered path calls setItems without clearItems, while the full-list path below
         // clears first.
         return;
      }
      ((ActionsViewModel) lazyAdapter.getValue()).clearItems();
      ((ActionsViewModel) lazyAdapter.getValue()).setItems(all);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The window is resized to 80% of each screen dimension on every resume; for example,
      // 1920x1080 gives 1536x864. A missing dialog or window just skips the sizing.
      int width = (int)((double)this.getResources().getDisplayMetrics().widthPixels * 0.8D);
      int height = (int)((double)this.getResources().getDisplayMetrics().heightPixels * 0.8D);
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            window.setLayout(width, height);
         }
      }

      ErrorStateBinding binding = this.binding;
      // throw null ends the method if throwUninitialized ever returns.
      if (binding == null) {
         Checks.throwUninitialized("binding");
         throw null;
      }
      ((RecyclerView) binding.list).requestFocus();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The binding is stored first, so the null checks further down pass.
      ErrorStateBinding viewBinding = this.binding = ErrorStateBinding.bind(view);
      Object gridDefault = GridLayoutManager.DEFAULT_SPAN_COUNT;
      this.getActivity();
      RecyclerView list = (RecyclerView) viewBinding.list;
      // The column count comes from an integer resource, so it can differ by configuration.
      int columns = list.getResources().getInteger(2131492881);
      list.setLayoutManager(new GridLayoutManager(list.getContext(), columns));
      list.addItemDecoration(new SpacingDecoration(0));
      list.setItemAnimator(new DefaultItemAnimator());
      // The click callback is set on the adapter before the adapter is attached to the list.
      // ListItemClickHandler mode 5 holds this dialog.
      Lazy lazyAdapter = this.adapter;
      ((ActionsViewModel) lazyAdapter.getValue()).itemCallback = new ListItemClickHandler(5, this)::invoke;
      list.setAdapter((ActionsViewModel) lazyAdapter.getValue());
      list.addOnScrollListener(new GridScrollListener(0));
      // GridLayoutManager extends LinearLayoutManager, so with the grid set above this check
      // passes and the focus listener is added.
      if (list.getLayoutManager() instanceof LinearLayoutManager) {
         list.getViewTreeObserver().addOnGlobalFocusChangeListener(new GlobalFocusChangeListener(list, 1));
      }

      ErrorStateBinding binding = this.binding;
      if (binding == null) {
         Checks.throwUninitialized("binding");
         throw null;
      }

      // FocusChangeHandler mode 13 on this dialog watches focusTarget.
      FocusChangeHandler focusHandler = new FocusChangeHandler(13, this);
      ((View) binding.focusTarget).setOnFocusChangeListener(focusHandler);
      // Adds one item per code from 0 to getMaxKeyCode() minus 1, in code order, each named by
      // KeyEvent.keyCodeToString.
      for (int code : SettingsViewModel.keyCodes) {
         ArrayList all = this.items;
         String name = KeyEvent.keyCodeToString(code);
         KeycodeItem item = new KeycodeItem();
         item.keyCode = code;
         item.keyName = name;
         all.add(item);
      }

      // Reapplies the previous query. On the first pass query is null, so the whole list is shown.
      this.applyFilter(this.query);
      // IntentNameUpdater.update runs in the lifecycle scope with this dialog. The lambda ignores
      // its scope argument.
      CoroutineLauncher.launch(h0_2.g(this), null, (kotlin.jvm.functions.Function2) (scope, continuation) -> new IntentNameUpdater(this).update((kotlin.coroutines.Continuation) continuation), 3);
      ErrorStateBinding queryBinding = this.binding;
      if (queryBinding == null) {
         Checks.throwUninitialized("binding");
         throw null;
      }

      // The text watcher is attached after items is filled, so any filter it triggers runs over
      // the full list.
      DelegatingTextWatcher watcher = new DelegatingTextWatcher(8, this);
      ((TextInputEditText) queryBinding.queryInput).addTextChangedListener(watcher);
      // setVisibility(8) is View.GONE, so hideButton takes no layout space.
      ErrorStateBinding buttonBinding = this.binding;
      if (buttonBinding == null) {
         Checks.throwUninitialized("binding");
         throw null;
      }

      ((Button) buttonBinding.hideButton).setVisibility(8);
   }
}
