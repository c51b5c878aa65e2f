/*
 * Wraps one action on a list item as a no-argument function. Kind 0 asks the fragment to show its
 * select dialog for the item. Any other kind switches the view model into selection mode and then
 * toggles the item.
 */
package app.actions5;

import app.model.ActionItem;

/**
 * Select or enqueue an action.
 * kind=0: showSelectDialog
 * other kinds: mark loading and enqueue the action into the view model
 */
public final class EnqueueAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final ActionListFragment fragment;
    public final ActionItem item;

    public EnqueueAction(ActionListFragment fragment, ActionItem item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        ActionListFragment fragment = this.fragment;
        ActionItem item = this.item;
        Object result;
        switch (kind) {
            case 0:
                fragment.showSelectDialog(item);
                result = kotlin.Unit.INSTANCE;
                break;
            default:
                // Selection mode is switched on before the toggle, so the item is toggled with the
                // mode already active.
                fragment.getModel().selectionMode.setValue(Boolean.TRUE);
                fragment.getModel().toggleSelection(item);
                result = kotlin.Unit.INSTANCE;
                break;
        }
        return result;
    }
}
