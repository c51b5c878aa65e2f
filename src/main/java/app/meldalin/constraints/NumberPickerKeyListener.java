/*
 * Key listener that lets the D-pad up and down keys drive whichever NumberPicker has focus in the
 * alarm dialog. On the first key-down event, it cancels any job in jobHolder and invokes the
 * host's reflected method once on the picker with a direction flag. It then stores the Job
 * returned for a new PickerReflectionLoop. On key up it cancels and clears that job.
 */
package app.meldalin.constraints;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.Job;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;

import java.lang.reflect.Method;

public final class NumberPickerKeyListener implements DialogInterface.OnKeyListener {
    public final AlertDialog dialog;
    public final Ref.ObjectRef jobHolder;
    public final AlarmDialogFragment host;

    public NumberPickerKeyListener(AlertDialog dialog, Ref.ObjectRef jobHolder, AlarmDialogFragment host) {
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
            // Only a focused NumberPicker is handled; any other focus returns false, so the dialog
            // processes the key normally.
            NumberPicker picker = currentFocus instanceof NumberPicker ? (NumberPicker) currentFocus : null;
            if (picker != null) {
                action = event.getAction();
                Ref.ObjectRef jobHolder = this.jobHolder;
                if (action == 0) {
                    // Repeat events from a held key are consumed without action, so the job
                    // started on the first press keeps running.
                    if (event.getRepeatCount() == 0) {
                        // true for keycode 20 (down), false for 19 (up).
                        z = keyCode == 20;

                        // Cancelled first so a new press never leaves an earlier job running
                        // beside the new one.
                        Job job = (Job) jobHolder.element;
                        if (job != null) {
                            job.cancel((java.util.concurrent.CancellationException) null);
                        }

                        AlarmDialogFragment host = this.host;
                        try {
                            Method method = (Method) host.reflectedMethod.getValue();
                            if (method != null) {
                                method.invoke(picker, Boolean.valueOf(z));
                            }
                        } catch (Throwable th) {
                            android.support.v4.media.session.a_2.p(th);
                        }

                        jobHolder.element = D4.z_2.v(androidx.lifecycle.h0_2.g(host), null, new PickerReflectionLoop(host, picker, z), 3);
                    }
                    return true;
                } else if (action == 1) {
                    Job job = (Job) jobHolder.element;
                    if (job != null) {
                        job.cancel((java.util.concurrent.CancellationException) null);
                    }
                    // Cleared so the next press finds no stale job to cancel.
                    jobHolder.element = null;
                    return true;
                }
            }
        }

        return false;
    }
}
