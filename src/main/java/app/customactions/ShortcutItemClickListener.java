/*
 * Turns a tap on a shortcut row into a shortcut-creation request: it dismisses the picker dialog,
 * sends a CREATE_SHORTCUT intent to the chosen item's package and class through the fragment's
 * shortcutLauncher, and shows a long toast if launching throws SecurityException.
 */
package app.customactions;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.model.ActionItem;

import androidx.appcompat.app.AlertDialog;

import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;

import java.util.ArrayList;

public final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
  public final Context context;
  public final AlertDialog dialog;
  public final CustomActionsListFragment fragment;
  public final ArrayList shortcuts;

  public ShortcutItemClickListener(ArrayList shortcuts, AlertDialog dialog, CustomActionsListFragment fragment, Context context) {
    this.shortcuts = shortcuts;
    this.dialog = dialog;
    this.fragment = fragment;
    this.context = context;
  }

  @Override
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    CustomActionsListFragment fragment = this.fragment;
    ActionItem shortcut = (ActionItem) shortcuts.get(position);
    // The dialog closes before the launch, so it stays closed even when the launch fails.
    dialog.dismiss();
    Intent intent = new Intent("android.intent.action.CREATE_SHORTCUT");
    // The item's key serves as the class name inside its package.
    intent.setClassName(shortcut.packageName, shortcut.key);
    intent.putExtra("appWidgetId", 1);
    try {
      fragment.shortcutLauncher.launch(intent);
    } catch (SecurityException e) {
      Toast.makeText(context, "The app doesn't have permission to use that shortcut.", 1).show();
    }
  }
}
