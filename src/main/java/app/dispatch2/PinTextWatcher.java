/*
 * Checks a PIN on every text change and unlocks the locked app once it matches. Kind 0 serves an
 * overlay lock view held by an OverlayController, and any other kind serves a LockActivity. Both
 * record the unlocked app and the unlock time in preferences before closing the lock;
 * beforeTextChanged, afterTextChanged and the private helpers do nothing.
 */
package app.dispatch2;

import android.text.Editable;
import android.text.TextWatcher;

import com.chaos.view.PinView;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.LockActivity;

public final class PinTextWatcher implements TextWatcher {
    public final AppSettings tokenHolder;
    public final PinView pinView;

    public PinTextWatcher(AppSettings pref, PinView pinv, Object host ,int kind) {
        this.kind=kind;
        this.tokenHolder = pref;
        this.pinView = pinv;
        this.host=host;
    }
    public final int kind;
    /**
     * An OverlayController for kind 0 and a LockActivity otherwise; it is cast inside
     * onTextChanged.
     */
    public final Object host;

    private final void onIntRangeReplace(int i, int j, int k, CharSequence charSequence) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
        int kind = this.kind;
    }

    private final void onIntRangeChange(int i, int j, int k, CharSequence charSequence) {
    }

    private final void handleEditable(Editable editable) {
    }

    private final void handleEditableCleared(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence password, int i, int j, int k) {
        switch (kind) {
            case 0: {
                OverlayController overlay = (OverlayController) host;
                AppSettings tokenHolder = this.tokenHolder;
                String s = String.valueOf(this.pinView.getText());
                // The check runs on each change, so a match unlocks as soon as the right text has
                // been entered.
                if (tokenHolder.checkLockPassword(s)) {
                    // Records the locked app as unlocked and the current time in milliseconds
                    // under unlock_app_time before the view is removed.
                    tokenHolder.putStringPref("unlocked_app", tokenHolder.lockedApp);
                    long j_ = System.currentTimeMillis();
                    tokenHolder.prefs.edit().putLong("unlock_app_time", j_).apply();
                    // Removal failures are caught, and lockViewShown is set false either way.
                    try {
                        overlay.windowManager.removeView(overlay.lockView);
                    } catch (Exception e) {
                        P.k_2.n();
                    }
                    overlay.lockViewShown = false;
                } else if (((String.valueOf(pinView.getText()).length() == 4) && (!tokenHolder.checkLockPassword(String.valueOf(pinView.getText()))))) {
                    // Sets an opaque red line. Clearing the text re-enters this method with empty
                    // text, which is shorter than four characters and so does not reach this
                    // branch again.
                    pinView.setLineColor(0xFFFF0000);
                    pinView.setText("");
                    pinView.requestFocus();
                }
                return;
            }

            default: {
                PinView view = this.pinView;
                AppSettings tokenHolder1 = this.tokenHolder;
                String s = String.valueOf(view.getText());
                if (tokenHolder1.checkLockPassword(s)) {
                    // Same unlock record as kind 0, but the activity finishes instead of a view
                    // being removed.
                    tokenHolder1.putStringPref("unlocked_app", tokenHolder1.lockedApp);
                    long j_ = System.currentTimeMillis();
                    tokenHolder1.prefs.edit().putLong("unlock_app_time", j_).apply();
                    ((LockActivity) host).finish();
                } else if (((String.valueOf(view.getText()).length() == 4) && (!tokenHolder1.checkLockPassword(String.valueOf(view.getText()))))) {
                    view.setLineColor(0xFFFF0000);
                    view.setText("");
                    view.requestFocus();
                }
                return;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int kind = this.kind;
    }
}
