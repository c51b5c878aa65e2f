/*
 * Gives a grid position a full row of spanCount columns when the settings object reports view type
 * 1 there, and one column otherwise.
 */
package app.actions;

import config.AppSettings;

import tasks.BaseTask;

public final class GridSpanSizeLookup extends BaseTask {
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
