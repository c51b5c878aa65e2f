/*
 * Bundles three deferred UI tasks into one Runnable chosen by kind: keeping a focused child of a
 * horizontal scroller in view, fading in a text view for a ConditionEditorDialog, and toggling a
 * dock shortcut's hidden flag and saving it. The fields owner, index, first and second carry what
 * the chosen case needs, and each case casts them to its own types. EmuFocusListener posts kind 0
 * to the scroll view so it runs after focus has moved.
 */
package emu;

import dev.talbera.meldalin.R;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.actions.PaddingInsetsListener;
import app.appcache.ConditionEditorDialog;
import app.binding.SettingsBaseBinding;
import app.model.ShortcutEntry;
import app.meldalin.constraints.CallbackHandler;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import dev.talbera.meldalin.fragments.preferences.DockFragment;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Runnable whose behaviour is selected by {@code kind}. */
public final class DeferredAction implements Runnable {
    /**
     * 0 scrolls, 1 animates, and any other value updates a ShortcutEntry.
     */
    public final int kind;
    /**
     * A ConfigButtonEmuFragment, ConditionEditorDialog or ShortcutEntry, depending on kind.
     */
    public final Object owner;
    /**
     * The focused item's position for kind 0, the value compared with lockedIndex for kind 1, and
     * the list slot to overwrite otherwise.
     */
    public final int index;
    /**
     * The item list for kind 0, the TextView for kind 1, and the list to update otherwise.
     */
    public final Object first;
    /**
     * The focused View for kind 0, a Context for kind 1, and the DockFragment otherwise.
     */
    public final Object second;

    /**
     * Takes index before first; the other constructor takes first before index, so callers must
     * match the order of the one they use.
     */
    public DeferredAction(Fragment fragment, int index, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = fragment;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Keep the focused item visible inside the horizontal scroller
                SettingsBaseBinding settingsBaseBinding = ((ConfigButtonEmuFragment) this.owner).binding;
                if (settingsBaseBinding != null) {
                    int position = this.index;
                    HorizontalScrollView horizontalScrollView = settingsBaseBinding.scrollView;
                    // The first item scrolls to x 0 and the last item uses fullScroll; only middle
                    // items get the computed offsets below.
                    if (position == 0) {
                        horizontalScrollView.smoothScrollTo(0, 0);
                    } else if (position == ((List) this.first).size() - 1) {
                        horizontalScrollView.fullScroll(66);
                    } else {
                        int scrollX = horizontalScrollView.getScrollX();
                        int width = horizontalScrollView.getWidth();
                        View view = (View) this.second;
                        int left = view.getLeft();
                        int right = view.getRight();
                        // Example with scrollX 100, width 500 and both paddings 20: a child with
                        // left 90 is left of 120, so the scroller moves to 70; a child with right
                        // 700 is past 580, so it moves to 220, which puts the viewport's padded
                        // right edge at 700; a child inside both limits causes no scroll.
                        if (left < horizontalScrollView.getPaddingStart() + scrollX) {
                            horizontalScrollView.smoothScrollTo(left - horizontalScrollView.getPaddingStart(), 0);
                        } else if (right > (scrollX + width) - horizontalScrollView.getPaddingEnd()) {
                            horizontalScrollView.smoothScrollTo(horizontalScrollView.getPaddingEnd() + (right - width), 0);
                        }
                    }
                }
                break;
            case 1:
                ConditionEditorDialog conditionEditorDialog = (ConditionEditorDialog) this.owner;
                // Runs only while lockedIndex still equals the index captured when this was posted
                // and no refresh is pending; otherwise the run does nothing.
                if (conditionEditorDialog.lockedIndex == this.index) {
                    if (!conditionEditorDialog.pendingRefresh) {
                        ((TextView) this.first).startAnimation(AnimationUtils.loadAnimation((Context) this.second, R.anim.abc_fade_in));
                    }
                }
                break;
            default:
                ShortcutEntry shortcutEntry = (ShortcutEntry) this.owner;
                // Each run flips hidden and sets sortIndex to 999, then writes the entry into its
                // list slot and saves it with the DockFragment's context.
                shortcutEntry.hidden ^= true;
                shortcutEntry.sortIndex = 999;
                ((ArrayList) this.first).set(this.index, shortcutEntry);
                TvActionUtils.saveDockApp(((DockFragment) this.second).getContext(), shortcutEntry);
                break;
        }
    }

    /**
     * Takes an owner of any type, with first before index.
     */
    public DeferredAction(Object owner, Object first, int index, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.index = index;
        this.second = second;
    }
}
