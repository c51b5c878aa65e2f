/*
 * Represents one row of an app list: an installed app identified by its package name, or a "none"
 * row when the package name is null or empty. bind fills an AppViewHolder with the label, a
 * subtitle and an icon. onViewRecycled clears all three, so a reused holder never shows the
 * previous row's data. Icons come from the package manager and are kept in a map supplied by the
 * creator, so rows that share one map load each app's icon at most once while the lookup succeeds.
 */
package app.meldalin.constraints;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import dev.talbera.meldalin.R;
import items.ListItem;
import java.util.LinkedHashMap;
import java.util.List;
import app.surface.DrawableUtils;

public final class AppListItem extends ListItem {
    public final String packageName;
    public final String label;
    /**
     * Maps package name to Drawable and is shared with the creator of the item; bind only ever
     * adds entries to it.
     */
    public final LinkedHashMap iconCache;

    public AppListItem(String packageName, String label, LinkedHashMap iconCache) {
        this.packageName = packageName;
        this.label = label;
        this.iconCache = iconCache;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder recyclerViewHolder, List list) {
        AppViewHolder appViewHolder = (AppViewHolder) recyclerViewHolder;
        super.bind(appViewHolder, list);
        appViewHolder.titleView.setText(this.label);
        String str = this.packageName;
        View itemView = appViewHolder.itemView;
        // Without a package name the "none" entry is shown
        String subtitle = str != null && str.length() != 0 ? str : itemView.getContext().getString(R.string.pick_activity_none);
        appViewHolder.subtitleView.setText(subtitle);
        Context context = itemView.getContext();
        Drawable drawable;
        // An icon is loaded only on a cache miss and stored only when it is non-null, so a package
        // whose lookup fails is queried again on every bind.
        if (str != null && str.length() != 0) {
            LinkedHashMap iconCache = this.iconCache;
            drawable = (Drawable) iconCache.get(str);
            if (drawable == null) {
                drawable = null;
                try {
                    // getApplicationIcon throws when the package is not installed; the catch
                    // leaves drawable null, so the image view ends up empty.
                    drawable = context.getPackageManager().getApplicationIcon(str);
                } catch (Exception unused) {
                }
                if (drawable != null) {
                    iconCache.put(str, drawable);
                }
            }
        } else {
            drawable = DrawableUtils.getDrawable(context, R.drawable.block_helper);
        }
        appViewHolder.iconView.setImageDrawable(drawable);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        return new AppViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder recyclerViewHolder) {
        AppViewHolder appViewHolder = (AppViewHolder) recyclerViewHolder;
        super.onViewRecycled(appViewHolder);
        appViewHolder.titleView.setText((CharSequence) null);
        appViewHolder.subtitleView.setText((CharSequence) null);
        appViewHolder.iconView.setImageDrawable(null);
    }

    @Override
    public final int getViewType() {
        return R.id.item_app;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_app;
    }
}
