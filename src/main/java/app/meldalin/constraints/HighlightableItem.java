/*
 * A list entry holding a type code, two text lines and a tag, which binds itself into a
 * ColoredRowHolder. bind marks each occurrence of the current query in both text lines, colors the
 * labels by type code, and installs click, key and focus listeners that call back through ref and
 * extraRef. onViewRecycled removes the text and those listeners again. Each instance takes a
 * unique id from idSource unless setId replaces it.
 */
package app.meldalin.constraints;

import androidx.recyclerview.widget.RecyclerView;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import items.ListItem;
import app.text.StringUtils;
import dev.talbera.meldalin.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class HighlightableItem extends ListItem {
    /**
     * Shared by all instances; incrementAndGet makes the first id 1 and keeps ids distinct even
     * when items are built on several threads.
     */
    public static final AtomicLong idSource = new AtomicLong(0);
    public final String type;
    public final String primaryText;
    public final String secondaryText;
    public final String tag;
    /**
     * Null or blank means plain text; otherwise bind highlights it in both text lines.
     */
    public String query;
    public Function1 ref;
    /**
     * Key hook consulted before the built-in Enter handling; returning Boolean.TRUE consumes the
     * event.
     */
    public Function3 extraRef;
    public long identity;

    public HighlightableItem(String type, String primaryText, String secondaryText, String tag) {
        this.type = type;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tag = tag;
        this.query = null;
        this.ref = null;
        this.extraRef = null;
        identity = idSource.incrementAndGet();
    }

    /**
     * Each match becomes a span of query.length() characters with a yellow background and black
     * text; a match at 4 with a two-character query, for example, covers 4 to 6. The next search
     * starts at start + 1, not at end, so a match that begins inside the previous one is marked as
     * well. query must be non-null because its length is read.
     */
    public static SpannableString highlightMatches(String text, String query) {
        SpannableString spannable = new SpannableString(text);

        int start = StringUtils.indexOfDefaults(text, query, 0, true, 2);

        while (start != -1) {
            int end = start + query.length();

            spannable.setSpan(new BackgroundColorSpan(Color.YELLOW), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = StringUtils.indexOf(text, query, start + 1, true);
        }

        return spannable;
    }

    @Override
    public final void bind(RecyclerView.ViewHolder viewHolder, List list) {
        ColoredRowHolder holder = (ColoredRowHolder) viewHolder;
        super.bind(holder, list);

        if (query == null || StringUtils.isBlank(query)) {
            holder.primaryLabel.setText(primaryText);
            holder.secondaryLabel.setText(secondaryText);
        } else {
            holder.primaryLabel.setText(highlightMatches(primaryText, query));
            holder.secondaryLabel.setText(highlightMatches(secondaryText, query));
        }

        holder.typeLabel.setText(type);

        int textColor;
        int subTextColor;

        // A switch on a String calls hashCode, so type must be non-null. E and F turn all three
        // labels red; W, I, D and any other code color the type and primary labels and leave the
        // secondary label white.
        switch (type) {
            case "E":
            case "F":
                textColor = Color.RED;
                subTextColor = Color.RED;
                break;
            case "W":
                textColor = Color.parseColor("#FFC107");
                subTextColor = Color.WHITE;
                break;
            case "I":
                textColor = Color.parseColor("#4CAF50");
                subTextColor = Color.WHITE;
                break;
            case "D":
                textColor = Color.parseColor("#2196F3");
                subTextColor = Color.WHITE;
                break;
            default:
                textColor = Color.parseColor("#BDBDBD");
                subTextColor = Color.WHITE;
                break;
        }

        holder.typeLabel.setTextColor(textColor);
        holder.primaryLabel.setTextColor(textColor);
        holder.secondaryLabel.setTextColor(subTextColor);

        // These listeners capture this item, which is why onViewRecycled clears them.
        holder.itemView.setOnClickListener(v -> { if (ref != null) ref.invoke(this); });

        // Key 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN. Requiring a repeat count of 0 means
        // that holding Enter fires ref once, and Enter is consumed even when ref is null.
        holder.itemView.setOnKeyListener((v, keyCode, event) -> { if (extraRef != null && Boolean.TRUE.equals(extraRef.invoke(v, keyCode, event))) return true; if (keyCode != 66 || event.getAction() != 0 || event.getRepeatCount() != 0) return false; if (ref != null) ref.invoke(this); return true; });

        // Gets the same colors chosen above, so losing focus returns the row to its bound colors.
        holder.itemView.setOnFocusChangeListener(new FocusColorListener(holder, textColor, subTextColor));
    }

    @Override
    public final long getId() {
        return this.identity;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_highlightable;
    }

    @Override
    public final int getViewType() {
        return R.id.item_type_id;
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(View view) {
        return new ColoredRowHolder(view);
    }

    /**
     * Clears the text and listeners, so a reused holder shows nothing of this item and calls
     * nothing on it until the next bind.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ColoredRowHolder customHolder = (ColoredRowHolder) holder;
        super.onViewRecycled(customHolder);

        customHolder.typeLabel.setText(null);
        customHolder.primaryLabel.setText(null);
        customHolder.secondaryLabel.setText(null);

        customHolder.itemView.setOnClickListener(null);
        customHolder.itemView.setOnKeyListener(null);
        customHolder.itemView.setOnFocusChangeListener(null);
    }

    /**
     * Overwrites the id taken from idSource; getId returns whatever value was set last.
     */
    @Override
    public final void setId(long identity) {
        this.identity = identity;
    }
}
