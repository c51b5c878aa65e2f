/*
 * List item that shows one icon-font glyph by its icon name, with a short label. createViewHolder
 * looks up the text and icon views once per view. bind casts the holder and passes it to bindIcon,
 * which draws the glyph through an IconicsDrawable, derives the label from the name and then
 * styles the drawable.
 */
package app.ui.icons;

import com.mikepenz.iconics.IconicsDrawable;
import androidx.recyclerview.widget.RecyclerView;
import app.shared.RegexUtils;
import app.surface.DrawableUtils;
import app.text.StringUtils;
import items.ListItem;

import android.content.Context;
import android.view.View;

import com.mikepenz.iconics.view.IconicsImageView;

import dev.talbera.meldalin.R;

import java.util.List;

public final class IconItem extends ListItem {
    public final String iconName;

    public IconItem(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public final int getViewType() {
        return 2131427981;
    }

    @Override
    public final int getLayoutId() {
        return 2131624271;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        // The layout must contain views with ids icon_text and icon_view, or the holder's fields
        // stay null and bindIcon fails.
        IconViewHolder holder = new IconViewHolder(view);
        holder.title = view.findViewById(R.id.icon_text);
        holder.icon = view.findViewById(R.id.icon_view);
        return holder;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder vh, List payloads) {
        bindIcon((IconViewHolder) vh, payloads);
    }

    public final void bindIcon(final IconViewHolder holder, List payloads) {
        super.bind(holder, payloads);
        String text;
        Context context = holder.icon.getContext();
        String str = this.iconName;
        // A null name falls back to a single space, so the drawable always gets a non-null key
        // while the label becomes empty.
        IconicsDrawable drawable = new IconicsDrawable(context, str != null ? str : " ");
        IconicsImageView imageView = holder.icon;
        imageView.setIcon(drawable);
        if (str != null) {
            // The label is the part before "_", else the part before "-", else the whole name;
            // e.g. "gmd_home" gives "gmd", "fa-star" gives "fa", and "home" stays "home".
            if (StringUtils.contains(str, "_", false)) {
                text = StringUtils.substringBefore(str, "_", str);
            } else if (StringUtils.contains(str, "-", false)) {
                text = StringUtils.substringBefore(str, "-", str);
            } else {
                text = str;
            }
        } else {
            text = "";
        }

        holder.title.setText(text);

        drawable.invalidateSelf();
        // Tint, size and padding are set one after the other; the drawable redraws after each.
        drawable.setTint(context.getColor(2131100789));
        RegexUtils.setSizeDp(drawable, 0);
        RegexUtils.setInsetDp(drawable, 0);
        drawable.respectFontBounds(true);

        drawable.invalidateSelf();
        drawable.invalidateSelf();

        // Colour 0 is fully transparent, so no background shows behind the glyph.
        imageView.setBackgroundColor(0);
    }
}
