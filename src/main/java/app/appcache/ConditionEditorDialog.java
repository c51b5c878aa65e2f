package app.appcache;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import app.config.ComparisonOperator;
import app.config.ConditionGroup;
import app.config.ConditionItem;
import app.config.LogicOperator;
import app.model.Action;
import app.rules.StepExecutor;
import app.variables.VariableStore;
import dev.talbera.meldalin.R;

/**
 * Editor of the condition of a macro's if block: one tab per condition row (left value, comparison,
 * right value, ignore case, joined to the row before by AND or OR), brackets grouping rows, and the
 * resulting formula ("(1 AND 2) OR 3", read by QueryEvaluator).
 *
 * <p>Arguments: "uid" (the macro), "config" (a ConditionGroup as JSON, or null for a new block),
 * "edit" (editing an existing if block) and "include_else" (the block has an else branch). Saving
 * an edited block posts the config under "edit_logic_action"; a new block is posted as an
 * "if_block" Action under "chosen_action", with customTitle "include_else" when an else branch
 * is wanted (ConfigStore.insertActions adds the else and end markers).
 *
 * <p>A long press on a tab locks it; clicking another tab then swaps the two rows.
 */
public final class ConditionEditorDialog extends DialogFragment {

    /** The conditions, in order; the tabs show them. */
    public final ArrayList<ConditionItem> conditionRows = new ArrayList<>();
    /** The bracket pairs. */
    public final ArrayList<TabEntry> parenSpans = new ArrayList<>();
    /** Colour of each bracket pair by its key. */
    public final LinkedHashMap<String, Integer> tabMap = new LinkedHashMap<>();
    /** Bracket keys, the most recently moved first. */
    public final ArrayList<String> recentKeys = new ArrayList<>();
    /** Suggestions for the value fields: "{name}" of each global variable. */
    public List<String> pendingItems = new ArrayList<>();

    /** The tab locked for moving, or -1. */
    public int lockedIndex = -1;
    /** The condition shown below the tabs. */
    public int selectedIndex;
    /** True while two tabs are being swapped. */
    public boolean pendingRefresh;
    /** Tag of the view that had focus, so a rebuild puts focus back on it. */
    public String selectedTab;
    /** Tag of the view to focus after the next rebuild. */
    public String focusTag;

    public ViewGroup tabsContainer;
    public ViewGroup container;
    public ScrollView scrollView;
    public HorizontalScrollView tabScrollView;
    /** The same view as {@link #tabScrollView}. */
    public View tabsScroll;
    /** Shows the formula. */
    public TextView hintView;

    public String uid = "";
    public String blockId;
    public boolean editMode;
    public boolean includeElse;

    private static final int[] BRACKET_COLOURS = {0xFFFFB74D, 0xFF4FC3F7, 0xFFAED581, 0xFFF06292, 0xFFBA68C8};
    private int nextKey;

    public ConditionEditorDialog() {
    }

    public final TextView getHintView() {
        return this.hintView;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = requireContext();
        Bundle arguments = requireArguments();
        String uidArgument = arguments.getString("uid");
        this.uid = uidArgument != null ? uidArgument : "";
        this.editMode = arguments.getBoolean("edit");
        this.includeElse = arguments.getBoolean("include_else");

        this.conditionRows.clear();
        this.parenSpans.clear();
        this.tabMap.clear();
        this.recentKeys.clear();
        this.pendingItems = new ArrayList<>();
        ConditionGroup group = null;
        String config = arguments.getString("config");
        if (config != null && !config.isEmpty()) {
            try {
                group = new Gson().fromJson(config, ConditionGroup.class);
            } catch (Exception e) {
                group = null;
            }
        }
        this.blockId = group != null && group.getBlockId() != null ? group.getBlockId() : UUID.randomUUID().toString();
        if (group != null && group.getConditions() != null) {
            loadRows(group.getConditions());
        }
        if (this.conditionRows.isEmpty()) {
            this.conditionRows.add(new ConditionItem());
        }
        for (String name : new ArrayList<>(VariableStore.values.keySet())) {
            this.pendingItems.add("{" + name + "}");
        }
        Collections.sort(this.pendingItems);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView strip = new HorizontalScrollView(context);
        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        strip.addView(tabs);
        this.tabScrollView = strip;
        this.tabsScroll = strip;
        this.tabsContainer = tabs;
        root.addView(strip);

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        this.scrollView = scroll;
        this.container = content;
        root.addView(scroll);

        TextView hint = new TextView(context);
        hint.setPadding(24, 16, 24, 16);
        this.hintView = hint;

        rebuildTabs();

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.logic_condition_title)
                .setView(root)
                .setPositiveButton(R.string.logic_save, null)
                .setNegativeButton(R.string.logic_cancel, null)
                .create();
        dialog.setOnKeyListener(new DialogKeyListener(this, dialog));
        dialog.setOnShowListener(d -> {
            View save = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (save != null) {
                save.setOnClickListener(v -> save());
            }
            // On the buttons, up goes to the last row and down back to the selected tab (TabKeyListener mode 3).
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                View button = dialog.getButton(which);
                if (button != null) {
                    button.setOnKeyListener(new TabKeyListener(this, 3));
                }
            }
            this.tabsContainer.postDelayed(new ScrollRunnable(this, 0), 100L);
        });
        return dialog;
    }

    /** Rows and bracket pairs from stored conditions: a row's openParens open pairs that the closeParens of a later row close. */
    private void loadRows(List<ConditionItem> conditions) {
        Deque<Integer> open = new ArrayDeque<>();
        for (int i = 0; i < conditions.size(); i++) {
            ConditionItem item = conditions.get(i);
            if (item == null) {
                continue;
            }
            int index = this.conditionRows.size();
            this.conditionRows.add(item);
            for (int k = 0; k < item.getOpenParens(); k++) {
                open.push(index);
            }
            for (int k = 0; k < item.getCloseParens() && !open.isEmpty(); k++) {
                int start = open.pop();
                if (start < index) {
                    addSpan(start, index);
                }
            }
        }
    }

    private TabEntry addSpan(int start, int end) {
        String key = "b" + (this.nextKey++);
        TabEntry entry = new TabEntry(key, start, end);
        this.parenSpans.add(entry);
        this.tabMap.put(key, BRACKET_COLOURS[this.tabMap.size() % BRACKET_COLOURS.length]);
        this.recentKeys.add(0, key);
        return entry;
    }

    /** Replaces every field of the selected row but its join operator. */
    public final void updateRow(String lhs, ComparisonOperator operator, String rhs, boolean ignoreCase, int openParens, int closeParens) {
        if (this.selectedIndex < 0 || this.selectedIndex >= this.conditionRows.size()) {
            return;
        }
        ConditionItem current = this.conditionRows.get(this.selectedIndex);
        this.conditionRows.set(this.selectedIndex, new ConditionItem(current.getJoinOperator(), lhs, operator, rhs, ignoreCase, openParens, closeParens));
    }

    /** Swaps two rows; the selection follows the moved row. */
    public final void swapRows(int from, int to) {
        if (from < 0 || to < 0 || from >= this.conditionRows.size() || to >= this.conditionRows.size()) {
            return;
        }
        Collections.swap(this.conditionRows, from, to);
        this.selectedIndex = to;
        this.focusTag = "tab_" + to;
    }

    /** Removes the selected row, with the bracket pairs that start or end on it. */
    public final void deleteSelected() {
        if (this.conditionRows.size() <= 1) {
            return;
        }
        int selected = this.selectedIndex;
        this.conditionRows.remove(selected);
        Iterator<TabEntry> it = this.parenSpans.iterator();
        while (it.hasNext()) {
            TabEntry span = it.next();
            if (span.start != selected && span.end != selected) {
                if (span.start > selected) {
                    span.start--;
                }
                if (span.end > selected) {
                    span.end--;
                }
                if (span.start < span.end) {
                    continue;
                }
            }
            this.tabMap.remove(span.key);
            this.recentKeys.remove(span.key);
            it.remove();
        }
        this.selectedIndex = 0;
        this.focusTag = "tab_0";
    }

    /** The stored form: each row with the brackets it opens and closes, and the formula. */
    public final ConditionGroup buildGroup() {
        int size = this.conditionRows.size();
        int[] opens = new int[size];
        int[] closes = new int[size];
        for (TabEntry span : this.parenSpans) {
            if (span.start >= 0 && span.end < size && span.start < span.end) {
                opens[span.start]++;
                closes[span.end]++;
            }
        }
        ArrayList<ConditionItem> rows = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ConditionItem item = this.conditionRows.get(i);
            rows.add(new ConditionItem(item.getJoinOperator(), item.getLhs(), item.getOperator(), item.getRhs(), item.isIgnoreCase(), opens[i], closes[i]));
        }
        return new ConditionGroup(this.blockId, formula(rows), rows);
    }

    /** "(1 AND 2) OR 3": rows by their 1-based number, joined by their join operators. */
    public static String formula(List<ConditionItem> rows) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.size(); i++) {
            ConditionItem item = rows.get(i);
            if (i > 0) {
                sb.append(item.getJoinOperator() == LogicOperator.OR ? " OR " : " AND ");
            }
            for (int k = 0; k < item.getOpenParens(); k++) {
                sb.append('(');
            }
            sb.append(i + 1);
            for (int k = 0; k < item.getCloseParens(); k++) {
                sb.append(')');
            }
        }
        return sb.toString();
    }

    /** Posts the condition (see the class comment) and closes the dialog. */
    public final void save() {
        String json = new Gson().toJson(buildGroup());
        Bundle result = new Bundle();
        if (this.editMode) {
            result.putString("config", json);
            getParentFragmentManager().setFragmentResult("edit_logic_action", result);
        } else {
            Action action = new Action(9000, "if_block", "");
            action.logicConfig = json;
            action.customTitle = this.includeElse ? "include_else" : "";
            result.putString("action", new Gson().toJson(action, Action.class));
            result.putString("uid", this.uid);
            getParentFragmentManager().setFragmentResult("chosen_action", result);
        }
        dismiss();
    }

    /** Redraws the tabs and the selected row's fields. */
    public final void rebuildTabs() {
        Context context = getContext();
        if (context == null || this.tabsContainer == null) {
            return;
        }
        if (this.selectedIndex >= this.conditionRows.size()) {
            this.selectedIndex = this.conditionRows.size() - 1;
        }
        ViewGroup tabs = this.tabsContainer;
        tabs.removeAllViews();
        int size = this.conditionRows.size();
        for (int i = 0; i < size; i++) {
            final int index = i;
            TextView tab = row(context, tabLabel(i));
            tab.setTag("tab_" + i);
            if (i == this.lockedIndex) {
                tab.setBackgroundColor(0x66FFB74D);
            } else if (i == this.selectedIndex) {
                tab.setBackgroundColor(0x44FFFFFF);
            }
            tab.setOnClickListener(v -> onTabClick(index));
            tab.setOnLongClickListener(new TabLongClickListener(this, index));
            tab.setOnKeyListener(new TabKeyListener2(this, index));
            tab.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    this.selectedTab = "tab_" + index;
                }
            });
            tabs.addView(tab);
        }
        TextView add = row(context, "+");
        add.setTag("add_btn");
        // Right on "+" wraps to the first tab, as left on the first tab wraps to "+" (TabKeyListener mode 2).
        add.setOnKeyListener(new TabKeyListener(this, 2));
        add.setContentDescription(getString(R.string.logic_add_condition));
        add.setOnClickListener(v -> {
            if (this.pendingRefresh) {
                return;
            }
            this.lockedIndex = -1;
            this.conditionRows.add(new ConditionItem());
            this.selectedIndex = this.conditionRows.size() - 1;
            this.focusTag = "tab_" + this.selectedIndex;
            rebuildTabs();
        });
        tabs.addView(add);

        buildFields(context);

        // ScrollRunnable and TabScrollTask look these tags up and focus what they find, so a tag
        // whose view is gone is dropped.
        if (this.selectedTab != null && this.container.findViewWithTag(this.selectedTab) == null && tabs.findViewWithTag(this.selectedTab) == null) {
            this.selectedTab = null;
        }
        String tag = this.focusTag != null ? this.focusTag : this.selectedTab;
        if (tag == null || (this.container.findViewWithTag(tag) == null && tabs.findViewWithTag(tag) == null)) {
            tag = "tab_" + this.selectedIndex;
        }
        this.focusTag = tag;
        // TabScrollTask finds the tagged view in the fields or the tabs and focuses it.
        tabs.post(new TabScrollTask(this, false, this.tabScrollView.getScrollX()));
    }

    private void onTabClick(int index) {
        if (this.pendingRefresh) {
            return;
        }
        if (this.lockedIndex != -1) {
            if (this.lockedIndex != index) {
                swapRows(this.lockedIndex, index);
            }
            this.lockedIndex = -1;
        } else {
            this.selectedIndex = index;
        }
        rebuildTabs();
    }

    private String tabLabel(int index) {
        ConditionItem item = this.conditionRows.get(index);
        StringBuilder sb = new StringBuilder();
        if (index > 0) {
            sb.append(item.getJoinOperator() == LogicOperator.OR ? "OR " : "AND ");
        }
        for (TabEntry span : this.parenSpans) {
            if (span.start == index) {
                sb.append('(');
            }
        }
        sb.append(index + 1);
        for (TabEntry span : this.parenSpans) {
            if (span.end == index) {
                sb.append(')');
            }
        }
        return sb.toString();
    }

    private void buildFields(Context context) {
        ViewGroup content = this.container;
        content.removeAllViews();
        final ConditionItem item = this.conditionRows.get(this.selectedIndex);
        final String lhs = item.getLhs() == null ? "" : item.getLhs();
        final String rhs = item.getRhs() == null ? "" : item.getRhs();
        final ComparisonOperator operator = item.getOperator() == null ? ComparisonOperator.EQUALS : item.getOperator();
        final boolean ignoreCase = item.isIgnoreCase();
        final int open = item.getOpenParens();
        final int close = item.getCloseParens();
        final int index = this.selectedIndex;

        if (index > 0) {
            TextView join = field(context, "join", getString(R.string.logic_join), item.getJoinOperator() == LogicOperator.OR ? "OR" : "AND");
            join.setOnClickListener(v -> {
                if (this.pendingRefresh) {
                    return;
                }
                ConditionItem current = this.conditionRows.get(index);
                LogicOperator flipped = current.getJoinOperator() == LogicOperator.OR ? LogicOperator.AND : LogicOperator.OR;
                this.conditionRows.set(index, ConditionItem.copy$default(current, flipped, null, null, null, false, 0, 0, 126));
                this.focusTag = "join";
                rebuildTabs();
            });
        }
        // The value, comparison and compared-with rows open their pickers through DeferredAction
        // (kinds 0, 1 and 2); the tag puts focus back on the row once the tabs are drawn again.
        TextView lhsRow = field(context, "lhs", getString(R.string.logic_lhs_title), lhs);
        lhsRow.setOnClickListener(v -> {
            this.focusTag = "lhs";
            new DeferredAction(context, this, lhs, operator, rhs, ignoreCase, open, close).invoke();
        });

        TextView operatorRow = field(context, "operator", getString(R.string.logic_operator_title), StepExecutor.getConditionLabel(context, operator));
        operatorRow.setOnClickListener(v -> {
            this.focusTag = "operator";
            new DeferredAction(context, this, operator, lhs, rhs, ignoreCase, open, close).invoke();
        });

        if (operator != ComparisonOperator.IS_EMPTY && operator != ComparisonOperator.IS_NOT_EMPTY) {
            TextView rhsRow = field(context, "rhs", getString(R.string.logic_rhs_title), rhs);
            rhsRow.setOnClickListener(v -> {
                this.focusTag = "rhs";
                new DeferredAction(context, this, rhs, lhs, operator, ignoreCase, open, close).invoke();
            });
        }

        TextView caseRow = field(context, "ignore_case", getString(R.string.logic_ignore_case), getString(ignoreCase ? R.string.logic_on : R.string.logic_off));
        caseRow.setOnClickListener(v -> {
            this.focusTag = "ignore_case";
            new ApplyTabAction(this, lhs, operator, rhs, ignoreCase, open, close).invoke();
        });

        if (index + 1 < this.conditionRows.size()) {
            TextView addBrackets = field(context, "add_brackets", getString(R.string.logic_add_brackets), null);
            addBrackets.setOnClickListener(v -> {
                addSpan(index, index + 1);
                this.focusTag = "add_brackets";
                rebuildTabs();
            });
        }
        for (int i = 0; i < this.parenSpans.size(); i++) {
            final TabEntry span = this.parenSpans.get(i);
            if (span.start != index && span.end != index) {
                continue;
            }
            String range = (span.start + 1) + "–" + (span.end + 1);
            Integer colour = this.tabMap.get(span.key);
            String moveOpenTag = "open_" + span.key;
            TextView moveOpen = field(context, moveOpenTag, getString(R.string.logic_move_open), range);
            moveOpen.setOnClickListener(new MoveItemClickListener(this, i, true, moveOpenTag));
            String moveCloseTag = "close_" + span.key;
            TextView moveClose = field(context, moveCloseTag, getString(R.string.logic_move_close), range);
            moveClose.setOnClickListener(new MoveItemClickListener(this, i, false, moveCloseTag));
            TextView remove = field(context, "remove_" + span.key, getString(R.string.logic_remove_brackets), range);
            remove.setOnClickListener(v -> {
                this.parenSpans.remove(span);
                this.tabMap.remove(span.key);
                this.recentKeys.remove(span.key);
                this.focusTag = "tab_" + index;
                rebuildTabs();
            });
            if (colour != null) {
                moveOpen.setTextColor(colour);
                moveClose.setTextColor(colour);
            }
        }

        if (this.conditionRows.size() > 1) {
            TextView delete = field(context, "delete", getString(R.string.logic_delete_condition), null);
            delete.setOnClickListener(v -> new AlertDialog.Builder(context)
                    .setTitle(R.string.logic_delete_condition)
                    .setMessage(R.string.logic_delete_condition_message)
                    .setPositiveButton(R.string.logic_delete, (d, which) -> {
                        deleteSelected();
                        rebuildTabs();
                    })
                    .setNegativeButton(R.string.logic_cancel, null)
                    .show());
        }
        if (!this.editMode) {
            TextView elseRow = field(context, "include_else", getString(R.string.logic_include_else), getString(this.includeElse ? R.string.logic_on : R.string.logic_off));
            elseRow.setOnClickListener(v -> {
                this.includeElse = !this.includeElse;
                this.focusTag = "include_else";
                rebuildTabs();
            });
        }

        this.hintView.setText(formula(buildGroup().getConditions()));
        content.addView(this.hintView);
        // Up on the first row goes back to the selected tab (TabKeyListener mode 1).
        content.getChildAt(0).setOnKeyListener(new TabKeyListener(this, 1));
    }

    /** A focusable row in the fields area, "label: value", tagged for focus. */
    private TextView field(Context context, String tag, String label, String value) {
        String text = value == null ? label : label + ": " + (value.isEmpty() ? getString(R.string.logic_empty) : value);
        TextView view = row(context, text);
        view.setTag(tag);
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                this.selectedTab = tag;
            }
        });
        this.container.addView(view);
        return view;
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(24, 16, 24, 16);
        view.setFocusable(true);
        view.setClickable(true);
        return view;
    }
}
