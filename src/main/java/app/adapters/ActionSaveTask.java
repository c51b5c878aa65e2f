/*
 * A Runnable whose kind selects one of three jobs on an ActionItemHolder. Kind 0 gives focus to
 * the view of the last item, kind 1 to the view of the first item, and any other kind saves the
 * dock order through TvActionUtils. That last case requires the host to be an ActionAdapterBase.
 */
package app.adapters;

import android.view.View;

import dev.talbera.meldalin.util.TvActionUtils;

public final class ActionSaveTask implements Runnable {
    public final int kind;
    public final ActionItemHolder host;

    public ActionSaveTask(ActionItemHolder host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActionItemHolder host = this.host;
                // getClass() fails at once with NullPointerException when the host is null.
                host.getClass();
                // A position that has no laid-out view yields null and nothing is focused; any
                // exception, such as from a missing layout manager, is caught and the task ends
                // quietly.
                try {
                    View findViewByPosition = host.recyclerView.getLayoutManager().findViewByPosition(host.getItemCount() - 1);
                    if (findViewByPosition != null) {
                        findViewByPosition.requestFocus();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                ActionItemHolder host2 = this.host;
                host2.getClass();
                try {
                    View findViewByPosition2 = host2.recyclerView.getLayoutManager().findViewByPosition(0);
                    if (findViewByPosition2 != null) {
                        findViewByPosition2.requestFocus();
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                // Throws ClassCastException when the host is not an ActionAdapterBase.
                ActionAdapterBase actionAdapterBase = (ActionAdapterBase) this.host;
                TvActionUtils.saveDockOrder(actionAdapterBase.context2, actionAdapterBase.items);
                return;
        }
    }
}
