package workers;

import android.content.Context;

import dev.talbera.meldalin.fragments.preferences.DockFragment;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Runs off the main thread when "dock_show_new_apps" is switched off (tcp.ActionListener): every
 * app the dock screen lists now is saved with its place in the dock order, so the apps the dock
 * knows at that moment are told apart from the ones installed later.
 */
public final class DockSaveTask implements Runnable {
    public final DockFragment fragment;

    public DockSaveTask(DockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = this.fragment.getContext();
        // A fragment already detached has nothing left to save.
        if (context != null) {
            TvActionUtils.saveDockOrder(context, this.fragment.items);
        }
    }
}
