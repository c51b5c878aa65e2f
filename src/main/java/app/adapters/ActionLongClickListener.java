/*
 * Long-press handler for an action row that works through the list fragment held by the adapter's
 * select listener. Depending on the item's type and whether selection mode is on, it opens the
 * fragment's select dialog, builds a menu of actions, or starts multi-selection and toggles the
 * item. It always returns true, so the long press is consumed even when the listener is null or
 * nothing happens.
 */
package app.adapters;

import util.arrays.Checks;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.ListIterator;

import app.actions.DialogClickListener;
import app.actions5.ActionFunction;
import app.actions5.ActionListFragment;
import app.actions5.EnqueueAction;
import app.actions5.MenuAction;
import app.model.ActionItem;
import app.shared.RegexUtils;
import app.text.TaskDispatcher;
import callbacks.ValueChangeCallback;
import app.collections.CollectionChecks;
import app.collections.CollectionExtensions;
import app.collections.CollectionUtils;
import dev.talbera.meldalin.models.ActionType;

public final class ActionLongClickListener implements View.OnLongClickListener {
    public final ActionListAdapter adapter;
    public final ActionViewHolder2 holder;
    public final int position;

    public ActionLongClickListener(ActionListAdapter host, ActionViewHolder2 holder, int position) {
        this.adapter = host;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        boolean result;
        ValueChangeCallback sel = this.adapter.selectListener;
        if (sel != null) {
            ActionViewHolder2 holder = this.holder;
            int pos = this.position;
            ActionListFragment fragment = (ActionListFragment) sel.fragment;
            ActionItem item = (ActionItem) fragment.items.get(pos);
            // isBusy is true only while the model's selectionMode equals Boolean.TRUE.
            boolean isBusy = Checks.areEqual(fragment.getModel().selectionMode.getValue(), Boolean.TRUE);
            // App and system_app items always go to the select dialog, whether or not selection
            // mode is on.
            if (!Checks.areEqual(item.type, "app") && !Checks.areEqual(item.type, "system_app")) {
                // The menu is offered only for the listed types and only outside selection mode;
                // in selection mode these types fall through to the children check below.
                if (CollectionExtensions.contains(CollectionChecks.listOf(new String[]{"menu", "macros", "shortcut_new", "intent", "input_event", "adb_command", "request", "tap_screen", "delay", "bt_device_action", "web_widget", "tcp_command"}), item.type) && !isBusy) {
                    Context context = fragment.requireContext();
                    java.util.List actionList = RegexUtils.createList();
                    // A delay item gets one entry. Other listed types get three fixed entries,
                    // plus one for macros and one more when the save target is not
                    // ActionType.ACTION, so a macros item can show up to five.
                    if (Checks.areEqual(item.type, "delay")) {
                        String string = context.getString(2132083200);
                        actionList.add(new MenuAction(string, new ActionFunction(context, item, fragment, 0)));
                    } else {
                        String string2 = context.getString(2132083275);
                        actionList.add(new MenuAction(string2, new TaskDispatcher(6, context, item)));
                        String string3 = context.getString(2132083200);
                        actionList.add(new MenuAction(string3, new ActionFunction(context, item, fragment, 1)));
                        String string4 = context.getString(2132083271);
                        actionList.add(new MenuAction(string4, new ActionFunction(context, item, fragment, 2)));
                        if (Checks.areEqual(item.type, "macros")) {
                            String string5 = context.getString(2132084352);
                            actionList.add(new MenuAction(string5, new EnqueueAction(fragment, item, 0)));
                        }
                        if (fragment.getSaveToModel().saveTo != ActionType.ACTION) {
                            String string6 = context.getString(2132084346);
                            actionList.add(new MenuAction(string6, new EnqueueAction(fragment, item, 1)));
                        }
                    }
                    java.util.List list = RegexUtils.seal(actionList);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, 2132148224);
                    ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));
                    ListIterator it = list.listIterator(0);
                    while (it.hasNext()) {
                        arrayList.add(((MenuAction) it.next()).label);
                    }
                    // Labels are copied in the same order as the sealed list, so the index the
                    // dialog reports through DialogClickListener matches the MenuAction at that
                    // index.
                    String[] items = (String[]) arrayList.toArray(new String[0]);
                    builder.setItems(items, new DialogClickListener(10, list)).create().show();
                    result = true;
                } else {
                    ArrayList arrayList2 = item.children;
                    // Items with a non-empty children list open the select dialog; a null or empty
                    // list leaves result false so the selection fallback below can run.
                    if (arrayList2 == null || arrayList2.isEmpty()) {
                        result = false;
                    } else {
                        fragment.showSelectDialog(item);
                        result = true;
                    }
                }
            } else {
                fragment.showSelectDialog(item);
                result = true;
            }
            // Selection starts only outside selection mode, when nothing else handled the press,
            // for types other than header, nothing, delay and shortcut, and when the save target
            // is not ActionType.ACTION.
            if (!isBusy && !result && !Checks.areEqual(item.type, "header") && !Checks.areEqual(item.type, "nothing") && !Checks.areEqual(item.type, "delay") && !Checks.areEqual(item.type, "shortcut") && fragment.getSaveToModel().saveTo != ActionType.ACTION) {
                fragment.getModel().selectionMode.setValue(Boolean.TRUE);
                fragment.getModel().toggleSelection(item);
                // The holder's divider serves as the selection mark: VISIBLE when the item ended
                // up selected, INVISIBLE, keeping its space, otherwise.
                holder.divider.setVisibility(fragment.getModel().isSelected(item) ? 0 : 4);
            }
        }
        return true;
    }
}
