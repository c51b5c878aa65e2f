// Modes 1 and 2 of the merged list adapter, which nothing makes (no code calls the MultiSelectDialog
// constructor, and no caller passes mode 1 or 2): the multi- and single-choice adapters of
// leanback-preference's list preference dialog (its AdapterMulti, AdapterSingle and ViewHolder),
// copied from the library. Moved here, left out of the build; they are the first commit's lines of
// src/main/java/app/adapters/ActionItemCallback.java, verbatim.
package app.adapters;

import choice.CheckedItemViewHolder;
import choice.MultiSelectDialog;

final class ActionItemCallbackInternals {
// The moved constructor, inside a class of the merged class's name.
public final class ActionItemCallback {
   /**
    * Mode 1 copies the initial set, so toggling never writes into the caller's set.
    */
   public ActionItemCallback(MultiSelectDialog dialog, CharSequence[] entries, CharSequence[] seq, Set set) {
      super();
      this.mode = 1;
      this.host = dialog;
      this.data = entries;
      this.values = seq;
      this.selection = new HashSet(set);
   }

   // The moved cases of getItemCount, onBindViewHolder and onCreateViewHolder, in that order.
   void cases(int mode, RecyclerView.ViewHolder holder, int position, ViewGroup parent) {
      switch(mode) {
      case 1:
         return ((CharSequence[])this.data).length;
      case 2:
         return ((CharSequence[])this.data).length;
      }
      switch(mode) {
      case 1:
         CheckedItemViewHolder multiHolder = (CheckedItemViewHolder)holder;
         // Membership is checked by the value string, not the displayed title.
         value = ((CharSequence[])this.values)[position].toString();
         checked = ((HashSet)this.selection).contains(value);
         multiHolder.checkBox.setChecked(checked);
         title = ((CharSequence[])this.data)[position];
         multiHolder.titleView.setText(title);
         break;
      case 2:
         CheckedItemViewHolder singleHolder = (CheckedItemViewHolder)holder;
         CharSequence selected = (CharSequence)this.selection;
         // TextUtils.equals compares content, and a null selection matches no row.
         boolean matches = TextUtils.equals(((CharSequence[])this.values)[position].toString(), selected);
         singleHolder.checkBox.setChecked(matches);
         CharSequence[] entries = (CharSequence[])this.data;
         CharSequence entry = entries[position];
         singleHolder.titleView.setText(entry);
         break;
      }
      switch(mode) {
      case 1:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_list_item, parent, false);
         return new CheckedItemViewHolder(view, this);
      case 2:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_item, parent, false);
         return new CheckedItemViewHolder(view, this);
      }
   }
}
}
