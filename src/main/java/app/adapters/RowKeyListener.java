/*
 * A key listener shared by several screens, whose behavior and field meanings are chosen by mode.
 * Mode 0 handles D-pad keys on preference rows, and mode 1 expands or collapses an app bar while
 * scrolling. Mode 2 toggles a visibility flag and eye icon on Enter, mode 3 scrolls to list edges
 * or goes back, and other modes move within a menu dialog. The untyped state, target and view
 * fields are cast per mode, so the constructor arguments must fit the mode used. Returning true
 * consumes the key; false passes it on.
 */
package app.adapters;

import kotlin.jvm.internal.Ref;
import util.arrays.Checks;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.google.android.material.appbar.AppBarLayout;

import app.actions5.BaseLoadingFragment;
import app.actions5.ScrollToEdgeAction;
import app.actions6.ItemCallback;
import app.actions6.MenuActionDialogFragment;
import kotlin.jvm.functions.Function1;
import app.surface.CompatHelper;

import androidx.preference.PreferenceViewHolder;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.PreferenceWithRightArrow;


public final class RowKeyListener implements View.OnKeyListener {
   public final int mode;
   public final Object state;
   public final Object view;
   public final Object target;

   public RowKeyListener(Object state, Object target, Object view, int mode) {
      this.mode = mode;
      this.state = state;
      this.target = target;
      this.view = view;
   }

   @Override
   public boolean onKey(View ignored, int keyCode, KeyEvent event) {

      switch (this.mode) {

         case 0:
            boolean handled = true;

            // With a filter active, Left runs the filter callback on key up only, but the down
            // event is still reported handled, so both halves are consumed.
            if (((PreferenceAdapter) this.state).hasFilter && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
               if (event.getAction() == KeyEvent.ACTION_UP) {
                  ((PreferenceAdapter) this.state).itemFilter.invoke();
               }
            } else if ((((Preference) this.target) instanceof PreferenceWithRightArrow) && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
               // On a PreferenceWithRightArrow row, Right clicks the row on key down, and its key
               // up is still consumed.
               if (event.getAction() == KeyEvent.ACTION_DOWN) {
                  ((PreferenceViewHolder)this.view).itemView.callOnClick();
               }
            } else {
               handled = false;
            }

            return handled;

         case 1:
            View anchor = (View)this.target;
            // Mode 1 hands the event to AppBarLayout and always reports it unhandled.
            // Material's own key handling for the scrolling view (private in AppBarLayout.BaseBehavior):
            // up expands the app bar near the top, down collapses it once scrolled.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
               // Near the top means within 10% of the measured height; for a 500-pixel view, a
               // scrollY below 50 expands the bar.
               if (anchor.getScrollY() < anchor.getMeasuredHeight() * 0.1) ((AppBarLayout) this.view).setExpanded(true);
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) && anchor.getScrollY() > 0) {
               ((AppBarLayout) this.view).setExpanded(false);
            }
            break;
         case 2:
            // Only the key up of center or Enter toggles, so a held key flips the flag once; down
            // events return false.
            if (event.getAction() == KeyEvent.ACTION_UP &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
               Ref.BooleanRef isHide = (Ref.BooleanRef) this.state;
               ImageView eyeIcon = (ImageView) this.target;
               Function1 onToggleListener = (Function1) this.view;

               // The shared BooleanRef is flipped first so the icon and the callback both see the
               // new value, with true showing icon_eye_on.
               isHide.element = !isHide.element;
               eyeIcon.setImageResource(isHide.element ? R.drawable.icon_eye_on : R.drawable.eye_24);
               onToggleListener.invoke(isHide.element);

               return true;
            }
            return false;
         case 3:
            // Only key down is handled; up events for these keys fall through to return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               switch (keyCode) {
                  case KeyEvent.KEYCODE_DPAD_UP:
                     // Repeats from a held key are consumed but do not scroll again, so holding Up
                     // jumps once.
                     if (event.getRepeatCount() == 0) {
                        ((ScrollToEdgeAction) this.target).invoke();
                     }
                     return true;
                  case KeyEvent.KEYCODE_DPAD_LEFT:
                     Fragment fragment = (BaseLoadingFragment) this.view;
                     // Back is pressed first, then the intent's pop animations replace the pending
                     // transition; a missing extra counts as 0, and when both are missing the
                     // default transition stays.
                     fragment.requireActivity().onBackPressed();
                     Activity activity = fragment.requireActivity();
                     Intent intent = activity.getIntent();
                     if (intent == null) {
                        return true;
                     }

                     int enterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
                     int exitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);

                     if (enterAnim == -1 && exitAnim == -1) {
                        return true;
                     }

                     activity.overridePendingTransition(
                             enterAnim == -1 ? 0 : enterAnim,
                             exitAnim == -1 ? 0 : exitAnim
                     );

                     return true;
                  case KeyEvent.KEYCODE_DPAD_DOWN:
                     if (event.getRepeatCount() == 0) {
                        ((ScrollToEdgeAction) this.state).invoke();
                     }
                     return true;
                  default:
               }
            }
            break;
         default:
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
               if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                  // Up runs the view callback on the first press, or on every repeat when the menu
                  // type is 4; the key is consumed either way.
                  if (event.getRepeatCount() == 0 || ((MenuActionDialogFragment) this.state)
                          .menu.getType() == 4) {
                     ((ItemCallback) this.view).invoke();
                  }
                  return true;
               } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                  // With menu type 4, Down moves focus to the binding's button; otherwise only the
                  // first press runs the target callback, and the key is consumed in every case.
                  if (((MenuActionDialogFragment) this.state)
                          .menu.getType() == 4) {
                     CompatHelper binding = ((MenuActionDialogFragment) this.state).binding;
                     if (binding != null) {
                        ((Button) binding.target).requestFocus();
                     } else {
                        // A missing binding raises an uninitialized-property error instead of
                        // moving focus.
                        Checks.throwUninitialized("binding");
                        throw null;
                     }
                  } else if (event.getRepeatCount() == 0) {
                     ((ItemCallback) this.target).invoke();
                  }
                  return true;
               }
            }
            break;
      }

      return false;
   }
}
