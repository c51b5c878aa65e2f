/*
 * An ArrayAdapter for lists of ActionItem rows that picks the row layout by mode. Mode 0 shows a
 * tinted icon with a title, and any other mode shows a title with a summary. getCount and getView
 * read the items field directly, so it must be set before the adapter is shown.
 */
package app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.ActionItem;

import dev.talbera.meldalin.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class ItemListAdapter extends ArrayAdapter {
   public final int mode;
   public ArrayList items;

   public ItemListAdapter(Context context, int resource, int mode) {
      super(context, resource);
      this.mode = mode;
   }

   @Override
   public int getCount() {
      int count;
      switch (this.mode) {
         case 0:
            count = this.items.size();
            break;
         default:
            count = this.items.size();
      }

      return count;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View row;
      switch (this.mode) {
         case 0:
            // A new row is inflated on every call without reusing convertView, and with a null
            // parent, so no parent layout params are applied.
            row = LayoutInflater.from(this.getContext()).inflate(R.layout.row_app_icon, null);
            ((TextView)row.findViewById(R.id.title)).setText(((ActionItem)this.items.get(position)).label);
            ((ImageView)row.findViewById(R.id.cn)).setImageDrawable(((ActionItem)this.items.get(position)).icon);
            ((ImageView)row.findViewById(R.id.cn)).setColorFilter(ContextCompat.getColor(this.getContext(), R.color.actionbar_title_color), PorterDuff.Mode.MULTIPLY);
            break;
         default:
            row = LayoutInflater.from(this.getContext()).inflate(R.layout.row_activity, null);
            ((TextView)row.findViewById(R.id.title)).setText(((ActionItem)this.items.get(position)).label);
            ((TextView)row.findViewById(R.id.summary)).setText(((ActionItem)this.items.get(position)).summary);
      }

      return row;
   }
}
