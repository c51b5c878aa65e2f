/*
 * Adapter for a grid of ShortcutEntry cards that relies on ActionAdapterBase for the list, the
 * context and D-pad reordering. onCreateViewHolder inflates each card at alpha 0 and attaches a
 * scaling FocusAnimatedListener. onBindViewHolder sets the entry's icon, optionally tints the
 * card, and attaches click, key and long-click listeners, each given this adapter and the holder.
 */
package app.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import app.debug.TaggedHolder;
import app.dialogs.DpadKeyListener;
import app.model.KeyPressState;
import app.model.ShortcutEntry;
import androidx.core.view.ViewCompat;
import listeners.ViewActionClickListener;

public final class ActionItemHolder extends ActionAdapterBase {
    public final Dialog dialog;
    public final boolean useCardTint;
    public final ArrayList items2;
    public final RecyclerView recyclerView;
    public final int spanCount;
    public final int layoutRes;
    public final TaggedHolder listener;
    public View anchorView;
    public ImageView iconView;
    public ShortcutEntry selectedItem;
    public PopupWindow popupWindow;

    /**
     * items becomes the base-class list that getItemCount, binding and handleKeyMove all read;
     * items2 is a separate list, filled below with five fixed KeyPressState entries.
     */
    public ActionItemHolder(ArrayList items, Context context, TaggedHolder listener, int spanCount, RecyclerView recyclerView, Dialog dialog, boolean useCardTint) {
        this.items2 = new ArrayList();
        this.items = items;
        this.context2 = context;
        this.layoutRes = 2131624034;
        this.listener = listener;
        this.spanCount = spanCount;
        this.recyclerView = recyclerView;
        this.dialog = dialog;
        this.useCardTint = useCardTint;
        items2.add(new KeyPressState(2131231237, 2132084623, 0, false));
        items2.add(new KeyPressState(2131231224, 2132083358, 5, false));
        items2.add(new KeyPressState(2131231313, 2132082715, 1, false));
        items2.add(new KeyPressState(2131231489, 2132083977, 2, false));
        items2.add(new KeyPressState(2131231302, 2132083500, 4, true));
    }

    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as zero rows, so the adapter can be attached before its items are
        // set.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each row must hold a ShortcutEntry and each holder must be the CardHolder from
        // onCreateViewHolder, or these casts throw ClassCastException.
        ShortcutEntry entry = (ShortcutEntry) this.items.get(position);
        CardHolder cardHolder = (CardHolder) holder;
        cardHolder.iconView.setImageDrawable(entry.icon);
        // useCardTint is final, so either every card is tinted or every card keeps its layout
        // color.
        if (this.useCardTint) {
            cardHolder.cardView.setCardBackgroundColor(this.context2.getColor(2131099938));
        }
        // Listeners are replaced on every bind so they refer to this holder and this entry, not to
        // ones left from an earlier bind of a recycled view.
        holder.itemView.setOnClickListener(new ViewActionClickListener(this, holder));
        holder.itemView.setOnKeyListener(new DpadKeyListener(4, this, holder));
        holder.itemView.setOnLongClickListener(new MenuLongClickListener(this, entry, holder));
        holder.itemView.invalidate();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutRes, parent, false);
        Context context = this.context2;
        CardHolder holder = new CardHolder(view);
        holder.iconView = (ImageView) view.findViewById(2131427497);
        holder.cardView = (CardView) view.findViewById(2131427597);
        // FocusAnimatedListener looks up this same id to show and hide the badge when focus
        // changes.
        holder.badgeView = (ImageView) view.findViewById(2131427495);
        ViewCompat.setAlpha(view, 0.0F);
        // The four-argument constructor selects the scale-up/scale-down animation with icon
        // tinting and no dimming.
        view.setOnFocusChangeListener(new FocusAnimatedListener(this, context, holder, 0));
        return holder;
    }
}
