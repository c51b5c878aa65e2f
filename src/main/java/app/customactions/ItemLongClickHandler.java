/*
 * Handles a long-press on the custom actions list, receiving view, item info, list item and
 * position, and using the position to look up the ActionItem in fragment.items. Code 0 opens that
 * item's editor; any other code shows a three-option dialog whose choice goes to a
 * DialogClickListener built with the list item, fragment, item and code 8. Both paths return
 * Boolean.FALSE.
 */
package app.customactions;

import listadapter.ActionItemInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.view.View;

import app.dialogs.DialogClickListener;

import app.model.ActionItem;

import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import functions.DispatchCallback;

import items.ListItem;

public final class ItemLongClickHandler implements DispatchCallback {
  public final int action;
  public final CustomActionsListFragment fragment;

  public ItemLongClickHandler(CustomActionsListFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object view, Object actionItemInfo, Object listItem, Object num) {
    switch (action) {
      case 0:
        View view2 = (View) view;
        ActionItemInfo actionItemInfo2 = (ActionItemInfo) actionItemInfo;
        ListItem listItem2 = (ListItem) listItem;
        int intValue = ((Integer) num).intValue();
        CustomActionsListFragment customActionsListFragment = this.fragment;
        // The position must be a valid index into items, or get throws IndexOutOfBoundsException.
        ActionItem actionItem = (ActionItem) customActionsListFragment.items.get(intValue);
        TvActionUtils.openItemEditor(customActionsListFragment.requireContext(), actionItem);
        return Boolean.FALSE;
      default:
        View view3 = (View) view;
        ActionItemInfo actionItemInfo3 = (ActionItemInfo) actionItemInfo;
        ListItem listItem3 = (ListItem) listItem;
        int intValue2 = ((Integer) num).intValue();
        CustomActionsListFragment customActionsListFragment2 = this.fragment;
        ActionItem actionItem2 = (ActionItem) customActionsListFragment2.items.get(intValue2);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(customActionsListFragment2.requireContext());
        // The order of options here fixes the index setItems passes to the listener when one is
        // picked.
        CharSequence[] charSequenceArr = new String[3];
        charSequenceArr[0] = customActionsListFragment2.getResources().getString(2132083271);
        charSequenceArr[1] = customActionsListFragment2.getResources().getString(2132083200);
        charSequenceArr[2] = customActionsListFragment2.getResources().getString(2132084321);
        // The list item and the ActionItem are handed on so the chosen option can act on this
        // entry.
        alertDialogBuilder.setItems(charSequenceArr, new DialogClickListener(listItem3, customActionsListFragment2, actionItem2, 8));
        alertDialogBuilder.show();
        return Boolean.FALSE;
    }
  }
}
