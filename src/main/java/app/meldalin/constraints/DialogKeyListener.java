/*
 * One key listener shared by several dialog fragments: the which code given at construction picks
 * the branch and the type the fragment is cast to, so the two must match or the cast throws
 * ClassCastException. Codes 0 to 3 treat four search dialogs alike, moving focus into the search
 * field on a released back key when it is elsewhere. Code 4 does the same for the app picker only
 * while its search card is shown. Code 5 lets back keys cancel a key capture in the remap dialog,
 * and any other code dismisses the config fragment on back.
 */
package app.meldalin.constraints;

import androidx.fragment.app.DialogFragment;
import util.arrays.Checks;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import app.actions5.ActivityPickerDialogFragment;
import app.actions5.AppPickerFragment;
import app.inputevent.ui.KeycodeDialogFragment;
import app.settings.RemapDialogFragment;
import dev.talbera.meldalin.KeyCodes;
import dev.talbera.meldalin.icons.IconsFragment;
import app.logging.AppLogger;
import bindings.PickerBinding;
import remap.callbacks.ConfigFragment;

import java.util.Objects;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the branch in onKey and fixes the concrete type that fragment must have; every value
     * above 5 takes the default branch.
     */
    public final int which;
    /**
     * Kept as the base type and cast inside each branch, which is what lets one listener class
     * serve every dialog.
     */
    public final DialogFragment fragment;

    public DialogKeyListener(DialogFragment dialogFragment, int i) {
        this.which = i;
        this.fragment = dialogFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        DialogFragment dialogFragment = this.fragment;
        switch (this.which) {
            case 0:
                // Acts only when back (key code 4) is released (action 1); the press and every
                // other key return false untouched.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    AppPickerDialogFragment appPickerDialogFragment = (AppPickerDialogFragment) dialogFragment;
                    ErrorStateBinding errorStateBinding = appPickerDialogFragment.binding;
                    // Case 0 guards with checkNotNull, while the other branches call
                    // throwUninitializedProperty and then throw null, so a null binding there
                    // always ends in an exception.
                    Checks.checkNotNull(errorStateBinding);
                    // If the search field already has focus, nothing is consumed and back goes to
                    // the dialog's normal handling; otherwise this back only moves focus to the
                    // field.
                    if (!((TextInputEditText) errorStateBinding.searchInput).isFocused()) {
                        ErrorStateBinding errorStateBinding2 = appPickerDialogFragment.binding;
                        Checks.checkNotNull(errorStateBinding2);
                        ((TextInputEditText) errorStateBinding2.searchInput).requestFocus();
                        return true;
                    }
                }
                return false;
            case 1:
                // Same back-release rule as case 0, applied to the icons fragment.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    IconsFragment iconsFragment = (IconsFragment) dialogFragment;
                    ErrorStateBinding errorStateBinding3 = iconsFragment.binding;
                    // The throw null after the helper call makes sure this path never continues
                    // with a null binding.
                    if (errorStateBinding3 == null) {
                        Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    if (!((TextInputEditText) errorStateBinding3.searchInput).isFocused()) {
                        ErrorStateBinding errorStateBinding4 = iconsFragment.binding;
                        if (errorStateBinding4 != null) {
                            ((TextInputEditText) errorStateBinding4.searchInput).requestFocus();
                            return true;
                        } else {
                            Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                    }
                }
                return false;
            case 2:
                // Keycode dialog: same focus-the-search-field behaviour on back release.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    KeycodeDialogFragment keycodeDialogFragment = (KeycodeDialogFragment) dialogFragment;
                    ErrorStateBinding errorStateBinding5 = keycodeDialogFragment.binding;
                    if (errorStateBinding5 == null) {
                        Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    if (!((TextInputEditText) errorStateBinding5.searchInput).isFocused()) {
                        ErrorStateBinding errorStateBinding6 = keycodeDialogFragment.binding;
                        if (errorStateBinding6 != null) {
                            ((TextInputEditText) errorStateBinding6.searchInput).requestFocus();
                            return true;
                        } else {
                            Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                    }
                }
                return false;
            case 3:
                // Activity picker dialog: same behaviour as the cases above.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    ActivityPickerDialogFragment activityPickerDialogFragment = (ActivityPickerDialogFragment) dialogFragment;
                    ErrorStateBinding errorStateBinding7 = activityPickerDialogFragment.binding;
                    if (errorStateBinding7 == null) {
                        Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    if (!((TextInputEditText) errorStateBinding7.searchInput).isFocused()) {
                        ErrorStateBinding errorStateBinding8 = activityPickerDialogFragment.binding;
                        if (errorStateBinding8 != null) {
                            ((TextInputEditText) errorStateBinding8.searchInput).requestFocus();
                            return true;
                        } else {
                            Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                    }
                }
                return false;
            case 4:
                // App picker fragment, whose binding exposes a plain EditText inside a search
                // card.
                if (keyCode == 4 && keyEvent.getAction() == 1) {
                    AppPickerFragment appPickerFragment = (AppPickerFragment) dialogFragment;
                    PickerBinding pickerBinding = appPickerFragment.binding;
                    if (pickerBinding == null) {
                        Checks.throwUninitializedProperty("binding");
                        throw null;
                    }
                    // When the text field already has focus, back is not consumed.
                    if (!((EditText) pickerBinding.searchText).isFocused()) {
                        PickerBinding pickerBinding2 = appPickerFragment.binding;
                        if (pickerBinding2 == null) {
                            Checks.throwUninitializedProperty("binding");
                            throw null;
                        }
                        // Focus moves only while the search card is visible (0); with the card
                        // invisible or gone, back is not consumed and the fragment handles it
                        // normally.
                        if (((MaterialCardView) pickerBinding2.searchCard).getVisibility() == 0) {
                            PickerBinding pickerBinding3 = appPickerFragment.binding;
                            if (pickerBinding3 != null) {
                                ((EditText) pickerBinding3.searchText).requestFocus();
                                return true;
                            } else {
                                Checks.throwUninitializedProperty("binding");
                                throw null;
                            }
                        }
                    }
                }
                return false;
            case 5: {
                timber.log.Timber.Forest logger = AppLogger.logger;
                // Remap dialog: unlike the other branches, this one reacts to presses as well as
                // releases, and to the extra keys in KeyCodes.backKeys.
                RemapDialogFragment remapDialogFragment = (RemapDialogFragment) dialogFragment;
                androidx.appcompat.app.AlertDialog compatDialog = remapDialogFragment.dialog;
                LinearLayout linearLayout = compatDialog != null ? (LinearLayout) compatDialog.findViewById(2131427721) : null;
                androidx.appcompat.app.AlertDialog compatDialog2 = remapDialogFragment.dialog;
                if (compatDialog2 != null) {
                    View defaultView = (LinearLayout) compatDialog2.findViewById(2131427721);
                    if (defaultView != null) {
                        defaultView.getVisibility();
                    }
                }
                Objects.toString(compatDialog);
                Objects.toString(linearLayout);
                Object[] objArr = new Object[0];
                logger.getClass();
                AppLogger.logFatal(objArr);
                // Capture mode is recognised by the positive button (-1) being invisible (4);
                // outside capture, or when the dialog or button is null, the key falls through to
                // return false.
                androidx.appcompat.app.AlertDialog alertDialog = remapDialogFragment.dialog;
                if (alertDialog != null) {
                    View viewE = alertDialog.getButton(-1);
                    if (viewE != null && viewE.getVisibility() == 4) {
                        // While capturing, back or one of the extra keys cancels the capture
                        if (keyCode == 4 || kotlin.collections.ArraysKt.contains(KeyCodes.backKeys, keyCode)) {
                            // On press (action 0) capture stops: captureDone is cleared and
                            // codesReceiver is unregistered, and the catch absorbs the exception
                            // unregisterReceiver throws for a receiver that is not registered, so
                            // a repeated press only prints a trace.
                            if (keyEvent.getAction() == 0) {
                                remapDialogFragment.captureDone = false;
                                try {
                                    // getContext is null once the fragment is detached, and the
                                    // unregister is then skipped.
                                    Context context = remapDialogFragment.getContext();
                                    if (context != null) {
                                        context.unregisterReceiver(remapDialogFragment.codesReceiver);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // On release the dialog returns to its idle state: both code fields
                            // are emptied, the buttons are shown again, the layouts are swapped
                            // and the dialog becomes cancelable.
                            if (keyEvent.getAction() == 1) {
                                TextView textView = remapDialogFragment.firstCodeField;
                                if (textView != null) {
                                    textView.setText("");
                                }
                                TextView textView2 = remapDialogFragment.secondCodeField;
                                if (textView2 != null) {
                                    textView2.setText("");
                                }
                                androidx.appcompat.app.AlertDialog alertDialog2 = remapDialogFragment.dialog;
                                if (alertDialog2 != null) {
                                    // Buttons -1, -2 and -3 are the positive, negative and neutral
                                    // dialog buttons; each is made visible (0) if present.
                                    View viewE2 = alertDialog2.getButton(-1);
                                    if (viewE2 != null) {
                                        viewE2.setVisibility(0);
                                    }
                                }
                                androidx.appcompat.app.AlertDialog alertDialog3 = remapDialogFragment.dialog;
                                if (alertDialog3 != null) {
                                    View viewE3 = alertDialog3.getButton(-2);
                                    if (viewE3 != null) {
                                        viewE3.setVisibility(0);
                                    }
                                }
                                androidx.appcompat.app.AlertDialog alertDialog4 = remapDialogFragment.dialog;
                                if (alertDialog4 != null) {
                                    View viewE4 = alertDialog4.getButton(-3);
                                    if (viewE4 != null) {
                                        viewE4.setVisibility(0);
                                    }
                                }
                                // Swaps the two layouts: 2131427720 is shown (0), and 2131427721,
                                // the one looked up earlier in this branch, is set to gone (8).
                                androidx.appcompat.app.AlertDialog compatDialog3 = remapDialogFragment.dialog;
                                if (compatDialog3 != null) {
                                    LinearLayout linearLayout2 = (LinearLayout) compatDialog3.findViewById(2131427720);
                                    if (linearLayout2 != null) {
                                        linearLayout2.setVisibility(0);
                                    }
                                }
                                androidx.appcompat.app.AlertDialog compatDialog4 = remapDialogFragment.dialog;
                                if (compatDialog4 != null) {
                                    LinearLayout linearLayout3 = (LinearLayout) compatDialog4.findViewById(2131427721);
                                    if (linearLayout3 != null) {
                                        linearLayout3.setVisibility(8);
                                    }
                                }
                                // Restores cancelability, so a later back that is not a
                                // capture-cancel can close the dialog.
                                Dialog dialog = remapDialogFragment.dialog;
                                if (dialog != null) {
                                    dialog.setCancelable(true);
                                }
                            }
                            // Press, release and any other action of a cancel key are all consumed
                            // here, so the dialog never receives them while capturing.
                            return true;
                        }
                    } else {
                        AppLogger.logFatal();
                    }
                } else {
                    AppLogger.logFatal();
                }
                Objects.toString(keyEvent);
                AppLogger.logFatal();
                // Any other key during capture, and every key outside capture, is left to the
                // dialog.
                return false;
            }
            default:
                // Default branch: a released back key dismisses the config fragment directly and
                // is consumed; everything else passes through.
                if (keyCode != 4 || keyEvent.getAction() != 1) {
                    return false;
                }
                ((ConfigFragment) dialogFragment).dismiss();
                return true;
        }
    }
}
