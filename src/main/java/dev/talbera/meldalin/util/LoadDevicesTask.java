/*
 * StyleHolder task that fills a dialog's horizontal list with dock items, with a shimmer
 * placeholder shown while loading. execute fetches the items through TvActionUtils.getDockItems
 * into a field and returns null. handle builds the adapter from that field, stops and hides the
 * shimmer, and shows and focuses the list. reset starts the shimmer. execute must run before
 * handle, because handle reads items, not its argument.
 */
package dev.talbera.meldalin.util;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionItemHolder;
import app.core.StyleHolder;
import app.debug.TaggedHolder;
import app.ui.shimmer.ShimmerDrawable;
import dev.talbera.meldalin.AppSettings;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

public final class LoadDevicesTask extends StyleHolder {
    public final ShimmerFrameLayout shimmer;
    public final Context context;
    public final Dialog dialog;
    public final RecyclerView recycler;
    public final AppSettings settings;
    public ArrayList items;

    public LoadDevicesTask(ShimmerFrameLayout shimmer, Context context, Dialog dialog, RecyclerView recycler, AppSettings settings) {
        super(5, false);
        this.shimmer = shimmer;
        this.context = context;
        this.dialog = dialog;
        this.recycler = recycler;
        this.settings = settings;
    }

    @Override
    public final Object execute(Object[] args) {
        Void[] unused = (Void[]) args;
        // The result goes into the items field; the null return leaves handle's argument empty.
        items = TvActionUtils.getDockItems(this.context, false);
        return null;
    }

    @Override
    public final void handle(Object result) {
        Void unused = (Void) result;
        TaggedHolder listener = new TaggedHolder(25, this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the order unreversed.
        this.recycler.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        RecyclerView recycler = this.recycler;
        recycler.setAdapter(new ActionItemHolder(this.items, this.context, listener, TvActionUtils.getOverlayWindowType(), this.recycler, this.dialog, this.settings.dockDarkMode));
        ShimmerFrameLayout shimmer = this.shimmer;
        if (shimmer.isShimmerStarted()) {
            shimmer.stopShimmer();
        }
        // 8 is View.GONE and 0 is View.VISIBLE, so the placeholder is removed only after the
        // adapter is in place.
        shimmer.setVisibility(8);
        this.recycler.setVisibility(0);
        // Focus moves into the list so key navigation starts there.
        this.recycler.requestFocus();
    }

    @Override
    public final void reset() {
        ShimmerFrameLayout shimmer = this.shimmer;
        // The library's startShimmer makes the same checks (animator, not started, callback).
        shimmer.startShimmer();
    }
}
