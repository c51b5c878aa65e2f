package app.actions5;

import app.items.ActionItem;

/**
 * Select or enqueue an action.
 * kind=0: showSelectDialog
 * other kinds: mark loading and enqueue the action into the view model
 */
public final class EnqueueAction implements s4.a_2 {

    public final int kind;
    public final ActionListFragment fragment;
    public final ActionItem item;

    public EnqueueAction(ActionListFragment fragment, ActionItem item, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Object a() {
        ActionListFragment fragment = this.fragment;
        ActionItem item = this.item;
        Object result;
        switch (kind) {
            case 0:
                // Kind 0 only opens the selection dialog and enqueues nothing.
                fragment.showSelectDialog(item);
                result = e4.n_2.a;
                break;
            default:
                // Loading is flagged before the item is enqueued, so observers see the busy state
                // first.
                fragment.getModel().loadingState.j(Boolean.TRUE);
                fragment.getModel().enqueue(item);
                result = e4.n_2.a;
                break;
        }
        return result;
    }
}
