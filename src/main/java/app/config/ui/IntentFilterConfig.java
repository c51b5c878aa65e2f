/*
 * Grid span lookup in which every position takes exactly one span, so each item fills a single
 * cell whatever its position.
 */
package app.config.ui;

import app.adapters.ActionItemCallback;
import androidx.recyclerview.widget.GridLayoutManager;

public final class IntentFilterConfig extends GridLayoutManager.SpanSizeLookup
{
    public final ActionItemCallback resolver;

    public IntentFilterConfig(ActionItemCallback resolver, int flags)
    {
        this.resolver = resolver;
    }

    @Override
    public int getSpanSize(int position)
    {
        return 1;
    }
}
