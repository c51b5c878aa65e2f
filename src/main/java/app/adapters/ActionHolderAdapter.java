/*
 * Binds a list of ActionItem objects to a RecyclerView that mixes two row kinds: header rows, held
 * by a HeaderHolder over a CommandRepository, and selectable rows, held by an AppHolder over an
 * ErrorStateBinding. getItemViewType picks the kind from the item's type, onCreateViewHolder
 * inflates the matching layout after checking its required child views, and onBindViewHolder fills
 * the holder from the item at that position. The header at position 0 gets a click listener and a
 * delayed DispatchTask on its button, which onViewRecycled removes again. Row checkboxes mirror
 * the keys held by the optional SelectionTracker.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.checkbox.MaterialCheckBox;

import actiondb.CommandRepository;
import app.actions.ActionLambda;
import app.actions.ClickListener;
import app.actions.DispatchTask;
import app.actions.RemapFragmentAction;
import app.model.ActionItem;
import app.meldalin.constraints.ErrorStateBinding;
import app.touch.FocusAnimationListener;
import dev.talbera.meldalin.R;
import androidx.recyclerview.selection.SelectionTracker;
import listeners.ViewActionClickListener;

import java.util.ArrayList;

public final class ActionHolderAdapter extends RecyclerView.Adapter {
    /**
     * Read by position, and every element is cast to ActionItem, so any other element type fails
     * with ClassCastException on bind or ID lookup.
     */
    public final ArrayList items;
    /**
     * Optional selection state; while it is null, binding leaves each checkbox's checked state as
     * the recycled view had it.
     */
    public SelectionTracker filter;
    /**
     * One listener, built with false as its second argument, is shared by every AppHolder this
     * adapter creates.
     */
    public final FocusAnimationListener focusListener;
    public ActionLambda listener;
    public RemapFragmentAction selectionListener;

    public ActionHolderAdapter(Context context, ArrayList items) {
        this.items = items;
        this.focusListener = new FocusAnimationListener(context, false);
        // Stable IDs let RecyclerView keep holders across data changes; they come from getItemId,
        // so each label and key pair should be unique in the list.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        ActionItem item = (ActionItem) items.get(position);
        // The ID is the String hash of label, a bar and key, widened to long: label "Home" with
        // key "h" hashes "Home|h". Being a 32-bit hash, two different pairs can still share an ID.
        return (item.label + "|" + item.key).hashCode();
    }

    @Override
    public final int getItemViewType(int position) {
        // Returns 1 when t4.k_2.a accepts the item's type with "header", otherwise 0;
        // onCreateViewHolder branches on these same two values.
        return t4.k_2.a(((ActionItem) items.get(position)).type, "header") ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionItem item = (ActionItem) items.get(position);
        // Both the item type and the holder class must match, so a header item handed an AppHolder
        // falls through to the AppHolder branch and is drawn as a plain row.
        if (t4.k_2.a(item.type, "header") && holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            ((TextView) headerHolder.binding.third).setText(item.label);
            CommandRepository binding = headerHolder.binding;
            AppCompatButton actionBtn = (AppCompatButton) binding.second;
            // Only the first header keeps its button; every later header hides it with GONE (8).
            if (position == 0) {
                // A task left from an earlier bind is removed first, so a rebound holder never has
                // two tasks pending on the button.
                actionBtn.removeCallbacks(headerHolder.dispatchTask);
                // Setting any click listener also makes the header row clickable.
                NoOpClickListener noOp = new NoOpClickListener();
                ((LinearLayout) headerHolder.binding.first).setOnClickListener(noOp);
                ClickListener clickListener = new ClickListener(9, this);
                actionBtn.setOnClickListener(clickListener);
                DispatchTask runnable = new DispatchTask(27, binding);
                // The task runs 500 ms later on the button's message queue; storing it in the
                // holder lets a later bind or onViewRecycled remove it.
                actionBtn.postDelayed(runnable, 500L);
                headerHolder.dispatchTask = runnable;
                return;
            }
            actionBtn.setVisibility(8);
            return;
        }
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            // Icon and badge are hidden and the checkbox shown on every bind, because a recycled
            // holder keeps whatever visibility its previous item left.
            ErrorStateBinding binding = appHolder.binding;
            ((ImageView) binding.icon).setVisibility(8);
            ((TextView) binding.badge).setVisibility(8);
            ((TextView) binding.title).setText(item.label);
            MaterialCheckBox checkBox = (MaterialCheckBox) binding.checkBox;
            checkBox.setVisibility(0);
            // The checkbox cannot take focus, so focus stays on the row, whose click listener
            // handles the press.
            checkBox.setFocusable(false);
            ViewActionClickListener viewActionClickListener = new ViewActionClickListener(10, this, item);
            ((ConstraintLayout) binding.root).setOnClickListener(viewActionClickListener);
            SelectionTracker activeFilter = this.filter;
            // The tracker's selection is checked for item.key, so the keys the tracker holds must
            // be these item keys.
            if (activeFilter != null) {
                String key = item.key;
                checkBox.setChecked(activeFilter.getSelection().contains(key));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            // Header layout: the button and title IDs are checked in order, and missingId always
            // holds the one being checked, so the exception names the first that came back null.
            View view = inflater.inflate(2131623965, parent, false);
            int missingId = R.id.adbKeycode;
            AppCompatButton btn = (AppCompatButton) a.a_2.l(view, R.id.adbKeycode);
            if (btn != null) {
                missingId = R.id.button_title;
                TextView textView = (TextView) a.a_2.l(view, R.id.button_title);
                if (textView != null) {
                    CommandRepository commandRepository = new CommandRepository((LinearLayout) view, btn, textView);
                    return new HeaderHolder(commandRepository);
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        // Row layout: nine child IDs are checked one after another, but only the five views
        // ErrorStateBinding needs are kept; the others are checked for presence alone.
        View view = inflater.inflate(2131623966, parent, false);
        int missingId = 2131427412;
        TextView textView = (TextView) a.a_2.l(view, 2131427412);
        if (textView != null) {
            missingId = 2131427425;
            if (a.a_2.l(view, 2131427425) != null) {
                missingId = 2131427426;
                if (a.a_2.l(view, 2131427426) != null) {
                    missingId = 2131427460;
                    TextView titleView = (TextView) a.a_2.l(view, 2131427460);
                    if (titleView != null) {
                        missingId = R.id.checkBox;
                        MaterialCheckBox checkBox = (MaterialCheckBox) a.a_2.l(view, R.id.checkBox);
                        if (checkBox != null) {
                            missingId = R.id.error_title;
                            if (a.a_2.l(view, R.id.error_title) != null) {
                                missingId = R.id.iconBtn;
                                ImageView iconBtn = (ImageView) a.a_2.l(view, R.id.iconBtn);
                                if (iconBtn != null) {
                                    missingId = 2131427982;
                                    if (a.a_2.l(view, 2131427982) != null) {
                                        missingId = R.id.panelNode;
                                        if (a.a_2.l(view, R.id.panelNode) != null) {
                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                            ErrorStateBinding errorStateBinding = new ErrorStateBinding(constraintLayout, textView, titleView, checkBox, iconBtn, 4);
                                            return new AppHolder(this, errorStateBinding, this.focusListener);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check returned null; getResourceName turns missingId into the resource
        // name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A recycled header has its button hidden and made unfocusable, and its pending task
        // removed and cleared, so the task cannot run once the holder shows another item.
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            ((AppCompatButton) headerHolder.binding.second).setVisibility(8);
            CommandRepository binding = headerHolder.binding;
            ((AppCompatButton) binding.second).setFocusable(false);
            ((AppCompatButton) headerHolder.binding.second).removeCallbacks(headerHolder.dispatchTask);
            headerHolder.dispatchTask = null;
        }
    }
}
