/*
 * Supplies DiffUtil with list sizes, identity checks, content checks and change payloads for three
 * kinds of list, chosen by mode. Mode 0 compares ListItem rows: Bluetooth device holders by name
 * and address, and headers by title. A change in a device's connected flag yields a "status"
 * payload. Mode 1 compares IntentExtraListItem rows by uid and yields a "value" payload when a
 * RadioConfig's isValid or a FormModel's value changes. Any other mode matches rows by reference
 * and uses DiffUtil's default payload. Each of the five callbacks switches on the same mode field,
 * so a new mode must be added to all of them.
 */
package dev.talbera.meldalin.util;

import app.adapters.BluetoothDeviceHolder;
import app.adapters.HeaderItem;
import app.adapters.ListItem;
import app.config.ui.FormModel;
import app.config.ui.IntentExtraListItem;
import app.config.ui.RadioConfig;

import java.util.ArrayList;
import java.util.List;

public final class ListDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final int mode;
    /**
     * Typed as ArrayList while newItems is a List, so modes 0 and 1 cast newItems to ArrayList
     * when reading it.
     */
    public final ArrayList oldItems;
    public final List newItems;

    public ListDiffCallback(List newItems, ArrayList oldItems) {
        // In mode 2 the roles are swapped: the first argument, stored as newItems, is what
        // DiffUtil treats as the old list, and oldItems is the new one.
        this.mode = 2;
        this.newItems = newItems;
        this.oldItems = oldItems;
    }

    public ListDiffCallback(int i, ArrayList arrayList, ArrayList arrayList2) {
        this.mode = i;
        // Mode 1 keeps the caller's lists; other modes copy them, so later edits to the caller's
        // lists do not reach this callback.
        switch (i) {
            case 1:
                this.oldItems = arrayList;
                this.newItems = arrayList2;
                return;
            default:
                this.oldItems = new ArrayList<>(arrayList);
                this.newItems = new ArrayList<>(arrayList2);
                return;
        }
    }

    // new list size
    @Override
    public final int getNewListSize() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.newItems).size();
            case 1:
                return ((ArrayList) this.newItems).size();
            default:
                // Any mode other than 0 or 1 reads oldItems as the new list, matching the swapped
                // roles set up in the constructor.
                return this.oldItems.size();
        }
    }

    // old list size
    @Override
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
                return this.oldItems.size();
            case 1:
                return this.oldItems.size();
            default:
                return this.newItems.size();
        }
    }

    // whether both positions hold the same item
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks this first, and only calls areContentsTheSame and getChangePayload for
        // pairs that return true here.
        switch (this.mode) {
            case 0: {
                ListItem oldItem = (ListItem) this.oldItems.get(oldItemPosition);
                ListItem newItem = (ListItem) ((ArrayList) this.newItems).get(newItemPosition);
                // A device row and a header row never match; mixed or other types fall through to
                // false.
                if (oldItem instanceof BluetoothDeviceHolder && newItem instanceof BluetoothDeviceHolder) {
                    BluetoothDeviceHolder oldDevice = (BluetoothDeviceHolder) oldItem;
                    BluetoothDeviceHolder newDevice = (BluetoothDeviceHolder) newItem;
                    // Name and address must both pass t4.k_2.a, so a device whose name changes is
                    // treated as removed and inserted, not updated.
                    if (t4.k_2.a(oldDevice.name, newDevice.name) && t4.k_2.a(oldDevice.address, newDevice.address)) {
                        return true;
                    }
                } else if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                    return t4.k_2.a(((HeaderItem) oldItem).title, ((HeaderItem) newItem).title);
                }
                return false;
            }
            case 1:
                return t4.k_2.a(((IntentExtraListItem) this.oldItems.get(oldItemPosition)).getUid(), ((IntentExtraListItem) ((ArrayList) this.newItems).get(newItemPosition)).getUid());
            default:
                // A pair matches only when both positions hold the very same object; equal but
                // distinct objects do not match. The indexes go into the swapped lists.
                return this.newItems.get(oldItemPosition) == this.oldItems.get(newItemPosition);
        }
    }

    // whether both positions hold the same contents
    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0: {
                ListItem oldItem = (ListItem) this.oldItems.get(oldItemPosition);
                ListItem newItem = (ListItem) ((ArrayList) this.newItems).get(newItemPosition);
                boolean contentsTheSame;
                // The connected flag is checked here but not in areItemsTheSame, so connecting or
                // disconnecting shows up as a content change of the same row.
                if (oldItem instanceof BluetoothDeviceHolder && newItem instanceof BluetoothDeviceHolder) {
                    BluetoothDeviceHolder oldDevice = (BluetoothDeviceHolder) oldItem;
                    BluetoothDeviceHolder newDevice = (BluetoothDeviceHolder) newItem;
                    contentsTheSame = t4.k_2.a(oldDevice.name, newDevice.name)
                            && t4.k_2.a(oldDevice.address, newDevice.address)
                            && oldDevice.connected == newDevice.connected;
                } else {
                    contentsTheSame = t4.k_2.a(oldItem, newItem);
                }
                return contentsTheSame;
            }
            case 1: {
                IntentExtraListItem oldItem = (IntentExtraListItem) this.oldItems.get(oldItemPosition);
                IntentExtraListItem newItem = (IntentExtraListItem) ((ArrayList) this.newItems).get(newItemPosition);
                // A RadioConfig pair is compared only by isValid and a FormModel pair only by
                // value; other pairs are compared whole.
                return oldItem instanceof RadioConfig && newItem instanceof RadioConfig
                        ? ((RadioConfig) oldItem).isValid == ((RadioConfig) newItem).isValid
                        : oldItem instanceof FormModel && newItem instanceof FormModel
                        ? t4.k_2.a(((FormModel) oldItem).value, ((FormModel) newItem).value)
                        : t4.k_2.a(oldItem, newItem);
            }
            default:
                return t4.k_2.a(this.newItems.get(oldItemPosition), this.oldItems.get(newItemPosition));
        }
    }

    // payload describing what changed between the two items
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0: {
                ListItem oldItem = (ListItem) this.oldItems.get(oldItemPosition);
                ListItem newItem = (ListItem) ((ArrayList) this.newItems).get(newItemPosition);
                // Any difference other than the connected flag returns null, which DiffUtil passes
                // to the adapter as a full rebind.
                return oldItem instanceof BluetoothDeviceHolder && newItem instanceof BluetoothDeviceHolder
                        && ((BluetoothDeviceHolder) oldItem).connected != ((BluetoothDeviceHolder) newItem).connected
                        ? "status" : null;
            }
            case 1: {
                IntentExtraListItem oldItem = (IntentExtraListItem) this.oldItems.get(oldItemPosition);
                IntentExtraListItem newItem = (IntentExtraListItem) ((ArrayList) this.newItems).get(newItemPosition);
                // A payload is offered only when both items have an equal uid and the same
                // concrete class.
                if (t4.k_2.a(oldItem.getUid(), newItem.getUid()) && oldItem.getClass() == newItem.getClass()) {
                    if (oldItem instanceof RadioConfig && newItem instanceof RadioConfig) {
                        // Example: an old RadioConfig with isValid=false and a new one with
                        // isValid=true yield "value".
                        if (((RadioConfig) oldItem).isValid != ((RadioConfig) newItem).isValid) {
                            return "value";
                        }
                    }
                    // Unless both items are FormModel instances, null is returned here.
                    if (!(oldItem instanceof FormModel) || !(newItem instanceof FormModel)) {
                        return null;
                    }
                    if (t4.k_2.a(((FormModel) oldItem).value, ((FormModel) newItem).value)) {
                        return null;
                    }
                    return "value";
                }
                return null;
            }
            default:
                // DiffUtil.Callback's own implementation returns null.
                return super.getChangePayload(oldItemPosition, newItemPosition);
        }
    }
}
