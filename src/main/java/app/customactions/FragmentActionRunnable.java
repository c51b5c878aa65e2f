/*
 * Runs one of three fragment actions chosen by the code given at construction: 0 and any unknown
 * code call handleAction, 1 navigates back and replays the pop animations stored in the activity's
 * intent, and 2 moves focus to the binding's button. Every path returns Unit.INSTANCE.
 */
package app.customactions;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;

import kotlin.jvm.functions.Function0;

import app.tasks2.ScreenBinding;

import util.arrays.Checks;

public final class FragmentActionRunnable implements Function0 {
  public final int action;
  public final CustomActionsListFragment fragment;

  public FragmentActionRunnable(CustomActionsListFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    switch (action) {
      case 0:
        this.fragment.handleAction();
        return Unit.INSTANCE;
      case 1:
        // Go back and apply the pop animations passed to the activity, if any
        androidx.fragment.app.Fragment findNavController = this.fragment;
        findNavController.requireActivity().onBackPressed();
        Activity activity = findNavController.requireActivity();
        Checks.checkParameterNotNull(activity, "activity");
        Intent intent = activity.getIntent();
        if (intent == null) {
          return Unit.INSTANCE;
        }
        // Both extras default to -1, meaning absent; when neither is set no transition is
        // overridden, and when only one is set the other becomes 0 before
        // overridePendingTransition.
        int intExtra = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
        int intExtra2 = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
        if (intExtra == -1 && intExtra2 == -1) {
          return Unit.INSTANCE;
        }
        if (intExtra == -1) {
          intExtra = 0;
        }
        if (intExtra2 == -1) {
          intExtra2 = 0;
        }
        activity.overridePendingTransition(intExtra, intExtra2);
        return Unit.INSTANCE;
      case 2:
        ScreenBinding buttonBinding = this.fragment.binding;
        // Fails here if binding is null; button is then cast to Button to take focus.
        Checks.checkNotNull(buttonBinding);
        ((Button) buttonBinding.button).requestFocus();
        return Unit.INSTANCE;
      default:
        this.fragment.handleAction();
        return Unit.INSTANCE;
    }
  }
}
