package workers;

import java.util.ArrayList;

import android.content.Context;

import app.model.ShortcutEntry;
import dev.talbera.meldalin.fragments.preferences.DockFragment;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Runs off the main thread when an app's dock switch changes: the app's entry flips between shown
 * and hidden, goes to the end of the dock order (999), takes its place back in the fragment's list
 * and is saved.
 */
public final class DockUpdateTask implements Runnable {
    public final ShortcutEntry entry;
    public final ArrayList items;
    public final int index;
    public final DockFragment fragment;
    public final int kind;

    public DockUpdateTask(ShortcutEntry entry, ArrayList items, int index, DockFragment fragment, int kind) {
        this.entry = entry;
        this.items = items;
        this.index = index;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShortcutEntry shortcutEntry = this.entry;
        shortcutEntry.hidden ^= true;
        shortcutEntry.sortIndex = 999;
        this.items.set(this.index, shortcutEntry);
        Context context = this.fragment.getContext();
        if (context != null) {
            TvActionUtils.saveDockApp(context, shortcutEntry);
        }
    }
}
