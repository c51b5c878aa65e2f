package app.actions;

import config.AppSettings;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

/**
 * Gives full-width rows to items whose view type is 1.
 */
public final class GridSpanSizeLookup extends SpanSizeLookup {
    public final AppSettings spanIndexCache;
    public final int spanCount;

    public GridSpanSizeLookup(AppSettings appPreferences, int spanCount) {
        spanIndexCache = appPreferences;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int pos) {
        if (spanIndexCache.getViewType(pos) == 1) {
            return spanCount;
        } else {
            return 1;
        }
    }
}
