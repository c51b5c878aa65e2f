/*
 * Adapts a list of ActionItem rows into three kinds of RecyclerView rows: headers, captions and
 * selectable action rows. The adapter picks a row kind from each item's type string and inflates
 * the matching holder. For action rows, the full bind starts a coroutine that loads the icon and
 * keeps its Job on the holder, so a rebind or recycle can cancel it. It also sets the title,
 * subtitle, selected background, click handlers and type badge. isChecked and bindCheckState read
 * the shared QuickAction filter to show how many entries of an item are checked, and a "select"
 * payload re-runs only those check-related parts.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Triple;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import app.appcache.TabItemClickListener;
import callbacks.ValueChangeCallback;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.models.QuickAction;
import app.model.Action;
import app.model.ActionItem;
import app.model.SaveToModel;
import app.surface.DrawableUtils;
import app.touch.FocusAnimationListener;

/**
 * RecyclerView adapter for the action list.
 * View types: action item (0), header (1) and caption for "nothing" items (2).
 */
public final class ActionListAdapter extends RecyclerView.Adapter {

    /**
     * Backing list that is shared with the caller and never copied; each entry is cast to
     * ActionItem. A null list gives a count of 0, so the index-based lookups below only run when
     * it is non-null.
     */
    public final ArrayList items;
    /**
     * Current selection; only rows for which matches(item) is true get the selected background. It
     * stays null unless the constructor's model targets an ACTION.
     */
    public Action selectedAction;
    public final Context context;
    public final ValueChangeCallback selectListener;
    /**
     * Decides which items count as checked. When it is null, isChecked is always false and
     * bindCheckState counts nothing as checked.
     */
    public final QuickAction filter;
    /**
     * A single instance is created per adapter and passed to every action-row holder built in
     * onCreateViewHolder.
     */
    public final FocusAnimationListener checkHelper;

    /**
     * Only stores its arguments, except for the preselection read from model. A model saving to
     * any other ActionType leaves selectedAction null, so no row starts out highlighted.
     */
    public ActionListAdapter(ArrayList actions, Context context, ValueChangeCallback onSelect, SaveToModel model, QuickAction filter) {
        this.selectListener = onSelect;
        this.filter = filter;
        this.items = actions;
        this.context = context;
        this.checkHelper = new FocusAnimationListener(context, false);

        // Only an ACTION target comes with a preselected action
        if (model.saveTo == ActionType.ACTION) {
            this.selectedAction = model.action;
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList childs = this.items;
        return (childs != null) ? childs.size() : 0;
    }

    /**
     * Maps the item's type to a view type: "header" gives 1, "nothing" gives 2, and anything else
     * gives 0. A null item is treated as having a null type, and a null list gives 0.
     */
    @Override
    public final int getItemViewType(int position) {
        ArrayList childs = this.items;
        if (childs == null) return 0;

        ActionItem item = (ActionItem) childs.get(position);
        String type = item != null ? item.type : null;

        if (t4.k_2.a(type, "header")) {
            return 1;
        } else if (t4.k_2.a(type, "nothing")) {
            return 2;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any view type other than 1 or 2 falls to the default branch, so unknown types are
        // inflated as action rows.
        switch (viewType) {
            case 1:
                View titleView = inflater.inflate(2131623964, parent, false);
                return new TitleViewHolder(titleView);
            case 2:
                View captionView = inflater.inflate(2131623967, parent, false);
                return new CaptionViewHolder(captionView);
            default:
                View actionView = inflater.inflate(2131623966, parent, false);
                return new ActionViewHolder2(actionView, this.checkHelper);
        }
    }

    /**
     * Cancels a pending icon load before the holder is reused, so a slow load for the old item
     * can't write into the row of a new one. Clearing bindJob lets the next bind start from no
     * job.
     */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof ActionViewHolder2) {
            ActionViewHolder2 actionHolder = (ActionViewHolder2) holder;
            Job job = actionHolder.bindJob;
            if (job != null) {
                job.cancel((java.util.concurrent.CancellationException) null);
            }
            actionHolder.bindJob = null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Partial bind: when the first payload checks against "select", only the divider, the
        // detail-text selected state and the check state of an action row are refreshed. Titles,
        // icons and listeners are left untouched.
        if (!payloads.isEmpty() && t4.k_2.a(payloads.get(0), "select")) {
            if (holder instanceof ActionViewHolder2) {
                ActionViewHolder2 actionHolder = (ActionViewHolder2) holder;
                ArrayList childs = this.items;
                if (childs != null) {
                    ActionItem item = (ActionItem) childs.get(position);
                    if (item != null) {
                        boolean checked = isChecked(item);
                        actionHolder.divider.setVisibility(checked ? View.VISIBLE : View.GONE);
                        boolean checked2 = isChecked(item);
                        actionHolder.detailText.setSelected(checked2);
                        
                        ActionItem currentItem = (ActionItem) childs.get(position);
                        if (currentItem != null) {
                            bindCheckState(actionHolder, currentItem);
                        }
                    }
                }
                return;
            }
        }
        // An empty payload list, a payload other than "select", or a non-action holder falls
        // through to the full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList childs = this.items;
        if (childs == null) return;

        ActionItem item = (ActionItem) childs.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (item == null) return;

        if (holder instanceof TitleViewHolder) {
            TitleViewHolder title = (TitleViewHolder) holder;
            String label = item.label;
            title.titleView.setText(label);
        } else if (holder instanceof CaptionViewHolder) {
            CaptionViewHolder caption = (CaptionViewHolder) holder;
            String label = item.label;
            caption.captionView.setText(label);

            Drawable icon = item.icon;
            if (icon != null) {
                caption.captionView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                caption.captionView.setCompoundDrawablePadding(15);
                // 17 is Gravity.CENTER, so an icon and label are centered together. The padding of
                // 15 is in pixels.
                caption.captionView.setGravity(17);
            }
        } else if (holder instanceof ActionViewHolder2) {
            ActionViewHolder2 actionHolder = (ActionViewHolder2) holder;
            String label = item.label;
            
            // Cancel the icon load started by an earlier bind
            if (actionHolder.bindJob != null) {
                actionHolder.bindJob.cancel((java.util.concurrent.CancellationException) null);
            }

            Drawable itemIcon = item.icon;
            if (itemIcon != null) {
                // Item brings its own icon
                CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
                // The item already carries a drawable, so ItemIconCoroutine gets it directly. The
                // returned Job is kept in bindJob so onViewRecycled or the next bind can cancel
                // it.
                actionHolder.bindJob = D4.z_2.v(D4.z_2.b(kotlinx.coroutines.Dispatchers.getIO()), null, new ItemIconCoroutine(this, item, itemIcon, actionHolder, null), 3);
            } else {
                // Icon has to be resolved in a coroutine
                CoroutineDispatcher scheduler = kotlinx.coroutines.Dispatchers.getDefault();
                // Without a drawable, DeviceNameLoader gets only the item and holder. Its Job is
                // stored the same way so it can be cancelled.
                actionHolder.bindJob = D4.z_2.v(D4.z_2.b(kotlinx.coroutines.Dispatchers.getIO()), null, new DeviceNameLoader(this, item, actionHolder, null), 3);
            }

            actionHolder.titleText.setText(label);

            String summary = item.summary;
            // The subtitle is shown only for a non-empty summary whose type does not check against
            // "tvqa_mapping_toggle". Otherwise it is set to GONE (8), so a recycled row can't keep
            // a previous item's summary.
            if (summary != null && summary.length() > 0 && !t4.k_2.a(item.type, "tvqa_mapping_toggle")) {
                actionHolder.subtitleText.setText(item.summary);
                actionHolder.subtitleText.setVisibility(0);
            } else {
                actionHolder.subtitleText.setVisibility(8);
            }

            // The background depends on whether selectedAction.matches(item) is true. A null
            // selection always gives the second drawable.
            int iconId = (this.selectedAction != null && this.selectedAction.matches(item)) ? 2131231002 : 2131231026;
            Drawable bgDrawable = DrawableUtils.loadDrawable(this.context, iconId);
            actionHolder.itemView.setBackground(bgDrawable);
            // Clips the row's content to the background's outline, so children follow the
            // drawable's shape.
            actionHolder.itemView.setClipToOutline(true);

            // Click listener
            actionHolder.itemView.setOnClickListener(new TabItemClickListener(position, 2, this, actionHolder));

            // Long press listener
            actionHolder.itemView.setOnLongClickListener(new ActionLongClickListener(this, actionHolder, position));

            // Action type badge
            String type = item.type;
            // The eight item types that get a colored badge. Every one of them has a case in the
            // switch below, so style is non-null whenever isSpecialType holds and the type is
            // non-null.
            List actionTypes = kotlin.collections.CollectionsKt.listOf(new String[]{"intent", "input_event", "adb_command", "request", "tap_screen", "bt_device_action", "web_widget", "tcp_command"});
            boolean isSpecialType = kotlin.collections.CollectionsKt.contains(actionTypes, type);

            String typeName = item.type;
            if (isSpecialType && typeName != null) {
                // Each Triple holds a label string resource, a text color resource and a badge
                // background drawable, in that order. They are unpacked by getFirst, getSecond and
                // getThird below.
                Triple style = null;
                switch (typeName) {
                    case "intent":
                        style = new Triple(2132083553, 2131099746, 2131231033);
                        break;
                    case "input_event":
                        style = new Triple(2132083536, 2131099728, 2131231029);
                        break;
                    case "adb_command":
                        style = new Triple(2132084213, 2131099752, 2131231035);
                        break;
                    case "request":
                        style = new Triple(2132084361, 2131099738, 2131231030);
                        break;
                    case "tap_screen":
                        style = new Triple(2132084501, 2131099737, 2131231031);
                        break;
                    case "bt_device_action":
                        style = new Triple(2132083639, 2131099750, 2131231034);
                        break;
                    case "web_widget":
                        style = new Triple(2132084862, 2131099754, 2131231036);
                        break;
                    case "tcp_command":
                        style = new Triple(2132084363, 2131099742, 2131231032);
                        break;
                }

                if (style != null) {
                    int labelRes = ((Number) style.getFirst()).intValue();
                    int colorRes = ((Number) style.getSecond()).intValue();
                    int bgDrawableRes = ((Number) style.getThird()).intValue();
                    
                    TextView badge = actionHolder.badgeText;
                    badge.setText(badge.getContext().getString(labelRes));
                    badge.setTextColor(badge.getContext().getColor(colorRes));
                    badge.setBackground(DrawableUtils.loadDrawable(badge.getContext(), bgDrawableRes));
                    badge.setVisibility(0);
                }
            } else {
                // Hiding the badge for other types matters because holders are reused, and a row
                // could otherwise show the badge of an earlier item.
                actionHolder.badgeText.setVisibility(8);
            }

            // Divider visibility follows the checked state
            int dividerVis = isChecked(item) ? 0 : 8;
            // The divider is visible (0) only while the item or one of its children passes the
            // filter, and GONE (8) otherwise.
            actionHolder.divider.setVisibility(dividerVis);

            // Detail text selected state
            boolean selectedDetail = isChecked(item);
            actionHolder.detailText.setSelected(selectedDetail);
            // Runs last, so the counts it shows replace any detail text the steps above left
            // behind.
            bindCheckState(actionHolder, item);
        }
    }

    // Whether the item or one of its children is checked
    public final boolean isChecked(ActionItem item) {
        // Checks the item itself first, then each child in order, and stops at the first one the
        // filter accepts. A null filter, or a rejected item with null or empty children, gives
        // false.
        QuickAction filter = this.filter;
        if (filter != null && filter.accepts(item)) {
            return true;
        }

        ArrayList children = item.children;
        if (children == null || children.isEmpty()) {
            return false;
        }

        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            ActionItem child = (ActionItem) iterator.next();
            QuickAction childFilter = this.filter;
            if (childFilter != null && childFilter.accepts(child)) {
                return true;
            }
        }
        return false;
    }

    // Shows the checked count and the check box state of an item
    public final void bindCheckState(ActionViewHolder2 holder, ActionItem item) {
        // Derives the checked count and total for an item and sets the detail text and the check
        // box from them. rightIcon is made INVISIBLE (4), so it keeps its space but is never shown
        // after this call.
        holder.rightIcon.setVisibility(4);

        int checkedCount = 0;
        ArrayList children = item.children;
        // Records whether the item lists itself among its own children, so it isn't counted twice
        // below.
        boolean containsSelf = false;

        // Count checked children and note whether the item is among them
        if (children != null) {
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                ActionItem child = (ActionItem) iterator.next();
                if (t4.k_2.a(child, item)) {
                    containsSelf = true;
                }
                QuickAction childFilter = this.filter;
                if (childFilter != null && childFilter.accepts(child)) {
                    checkedCount++;
                }
            }
        }

        ArrayList childList = item.children;
        int childrenSize = (childList != null) ? childList.size() : 0;
        // The item counts as one extra entry unless it is already among its children. Example: 3
        // children without the item gives a total of 4; 3 children that include the item give 3.
        int total = (containsSelf ? 0 : 1) + childrenSize;

        // The item's own acceptance is added only when the child loop above didn't already see it.
        if (!containsSelf) {
            QuickAction filterObj = this.filter;
            if (filterObj != null && filterObj.accepts(item)) {
                checkedCount++;
            }
        }

        // Count the checked activities belonging to an app item
        String type = item.type;
        int quickActionItems = 0;
        // For "app" and "system_app" items, the count is the number of entries in filter.apps
        // whose package name matches this item and whose type checks against "activity". That
        // count is computed only while filter.enabled holds TRUE and the map has values.
        if ((t4.k_2.a(type, "app") || t4.k_2.a(type, "system_app")) && this.filter != null) {
            String itemPkg = item.packageName;
            LinkedHashMap appChoicesMap;
            Collection mapValues;
            if (t4.k_2.a(this.filter.enabled.getValue(), Boolean.TRUE)
                    && (appChoicesMap = (LinkedHashMap) this.filter.apps.getValue()) != null
                    && (mapValues = appChoicesMap.values()) != null && !mapValues.isEmpty()) {
                Iterator appIterator = mapValues.iterator();
                while (appIterator.hasNext()) {
                    ActionItem appItem = (ActionItem) appIterator.next();
                    // The pre-increment counts each match. A count that wraps below zero makes
                    // throwCountOverflow throw instead of going negative.
                    if (t4.k_2.a(appItem.packageName, itemPkg) && t4.k_2.a(appItem.type, "activity")
                            && ++quickActionItems < 0) {
                        kotlin.collections.CollectionsKt.throwCountOverflow();
                        throw null;
                    }
                }
            }
        }

        MaterialCheckBox checkBox = holder.checkBox;
        TextView detailText = holder.detailText;

        // Matching activities take priority: the plural string for the count is shown selected and
        // the method returns early, skipping the checked/total display. The check box still
        // appears only when the filter accepts the app item itself.
        if (quickActionItems > 0) {
            String pluralText = holder.itemView.getContext().getResources().getQuantityString(2131951616, quickActionItems, Integer.valueOf(quickActionItems));
            detailText.setText(pluralText);
            detailText.setVisibility(0);
            detailText.setSelected(true);

            // Check box only for a checked app item
            int checkVis = (this.filter != null && this.filter.accepts(item)) ? 0 : 8;
            checkBox.setVisibility(checkVis);
            return;
        }

        if (checkedCount > 0) {
            // Show "checked/total" when there is more than one entry
            if (total > 1) {
                detailText.setVisibility(0);
                // Example: item accepted, 1 of its 3 children accepted, item not among its
                // children, gives checkedCount 2 and total 4, so "2/4" is shown.
                detailText.setText(checkedCount + "/" + total);
                detailText.setSelected(true);
            } else {
                detailText.setVisibility(8);
                detailText.setSelected(false);
            }
            // MaterialCheckBox state 1 is checked and 2 is indeterminate. So the box shows fully
            // checked only when every entry counted in total is checked, and indeterminate
            // otherwise (2/4 above gives 2).
            int checkState = (checkedCount >= total) ? 1 : 2;
            checkBox.setCheckedState(checkState);
            checkBox.setVisibility(0);
        } else {
            // With nothing checked, an item with children shows the child count unselected and
            // hides the check box. With no children at all, both the detail text and the check box
            // are GONE.
            ArrayList list2 = item.children;
            if (list2 != null && !list2.isEmpty()) {
                detailText.setText(String.valueOf(item.children.size()));
                detailText.setVisibility(0);
                checkBox.setVisibility(8);
                detailText.setSelected(false);
            } else {
                // Nothing checked and no children
                detailText.setVisibility(8);
                checkBox.setVisibility(8);
                detailText.setSelected(false);
            }
        }
    }
}
