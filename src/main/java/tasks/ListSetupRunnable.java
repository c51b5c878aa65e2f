package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.fragments.RemapFragment;

import kotlin.jvm.internal.Ref;

/**
 * Posted to a list once its rows are set. Kind 8 (RemapFragment.onListCreated): focuses the row at
 * position.element (the first row) so the D-pad starts in the list; while that row isn't laid out
 * yet the runnable posts itself again, at most ten times.
 */
public final class ListSetupRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Ref.IntRef position;
    private int tries;

    public ListSetupRunnable(int kind, Object target, Ref.IntRef position) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void run() {
        RemapFragment fragment = (RemapFragment) target;
        if (fragment.binding == null) {
            return;
        }
        RecyclerView list = fragment.binding.recyclerView;
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        View row = layoutManager != null ? layoutManager.findViewByPosition(position.element) : null;
        if (row != null) {
            row.requestFocus();
        } else if (tries++ < 10) {
            list.post(this);
        }
    }
}
