/*
 * Adapter that shows OverlayItem rows. onCreateViewHolder builds each row in code from an eye
 * toggle frame, a label and a move handle. onBindViewHolder fills the row and attaches click, key,
 * touch, focus and hover listeners that are given this adapter. toggleItem flips a row's visible
 * flag in items and mirrors it into originalItems by key. selectedPosition and the three
 * RowCallback fields are shared state that RowKeyListener reads to move rows or to leave the list
 * at its edges, and updateRowState restyles a row from the focus of its eye or handle.
 */
package app.settings;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actions5.AccessibilitySettingsListener;
import app.meldalin.constraints.FocusDispatcher;
import app.meldalin.constraints.TouchFocusListener;
import app.units.DimensionResolver;

import dev.talbera.meldalin.services.NotificationListenerService;

import listeners.RowTouchListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemapAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Backing list of OverlayItem rows. RowKeyListener reorders it in place and toggleItem writes
     * visible flags into it.
     */
    public final ArrayList items;
    /**
     * Second list kept in step on toggles. When it is a different object from items, the toggled
     * entry is found by key and given the same visible value; passing one list for both skips that
     * search.
     */
    public final ArrayList originalItems;
    public androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    /**
     * Position of the row whose handle is in move mode, or -1 for none. RowKeyListener only
     * reorders the row whose position matches, and it resets this to -1 on Back or Escape.
     */
    public int selectedPosition;
    /**
     * RowKeyListener mode 0 runs onLastDown for Down on the last row's eye, onUp for Up on row 0
     * and onLeft for Left on any row. A null callback is skipped, but the key is still consumed.
     */
    public RowCallback onLastDown;
    public RowCallback onUp;
    public RowCallback onLeft;

    public RemapAdapter(ArrayList arrayList, ArrayList arrayList2) {
        this.items = arrayList;
        this.originalItems = arrayList2;
        this.selectedPosition = -1;
    }

    /**
     * A row counts as focused when either its eye frame or its handle holds focus. A focused row
     * is marked selected, plays the first animation and gets an opaque black label (-16777216).
     * Otherwise it plays the second animation and gets a white label (-1).
     */
    public static void updateRowState(RowViewHolder holder) {
        Context paramContext = holder.itemView.getContext();
        boolean b = holder.eyeView.hasFocus() || holder.handleView.hasFocus();
        Drawable drawableG = androidx.core.content.ContextCompat.getDrawable(paramContext, 2131231026);
        View view = holder.itemView;
        view.setBackground(drawableG);
        view.setSelected(b);
        Animation loadAnimation = AnimationUtils.loadAnimation(paramContext, b ? 2130772028 : 2130772032);
        view.startAnimation(loadAnimation);
        // Fill-after keeps the animation's last frame in place after it ends, so the focused or
        // unfocused look persists.
        loadAnimation.setFillAfter(true);
        holder.labelView.setTextColor(b ? -16777216 : -1);
    }


    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder recyclerViewHolder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) recyclerViewHolder;
        OverlayItem overlayItem = (OverlayItem) this.items.get(position);
        rowViewHolder.labelView.setText(overlayItem.label);
        rowViewHolder.eyeCheckBox.setChecked(overlayItem.visible);
        // Fixed items hide the handle with INVISIBLE (4) rather than GONE, so every row keeps the
        // same layout, and the hidden handle also stops taking focus or clicks.
        boolean z = !overlayItem.isFixed;
        rowViewHolder.handleView.setVisibility(z ? 0 : 4);
        rowViewHolder.handleView.setFocusable(z);
        rowViewHolder.handleView.setClickable(z);
        // Called on every bind because a recycled holder still carries the look of the row it
        // showed before.
        updateRowState(rowViewHolder);
        // Listeners are recreated on each bind so each one captures the holder being bound. Key
        // mode 0 on the eye handles list edges, and key mode 1 on the handle moves the selected
        // row.
        rowViewHolder.itemView.setOnClickListener(new RowClickListener(rowViewHolder, this, 0));
        rowViewHolder.eyeView.setOnTouchListener(new TouchFocusListener(3));
        View view = rowViewHolder.handleView;
        view.setOnTouchListener(new RowTouchListener(1, this, rowViewHolder));
        rowViewHolder.eyeView.setOnKeyListener(new RowKeyListener(rowViewHolder, this, 0));
        rowViewHolder.eyeView.setOnClickListener(new RowClickListener(rowViewHolder, this, 1));
        rowViewHolder.handleView.setOnClickListener(new RowClickListener(rowViewHolder, this, 2));
        rowViewHolder.handleView.setOnKeyListener(new RowKeyListener(rowViewHolder, this, 1));
        // One FocusDispatcher instance serves both the eye and the handle, so focus moving between
        // them goes through the same object.
        FocusDispatcher focusHandler = new FocusDispatcher(4, this, rowViewHolder);
        rowViewHolder.eyeView.setOnFocusChangeListener(focusHandler);
        rowViewHolder.handleView.setOnFocusChangeListener(focusHandler);
        rowViewHolder.itemView.setOnHoverListener(new RowHoverListener(rowViewHolder));
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is a horizontal (0), vertically centred (16) LinearLayout holding the eye frame,
        // the label and the handle image. All sizes come from dimensionResolver.i with the numbers
        // shown, for example i(52) for the row height and i(48) for both square targets.
        Context context = viewGroup.getContext();
        DimensionResolver dimensionResolver = new DimensionResolver(9, context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        // -1 is MATCH_PARENT, so each row spans the list's width.
        ViewGroup.MarginLayoutParams rowParams = new androidx.recyclerview.widget.RecyclerView.LayoutParams(-1, ((Number) dimensionResolver.i(52)).intValue());
        rowParams.setMargins(((Number) dimensionResolver.i(10)).intValue(), ((Number) dimensionResolver.i(5)).intValue(),
                ((Number) dimensionResolver.i(10)).intValue(), ((Number) dimensionResolver.i(5)).intValue());
        linearLayout.setLayoutParams(rowParams);
        // The row itself never takes D-pad focus but can take it in touch mode.
        // FOCUS_AFTER_DESCENDANTS (262144) offers focus to the eye and the handle before the row.
        linearLayout.setFocusable(false);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.setClickable(true);
        linearLayout.setDescendantFocusability(262144);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setTag("eye");
        LinearLayout.LayoutParams eyeParams = new LinearLayout.LayoutParams(((Number) dimensionResolver.i(48)).intValue(), ((Number) dimensionResolver.i(48)).intValue());
        eyeParams.setMarginStart(((Number) dimensionResolver.i(8)).intValue());
        frameLayout.setLayoutParams(eyeParams);
        // The eye frame, not the checkbox, is the focus and click target. The white oval (shape
        // 1), inset by i(6), is passed as the ripple's mask with null content, so nothing is drawn
        // at rest and the ripple is clipped to that circle.
        frameLayout.setFocusable(true);
        frameLayout.setFocusableInTouchMode(true);
        frameLayout.setClickable(true);
        int v = androidx.core.content.ContextCompat.getColor(context, 2131100803);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(-1);
        frameLayout.setBackground(new RippleDrawable(ColorStateList.valueOf(v), null, new InsetDrawable(gradientDrawable, ((Number) dimensionResolver.i(6)).intValue(), ((Number) dimensionResolver.i(6)).intValue(), ((Number) dimensionResolver.i(6)).intValue(), ((Number) dimensionResolver.i(6)).intValue())));
        CheckBox checkBox = new CheckBox(context);
        checkBox.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        checkBox.setMinWidth(0);
        checkBox.setMinHeight(0);
        checkBox.setPadding(0, 0, 0, 0);
        checkBox.setText(null);
        // The checkbox cannot take focus or clicks, so its checked state changes only through
        // setChecked in onBindViewHolder.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        int v2 = androidx.core.content.ContextCompat.getColor(context, 2131100789);
        // Checked and unchecked states get the same tint, so the state shows only through the
        // button drawable itself.
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}}, new int[]{v2, v2}));
        frameLayout.addView(checkBox);
        TextView textView = new TextView(context);
        textView.setTag("label");
        // Width 0 with weight 1 gives the label all the space left between the eye and the handle.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        labelParams.setMarginStart(((Number) dimensionResolver.i(10)).intValue());
        textView.setLayoutParams(labelParams);
        textView.setMaxLines(1);
        textView.setTextSize(15.0f);
        textView.setFocusable(false);
        ImageView imageView = new ImageView(context);
        imageView.setTag("handle");
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(((Number) dimensionResolver.i(48)).intValue(), ((Number) dimensionResolver.i(48)).intValue());
        handleParams.setMarginEnd(((Number) dimensionResolver.i(6)).intValue());
        imageView.setLayoutParams(handleParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(2131231254);
        imageView.setColorFilter(androidx.core.content.ContextCompat.getColor(context, 2131100789));
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(true);
        imageView.setClickable(true);
        int v3 = androidx.core.content.ContextCompat.getColor(context, 2131100803);
        int intValue = ((Number) dimensionResolver.i(6)).intValue();
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(-1);
        // Same ripple-and-mask setup as the eye frame, using the InsetDrawable constructor that
        // applies one i(6) inset to every side.
        imageView.setBackground(new RippleDrawable(ColorStateList.valueOf(v3), null, new InsetDrawable(gradientDrawable2, intValue)));
        linearLayout.addView(frameLayout);
        linearLayout.addView(textView);
        linearLayout.addView(imageView);
        return new RowViewHolder(linearLayout);
    }

    /**
     * Turning on a now_playing item (the key is now_playing or starts with now_playing_) first
     * checks the secure setting enabled_notification_listeners for this app's
     * NotificationListenerService component. Without access it shows a dialog whose positive
     * button uses AccessibilitySettingsListener, then returns with nothing changed. Turning such
     * an item off is never gated.
     */
    public final void toggleItem(RowViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        List items = this.items;
        OverlayItem item = (OverlayItem) items.get(position);
        String key = item.key;
        // newState is read before anything is written, so both lists receive the same value.
        boolean newState = !item.visible;
        boolean isNowPlaying = !item.visible && (key.equals("now_playing") || kotlin.text.StringsKt.startsWith(key, "now_playing_", false));

        if (isNowPlaying) {
            String component = new ComponentName(context, NotificationListenerService.class).flattenToString();
            String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            // A null setting counts as no access. Otherwise the setting and the flattened
            // component name go to B4.l_2.i0, and only a true result counts as access.
            boolean hasAccess = enabled != null && B4.l_2.i0(enabled, component, false);
            if (!hasAccess) {
                int themeResId = 2132148224;

                new AlertDialog.Builder(context, themeResId)
                        .setTitle(2132084093)
                        .setMessage(2132084092)
                        .setPositiveButton(2132083474, new AccessibilitySettingsListener(context, 1))
                        .setNegativeButton(2132083012,null)
                        .show();
                return;
            }
        }

        ((OverlayItem) this.items.get(position)).visible = newState;

        // This is a reference comparison: when both fields hold one list, the write above already
        // covers it. Only the first entry with a matching key is updated, and no match leaves
        // originalItems unchanged.
        if (this.items != this.originalItems) {
            Iterator iterator = this.originalItems.iterator();
            OverlayItem original = null;
            while (iterator.hasNext()) {
                OverlayItem candidate = (OverlayItem) iterator.next();
                if (candidate.key.equals(key)) {
                    original = candidate;
                    break;
                }
            }
            if (original != null) {
                original.visible = newState;
            }
        }

        // Rebinds only this row, which reruns onBindViewHolder and with it the checkbox state and
        // updateRowState.
        notifyItemRangeChanged(position, 1, null);
    }
}
