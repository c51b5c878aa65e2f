/*
 * Feeds a list of ActionItem shortcuts to a ListView, showing each one's icon and label in an
 * inflated row layout. Count and items are read from the list at call time, and an item's id is
 * simply its position.
 */
package app.customactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ActionItem;

import java.util.ArrayList;

public final class ShortcutAdapter extends BaseAdapter {
  public final ArrayList shortcuts;
  public final Context context;

  public ShortcutAdapter(Context context, ArrayList shortcuts) {
    super();
    this.shortcuts = shortcuts;
    this.context = context;
  }

  @Override
  public final int getCount() {
    return shortcuts.size();
  }

  @Override
  public final Object getItem(int position) {
    return (ActionItem) shortcuts.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewGroup) {
    if (view == null) {
      // Reuses a recycled row when one is given; attachToRoot is false because the ListView adds
      // the returned row itself.
      view = LayoutInflater.from(context).inflate(2131624022, viewGroup, false);
    }
    ImageView imageView = (ImageView) view.findViewById(2131427497);
    imageView.setImageDrawable(((ActionItem) shortcuts.get(position)).icon);
    TextView textView = (TextView) view.findViewById(2131427502);
    String str = ((ActionItem) shortcuts.get(position)).label;
    textView.setText(str);
    return view;
  }
}
