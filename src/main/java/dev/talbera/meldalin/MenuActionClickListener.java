package dev.talbera.meldalin;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import async.DispatcherPool;
import async.Launcher;
import workers.IoPool;
import workers.SchedulerPool;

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
        // Kind 0 goes through the back dispatcher. Any other kind launches a MenuActionCoroutine.
        switch (this.kind) {
            case 0: {
                int i = ChooseMenuActionActivity.requestCode;
                chooseMenuActionActivity.getBackDispatcher().d();
                return;
            }
            default: {
                int i2 = ChooseMenuActionActivity.requestCode;
                LifecycleCoroutineScopeImpl scope = androidx.lifecycle.h0_2.g(chooseMenuActionActivity);
                SchedulerPool defaultPool = DispatcherPool.defaultPool;
                // The coroutine is tied to the activity's lifecycle scope and dispatched on
                // IoPool. A click while one is still running starts another.
                Launcher.launch(scope, IoPool.INSTANCE, new MenuActionCoroutine(chooseMenuActionActivity, null), 2);
                return;
            }
        }
    }
}
