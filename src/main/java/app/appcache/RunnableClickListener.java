package app.appcache;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Click listener that runs a deferred action (kind 0: the rule editor's Save and Test buttons,
 * which are attached after the dialog is shown so that a click does not dismiss it).
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public RunnableClickListener(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
