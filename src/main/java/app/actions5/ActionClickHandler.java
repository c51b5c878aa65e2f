/*
 * Routes taps and long presses on rows of the AppPickerFragment action list. A type of 0 handles a
 * tap and any other type handles a long press. Both paths read and write the selectionMode
 * LiveData and the selected set held by owner.appFilter. Both then replace the pressed row in the
 * adapter store with a new ActionResult that carries the item's current selected flag. A tap that
 * leaves selection mode off closes the picker, either by dismissing the dialog or by popping the
 * back stack.
 */
package app.actions5;

import android.view.View;

import app.model.ActionItem;
import dev.talbera.meldalin.models.ActionResult;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.models.QuickAction;
import functions.DispatchCallback;
import listadapter.ActionItemInfo;
import app.logging.AppLogger;
import util.arrays.Checks;
import app.debug.TaggedHolder;

public final class ActionClickHandler implements DispatchCallback {
    /**
     * Chooses the branch in invoke: 0 runs the tap path and every other value runs
     * handleLongPress.
     */
    public final int type;
    public final AppPickerFragment owner;

    public ActionClickHandler(AppPickerFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    // Enters selection mode and toggles the pressed item, unless already selecting or picking actions
    private static Object handleLongPress(AppPickerFragment owner, ActionResult actionResult, int position) {
        boolean enabled = false;
        QuickAction filter = owner.appFilter;
        if (filter != null) {
            androidx.lifecycle.MutableLiveData selectionMode = filter.selectionMode;
            // A null selectionMode LiveData counts as not selecting. The press is consumed only
            // when selection mode is not already TRUE and the owner is not in ActionType.ACTION
            // display mode.
            if ((selectionMode != null ? !Checks.areEqual(selectionMode.getValue(), Boolean.TRUE) : true) && owner.displayMode != ActionType.ACTION) {
                QuickAction quickAction = owner.appFilter;
                if (quickAction != null) {
                    quickAction.selectionMode.setValue(Boolean.TRUE);
                }
                QuickAction quickAction2 = owner.appFilter;
                if (quickAction2 != null) {
                    quickAction2.toggleSelection(actionResult.action);
                }
                QuickAction quickAction3 = owner.appFilter;
                if (quickAction3 != null) {
                    enabled = quickAction3.isSelected(actionResult.action);
                }
                // Writes a fresh ActionResult so the row redraws with the toggled state. If
                // appFilter is null by now, the row is stored as not selected.
                owner.getAdapter().store.e(position, new ActionResult(actionResult.action, enabled));
                // Returns true to report the long press as handled, and false on every path that
                // does nothing.
                return true;
            }
        }
        return false;
    }

    @Override // functions.DispatchCallback
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        View view = (View) obj;
        ActionItemInfo actionItemInfo = (ActionItemInfo) obj2;
        ActionResult actionResult = (ActionResult) obj3;
        // The fourth argument must be a boxed Integer holding the row position, or the cast
        // throws.
        int intValue = ((Integer) obj4).intValue();
        switch (this.type) {
            case 0:
                {
                    AppPickerFragment owner = this.owner;
                    PickerCallback pickerCallback = owner.pickerCallback;
                    // pickerCallback must be assigned before the first tap, otherwise this throws
                    // through throwUninitialized.
                    if (pickerCallback == null) {
                        Checks.throwUninitialized("selectDialogClickListener");
                        throw null;
                    }
                    ActionItem picked = actionResult.action;
                    ActionSelector selector = pickerCallback.selector;
                    Object selecting = selector.getSelectionState().selectionMode.getValue();
                    Boolean isTrue = Boolean.TRUE;
                    // A null or FALSE selection value counts as not selecting, so the tap picks
                    // the action instead of toggling it.
                    if (Checks.areEqual(selecting, isTrue)) {
                        selector.getSelectionState().toggleSelection(picked);
                    } else {
                        selector.onActionPicked(picked);
                    }
                    QuickAction quickAction = owner.appFilter;
                    ActionItem actionItem = actionResult.action;
                    // Reads the selected flag after the toggle or pick, so the stored row reflects
                    // the result of this tap.
                    boolean enabled = quickAction != null ? quickAction.isSelected(actionItem) : false;
                    timber.log.Timber.Forest taggedHolder = AppLogger.tree;
                    String label = actionItem.label;
                    Object[] args = new Object[0];
                    taggedHolder.getClass();
                    TaggedHolder.logVerbose(args);
                    owner.getAdapter().store.e(intValue, new ActionResult(actionItem, enabled));
                    QuickAction quickAction2 = owner.appFilter;
                    androidx.lifecycle.MutableLiveData selectionMode;
                    boolean stillSelecting;
                    // Selection mode is read again here because the pick or toggle above may have
                    // changed it.
                    if (quickAction2 != null && (selectionMode = quickAction2.selectionMode) != null) {
                        stillSelecting = Checks.areEqual(selectionMode.getValue(), isTrue);
                    } else {
                        stillSelecting = false;
                    }
                    // Example: with selection mode on, a tap only toggles the row and the picker
                    // stays open. With it off, the action is picked and the picker closes.
                    if (!stillSelecting) {
                        if (owner.getShowsDialog()) {
                            owner.dismiss();
                        } else {
                            android.support.v4.media.session.a_2.v(owner).popBackStack();
                        }
                    }
                    // The tap path always reports FALSE, unlike the long-press path, which can
                    // return true.
                    return Boolean.FALSE;
                }
            default:
                return handleLongPress(this.owner, actionResult, intValue);
        }
    }
}
