/*
 * A RecyclerView adapter that serves four list styles from one class, chosen by mode. Mode 0 shows
 * app rows from an ActionItem list, and mode 1 is a multi-choice list whose checkboxes are backed
 * by a set of selected values. Mode 2 is a single-choice list that compares each value to one
 * selected value, and any other mode builds OptionViewHolder rows that also log the compared
 * values. The untyped fields data, values, selection and host change meaning per mode and are cast
 * back in each method, so constructor and mode must agree. For app rows, showActivityPicker lists
 * a package's activities in a dialog whose choice goes to DialogClickListener.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.actions5.OptionViewHolder;
import app.debug.TaggedHolder;
import app.model.ActionItem;
import app.touch.FocusAnimationListener;
import androidx.core.view.ViewCompat;

import callbacks.ValueChangeCallback;

import choice.CheckedItemViewHolder;
import choice.MultiSelectDialog;

import dev.talbera.meldalin.R;

import app.dialogs.DialogClickListener;

import listeners.ViewActionClickListener;
import listeners.ViewLongClickListener;

import app.logging.AppLogger;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class ActionItemCallback extends RecyclerView.Adapter {
   /**
    * 0 app list, 1 multi-choice, 2 single-choice, anything else option rows; the second and third
    * constructors fix it at 1 and 0, and the first takes it from the caller.
    */
   public final int mode;
   /**
    * Row titles: an ArrayList of ActionItem in mode 0, a CharSequence[] of display entries in the
    * other modes.
    */
   public final Object data;
   /**
    * Per mode: the shared FocusAnimationListener in mode 0, a HashSet copy of the selected value
    * strings in mode 1, or the single selected CharSequence in the other modes.
    */
   public Object selection;
   /**
    * The Fragment, MultiSelectDialog or ValueChangeCallback passed in, depending on the
    * constructor used.
    */
   public final Object host;
   /**
    * In modes 1 and up, a CharSequence[] parallel to data, so values[i] is the stored value for
    * the shown entry data[i]; in mode 0, the Context that showActivityPicker uses.
    */
   public final Object values;

   public ActionItemCallback(Fragment activity, CharSequence[] objects, CharSequence[] values, CharSequence selectedValue, int mode) {
      super();
      this.mode = mode;

      this.host = activity;
      this.data = objects;
      this.values = values;
      this.selection = selectedValue;
   }

   public ActionItemCallback(MultiSelectDialog dialog, CharSequence[] entries, CharSequence[] seq, Set set) {
      super();
      this.mode = 1;
      this.host = dialog;
      this.data = entries;
      this.values = seq;
      this.selection = new HashSet(set);
   }

   public ActionItemCallback(Context ctx, ArrayList items, ValueChangeCallback appListener) {
      super();
      this.mode = 0;
      this.data = items;
      this.values = ctx;
      this.selection = new FocusAnimationListener(ctx, false);
      this.host = (Object)appListener;
   }

   @Override
   public int getItemCount() {
      int mode = this.mode;
      int count = 0;
      switch(mode) {
      case 0:
         // Mode 0 treats a null list as empty; the array modes count the entries in data.
         ArrayList list = (ArrayList)this.data;
         if(list != null) {
            count = list.size();
         }

         return count;
      case 1:
         return ((CharSequence[])this.data).length;
      case 2:
         return ((CharSequence[])this.data).length;
      default:
         return ((CharSequence[])this.data).length;
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      int mode = this.mode;
      ActionItem item;
      String value;
      boolean checked;
      CharSequence[] valueArray;
      CharSequence title;
      switch(mode) {
      case 0:
         item = (ActionItem)((ArrayList)this.data).get(position);
         AppViewHolder appHolder = (AppViewHolder)holder;
         if(item.icon != null) {
            appHolder.icon.setImageDrawable(item.icon);
         }

         appHolder.label.setText(item.label);
         // Only entries of type app or system_app get click and long-click listeners; other rows
         // clear both, since a recycled view may still hold listeners from an app row.
         if(item.type.equals("app") || item.type.equals("system_app")) {
            ViewLongClickListener longClickListener = new ViewLongClickListener(3, this, item);
            appHolder.itemView.setOnLongClickListener(longClickListener);
            appHolder.itemView.setOnClickListener(new ViewActionClickListener(8, this, item));
         } else {
            appHolder.itemView.setOnLongClickListener(null);
            appHolder.itemView.setOnClickListener(null);
         }
         break;
      case 1:
         CheckedItemViewHolder multiHolder = (CheckedItemViewHolder)holder;
         value = ((CharSequence[])this.values)[position].toString();
         // A row is checked when its value string is in the selection set; with values {a, b, c}
         // and selection {b}, only row 1 is checked.
         checked = ((HashSet)this.selection).contains(value);
         multiHolder.checkBox.setChecked(checked);
         title = ((CharSequence[])this.data)[position];
         multiHolder.titleView.setText(title);
         break;
      case 2:
         CheckedItemViewHolder singleHolder = (CheckedItemViewHolder)holder;
         CharSequence selected = (CharSequence)this.selection;
         // TextUtils.equals compares text content and accepts a null selection, in which case no
         // row is checked.
         boolean matches = TextUtils.equals(((CharSequence[])this.values)[position].toString(), selected);
         singleHolder.checkBox.setChecked(matches);
         CharSequence[] entries = (CharSequence[])this.data;
         CharSequence entry = entries[position];
         singleHolder.titleView.setText(entry);
         break;
      default:
         OptionViewHolder optionHolder = (OptionViewHolder)holder;
         Object[] logArgs = new Object[2];
         valueArray = (CharSequence[])this.values;
         logArgs[0] = valueArray[position];
         logArgs[1] = (CharSequence)this.selection;
         AppLogger.instance.getClass();
         TaggedHolder.logFatal(logArgs);
         // Unlike mode 2, this uses the value's own equals against the selection object.
         checked = valueArray[position].equals((CharSequence)this.selection);
         optionHolder.checkBox.setChecked(checked);
         CharSequence optionTitle = ((CharSequence[])this.data)[position];
         optionHolder.titleView.setText(optionTitle);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view;
      switch(this.mode) {
      case 0:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_row, parent, false);
         FocusAnimationListener focusListener = (FocusAnimationListener)this.selection;
         AppViewHolder appHolder = new AppViewHolder(view);
         appHolder.icon = (ImageView)view.findViewById(R.id.cn);
         appHolder.label = (TextView)view.findViewById(R.id.name);
         TextView descView = (TextView)view.findViewById(R.id.desc);
         ViewCompat.setZ(view, 0.0F);
         // Every app row shares the single FocusAnimationListener kept in selection.
         view.setOnFocusChangeListener(focusListener);
         return appHolder;
      case 1:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_list_item, parent, false);
         // Modes 1 and 2 use the same holder type and differ only in the inflated layout.
         return new CheckedItemViewHolder(view, this);
      case 2:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
         return new CheckedItemViewHolder(view, this);
      default:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
         return new OptionViewHolder(view, this);
      }
   }

   /**
    * Opens a dialog listing the activities declared by the item's package; if the package lookup
    * fails or declares no activities, the list is empty and the dialog still opens.
    */
   public void showActivityPicker(ActionItem item) {
      Context context = (Context)this.values;
      ArrayList activities = new ArrayList();
      try {
         String packageName = item.packageName;
         // Flag 1 asks PackageManager to fill in the activities array.
         ActivityInfo[] infos = context.getPackageManager().getPackageInfo(packageName, 1).activities;
         ArrayList found = new ArrayList();
         // a package without activities reports null here
         if(infos != null) {
            for(ActivityInfo info : infos) {
               found.add(info);
            }
         }
         activities = found;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      // The layout, list and inflater fields are set again after construction.
      ActivityListAdapter adapter = new ActivityListAdapter(context, android.R.layout.simple_list_item_2, activities);
      adapter.layoutId = android.R.layout.simple_list_item_2;
      adapter.activities = activities;
      adapter.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
      AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AlertDialog);
      builder.setTitle(R.string.activity_picker);
      // The click listener gets the same activities list and the item, so a chosen index maps
      // straight into that list.
      builder.setAdapter(adapter, new DialogClickListener(this, activities, item, 3));
      builder.create().show();
   }
}
