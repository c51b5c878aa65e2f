package app.meldalin.constraints;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;

import java.lang.reflect.Method;

/**
 * Repeats picker steps while D-pad up or down is held on a focused NumberPicker.
 */
public final class NumberPickerKeyListener implements DialogInterface.OnKeyListener {
    public final g.i_2 dialog;
    public final t4.v_2 jobHolder;
    public final AlarmDialogFragment host;

    public NumberPickerKeyListener(g.i_2 dialog, t4.v_2 jobHolder, AlarmDialogFragment host) {
        this.dialog = dialog;
        this.jobHolder = jobHolder;
        this.host = host;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        boolean z;
        int action;

        // 19 and 20 are the D-pad up and down key codes.
        if (keyCode == 19 || keyCode == 20) {
            View currentFocus = dialog.getCurrentFocus();
            NumberPicker picker = currentFocus instanceof NumberPicker ? (NumberPicker) currentFocus : null;
            if (picker != null) {
                action = event.getAction();
                t4.v_2 jobHolder = this.jobHolder;
                // 0 is ACTION_DOWN; only the first press, with repeat count 0, steps, while
                // repeats are consumed without acting.
                if (action == 0) {
                    if (event.getRepeatCount() == 0) {
                        // Down key steps with true, up with false.
                        z = keyCode == 20;

                        D4.b0_2 job = (D4.b0_2) jobHolder.l;
                        if (job != null) {
                            // Any previous repeat loop is cancelled before one step is taken and a
                            // new loop starts.
                            job.i(null);
                        }

                        AlarmDialogFragment host = this.host;
                        try {
                            Method method = (Method) host.reflectedMethod.getValue();
                            if (method != null) {
                                method.invoke(picker, Boolean.valueOf(z));
                            }
                        } catch (Throwable th) {
                            // Errors from the reflective call are passed to a handler instead of
                            // breaking key handling.
                            android.support.v4.media.session.a_2.p(th);
                        }

                        jobHolder.l = D4.z_2.v(androidx.lifecycle.h0_2.g(host), null, new PickerReflectionLoop(host, picker, z, null), 3);
                    }
                    return true;
                } else if (action == 1) {
                    D4.b0_2 job = (D4.b0_2) jobHolder.l;
                    if (job != null) {
                        job.i(null);
                    }
                    jobHolder.l = null;
                    return true;
                }
            }
        }

        // Other keys and unfocused pickers fall through to default handling.
        return false;
    }
}
