/*
 * Handles the logcat screen's dialog buttons by kind through its view model. Kind 0 dismisses the
 * dialog and then calls restart, and kinds 2 and 3 only dismiss. Kind 1 and any other kind start
 * the launch intent when there is one, then pass a refresh task to CoroutineLauncher.launch on a
 * scope derived from the view lifecycle owner.
 */
package app.meldalin.constraints;

import app.coroutines.CoroutineLauncher;
import android.content.DialogInterface;
import android.content.Intent;


public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final LogcatFragment fragment;

    public DialogButtonListener(LogcatFragment logcatFragment, int kind) {
        this.kind = kind;
        this.fragment = logcatFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                LogcatFragment logcatFragment = this.fragment;
                logcatFragment.getViewModel().dismissDialog();
                logcatFragment.getViewModel().restart();
                break;
            case 1:
                LogcatFragment logcatFragment2 = this.fragment;
                Intent intent = logcatFragment2.getViewModel().getLaunchIntent();
                // A null intent skips starting the activity, but the refresh is still scheduled.
                if (intent != null) {
                    logcatFragment2.startActivity(intent);
                }
                // Kind 1 schedules DelayedLogcatRefreshAlt, while the default branch schedules
                // DelayedLogcatRefresh. getViewLifecycleOwner throws when the fragment has no
                // view, so this click must arrive while the view exists.
                CoroutineLauncher.launch(androidx.lifecycle.h0_2.g(logcatFragment2.getViewLifecycleOwner()), null, new DelayedLogcatRefreshAlt(logcatFragment2, null), 3);
                break;
            case 2:
                this.fragment.getViewModel().dismissDialog();
                break;
            case 3:
                this.fragment.getViewModel().dismissDialog();
                break;
            default:
                LogcatFragment logcatFragment3 = this.fragment;
                Intent intent2 = logcatFragment3.getViewModel().getLaunchIntent();
                if (intent2 != null) {
                    logcatFragment3.startActivity(intent2);
                }
                CoroutineLauncher.launch(androidx.lifecycle.h0_2.g(logcatFragment3.getViewLifecycleOwner()), null, new DelayedLogcatRefresh(logcatFragment3, null), 3);
                break;
        }
    }
}
