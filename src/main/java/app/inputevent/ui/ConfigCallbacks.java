/*
 * One class plays two callback roles, chosen by kind. As a FragmentResultListener it copies a
 * chosen icon or key code from the result Bundle into the fragment's view model. As an
 * InsetsListener it shows or hides the fragment's reset button as inset type 8 appears or goes
 * away. Both paths read the fragment's view model or binding at call time, so the fragment must be
 * set up before either fires.
 */
package app.inputevent.ui;

import flow.ActionNameHolder;

import insets.InsetsState;
import insets.InsetsListener;
import insets.WindowInsetsCompat;

import util.arrays.Checks;

import app.binding.SettingsBindingBase;

import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentResultListener;

import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;

public final class ConfigCallbacks implements InsetsListener, FragmentResultListener {
   public final int kind;
   public final ConfigInputEventFragment fragment;

  public ConfigCallbacks(ConfigInputEventFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

   @Override
   public void onFragmentResult(String requestKey, Bundle result) {
      // kind 1 reads "chosen_icon". Every other value, including 0, reads "chosen_keycode".
      switch (kind) {
          case 1:
          {
              String icon = result.getString("chosen_icon");
              // A Bundle without the expected key leaves all state as it was, so that result is
              // ignored.
              if (icon != null) {
                  ActionNameHolder iconState = fragment.getViewModel().descriptionState;
                  // This is the same slot loadEvent fills with the event icon. The fragment is
                  // then given the same name through setIcon.
                  iconState.updateState(null, icon);
                  fragment.setIcon(icon);
              }
              return;
          }

          default: // case 0, 2, 3...
          {
              String keyCode = result.getString("chosen_keycode");
              if (keyCode != null) {
                  ActionNameHolder keyCodeState = fragment.getViewModel().keyCodeState;
                  keyCodeState.updateState(null, keyCode);
              }
              return;
          }
      }
   }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      InsetsState state = insets.state;
      boolean isVisible = state.isVisible(8);
      int bottomInset =
          state.getInsets(8).bottom;
      // footerHidden holds the last seen visibility, so the button changes only when that
      // visibility flips. For example, true after false hides the reset button, and the next false
      // shows it again.
      if (isVisible != fragment.footerHidden ) {
          fragment.footerHidden = isVisible;
          if (isVisible) {
              SettingsBindingBase binding = fragment.binding;
              Checks.requireNonNull(binding);
              binding.resetButton.setVisibility(View.GONE);

          } else {
              SettingsBindingBase binding = fragment.binding;
              Checks.requireNonNull(binding);
              binding.resetButton.setVisibility(View.VISIBLE);

          }
      }

      // The insets are handed on to the view's own handling as platform WindowInsets, and the same
      // object is returned to the caller.
      WindowInsets windowInsets = insets.toWindowInsets();
      Checks.requireNonNull(windowInsets);
      v.onApplyWindowInsets(windowInsets);
      return insets;
  }

}
