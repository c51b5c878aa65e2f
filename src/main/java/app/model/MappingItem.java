/*
 * A settings-style list row drawn into an ActionCardHolder. createViewHolder finds the card's
 * views, and bindHolder fills in icon, title, value text, chevron, tags, and focus and key
 * handling from the final fields set at construction. The full constructor takes a defaultsMask
 * whose bits swap chosen arguments for defaults. The short constructor uses that mask to default
 * everything except key, title, subtitle, drawable and focus flag. The first argument is stored in
 * title and serves as the key, while description is the text shown as the title.
 */
package app.model;

import items.ListItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import kotlin.jvm.functions.Function0;

import app.touch.FocusAnimationListener;
import app.adapters.ItemAdapter;
import app.dialogs.DpadKeyListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MappingItem extends ListItem {
    public final String title;
    public final String description;
    public final String valueText;
    public final Drawable icon;
    public final int iconRes;
    public final String iconPath;
    public final boolean showFocus;
    public final boolean enabled = true;
    public final boolean showChevron;
    public final int valueVisibility;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final ArrayList tags;
    public final SpannableString styledTitle;

    // Bits of defaultsMask select the default value for the matching optional argument.
    public MappingItem(String title, String description, String valueText, Drawable drawable, boolean showFocus, boolean showChevron, Function0 secondaryAction, String iconPath, ArrayList tags, SpannableString styledTitle, int iconRes, Function0 primaryAction, int defaultsMask) {
        // Bit values: 8 drops the drawable, 16 clears showFocus, 64 clears showChevron, 128 and
        // 8192 drop the secondary and primary actions, 256 empties iconPath, 512 gives an empty
        // tag list, 2048 drops styledTitle and 4096 zeroes iconRes. Value visibility is not an
        // argument: bit 1024 makes the value text visible, and without it the text is gone.
        drawable = (defaultsMask & 8) != 0 ? null : drawable;
        showFocus = (defaultsMask & 16) != 0 ? false : showFocus;
        showChevron = (defaultsMask & 64) != 0 ? false : showChevron;
        secondaryAction = (defaultsMask & 128) != 0 ? null : secondaryAction;
        iconPath = (defaultsMask & 256) != 0 ? "" : iconPath;
        tags = (defaultsMask & 512) != 0 ? new ArrayList() : tags;
        int visibility = (defaultsMask & 1024) != 0 ? 0 : 8;
        styledTitle = (defaultsMask & 2048) != 0 ? null : styledTitle;
        iconRes = (defaultsMask & 4096) != 0 ? 0 : iconRes;
        primaryAction = (defaultsMask & 8192) != 0 ? null : primaryAction;
        this.title = title;
        this.description = description;
        this.valueText = valueText;
        this.icon = drawable;
        this.showFocus = showFocus;
        this.showChevron = showChevron;
        this.secondaryAction = secondaryAction;
        this.iconPath = iconPath;
        this.tags = tags;
        this.valueVisibility = visibility;
        this.styledTitle = styledTitle;
        this.iconRes = iconRes;
        this.primaryAction = primaryAction;
    }

    /**
     * The short form (key, title, subtitle, icon, focus effect): the subtitle shows as the value
     * text; no chevron, actions, icon path, tags, styled title or icon resource.
     */
    public MappingItem(String key, String title, String subtitle, Drawable drawable, boolean showFocus) {
        // With this mask the drawable and focus flag are kept, the value text is visible, tags is
        // a fresh empty list and the other optional fields take their defaults.
        this(key, title, subtitle, drawable, showFocus, false, null, "", null, null, 0, null,
                32 | 64 | 128 | 256 | 512 | 1024 | 2048 | 4096 | 8192);
    }

    /** The item's key: the first constructor argument, which identifies it and is not shown. */
    public final String getKey() {
        return title;
    }

    @Override
    public final long getId() {
        // Sums the three text hashes in int arithmetic and widens the result to long. All three
        // texts must be non-null, and different texts can share an id. setId below ignores its
        // argument, so the id always stays derived.
        return this.valueText.hashCode() + (this.description.hashCode() + this.title.hashCode());
    }

    @Override
    public final int getViewType() {
        return 2131427980;
    }

    @Override
    public final int getLayoutId() {
        return 2131624065;
    }

    @Override
    public final void setId(long id) {
    }

    @Override
    public void bind(ViewHolder holder, List list) {
        bindHolder((ActionCardHolder) holder, list);
    }

    public void bindHolder(ActionCardHolder actionCardHolder, List list) {
        super.bind(actionCardHolder, list);
        Drawable drawable = this.icon;
        ImageView imageView = actionCardHolder.iconView;
        Context context = imageView.getContext();
        // Icon sources are tried in order: the drawable, then a file at iconPath loaded with
        // Glide, then the iconRes resource; with none of these the view is hidden. Each branch
        // sets visibility because the holder may be reused from another row.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(0);
        } else {
            String path = this.iconPath;
            // iconPath must be non-null, since its length is read.
            if (path.length() > 0) {
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(new File(path)).fitCenter()).into(imageView).waitForLayout();
                imageView.setVisibility(0);
            } else {
                int iconRes = this.iconRes;
                if (iconRes != 0) {
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(Integer.valueOf(iconRes)).fitCenter()).into(imageView);
                    imageView.setVisibility(0);
                } else {
                    imageView.setVisibility(8);
                }
            }
        }
        // styledTitle takes precedence over description when it is set.
        CharSequence titleText = this.styledTitle;
        if (titleText == null) {
            titleText = this.description;
        }
        actionCardHolder.titleView.setText(titleText);
        String value = this.valueText;
        TextView textView = actionCardHolder.valueView;
        textView.setText(value);
        textView.setVisibility(this.valueVisibility);
        View view = actionCardHolder.itemView;
        view.setEnabled(this.enabled);
        view.setOnFocusChangeListener(new FocusAnimationListener(context, this.showFocus));
        actionCardHolder.chevronView.setVisibility(this.showChevron ? 0 : 8);
        ArrayList tagList = this.tags;
        LinearLayout linearLayout = actionCardHolder.tagsContainer;
        // A non-empty tag list gets a fresh flexbox layout manager and ItemAdapter on every bind.
        // An empty list hides the container, and a null list would throw here.
        if (!tagList.isEmpty()) {
            linearLayout.setVisibility(0);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            RecyclerView recyclerView = actionCardHolder.tagsView;
            recyclerView.setLayoutManager(flexboxLayoutManager);
            recyclerView.setAdapter(new ItemAdapter(context, tagList));
        } else {
            linearLayout.setVisibility(8);
        }
        view.setOnKeyListener(new DpadKeyListener(7, this, actionCardHolder));
    }

    @Override
    public final ViewHolder createViewHolder(View view) {
        // Fills every ActionCardHolder field by view id. bindHolder reads these fields, so it
        // needs a holder made here.
        ActionCardHolder actionCardHolder = new ActionCardHolder(view);
        actionCardHolder.titleView = (TextView) view.findViewById(2131427983);
        actionCardHolder.valueView = (TextView) view.findViewById(2131427978);
        actionCardHolder.iconView = (ImageView) view.findViewById(2131427938);
        actionCardHolder.toggleSwitch = (SwitchCompat) view.findViewById(2131428658);
        actionCardHolder.chevronView = (ImageView) view.findViewById(2131428319);
        actionCardHolder.tagsView = (RecyclerView) view.findViewById(2131427677);
        actionCardHolder.tagsContainer = (LinearLayout) view.findViewById(2131427676);
        return actionCardHolder;
    }
}
