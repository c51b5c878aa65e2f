/*
 * A section header list row: createViewHolder makes a HeaderHolder and finds its title view, and
 * bind writes text into that view.
 */
package app.model;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import items.ListItem;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class HeaderItem extends ListItem {
    public String text;

    @Override
    public final void bind(ViewHolder holder, List list) {
        // Requires the HeaderHolder made by createViewHolder; any other holder fails this cast.
        HeaderHolder headerHolder = (HeaderHolder) holder;
        super.bind(headerHolder, list);
        headerHolder.titleView.setText(this.text);
    }

    @Override
    public final ViewHolder createViewHolder(View view) {
        HeaderHolder headerHolder = new HeaderHolder(view);
        headerHolder.titleView = (TextView) view.findViewById(2131427914);
        return headerHolder;
    }

    @Override
    public final int getViewType() {
        return 2131427979;
    }

    @Override
    public final int getLayoutId() {
        return 2131623964;
    }
}
