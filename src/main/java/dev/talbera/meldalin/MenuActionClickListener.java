/*
 * Click listener for ChooseMenuActionActivity. Kind 0 sends a back press through the activity's
 * OnBackPressedDispatcher, so registered back callbacks run before the default handling. Any other
 * kind launches a MenuActionCoroutine on the IO dispatcher in the activity's lifecycle coroutine
 * scope.
 */
package dev.talbera.meldalin;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class MenuActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ChooseMenuActionActivity activity;

    public MenuActionClickListener(ChooseMenuActionActivity chooseMenuActionActivity, int kind) {
        this.kind = kind;
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final void onClick(View view) {
        ChooseMenuActionActivity chooseMenuActionActivity = this.activity;
        switch (this.kind) {
            case 0: {
                int i = ChooseMenuActionActivity.requestCode;
                chooseMenuActionActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            default: {
                int i2 = ChooseMenuActionActivity.requestCode;
                LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(chooseMenuActionActivity);
                CoroutineDispatcher defaultPool = Dispatchers.getDefault();
                // Launching in a LifecycleCoroutineScope ties the job to the activity, so it is
                // cancelled when the activity is destroyed; the trailing 2 is handed to
                // CoroutineLauncher.launch as it stands.
                CoroutineLauncher.launch(scope, Dispatchers.getIO(), new MenuActionCoroutine(chooseMenuActionActivity, null), 2);
                return;
            }
        }
    }
}
