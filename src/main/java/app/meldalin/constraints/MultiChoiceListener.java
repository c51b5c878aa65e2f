/*
 * Keeps a collection in step with the rows ticked in a multi-choice dialog, using which as the
 * index of the clicked row. Kind 0 adds or removes the clicked label in a Set of strings. Any
 * other kind reads the clicked DeviceInfo from selected and updates the chosen list held in items,
 * matching entries by descriptor.
 */
package app.meldalin.constraints;

import util.arrays.Checks;
import android.content.DialogInterface;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;


public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Object items;
    public final int kind;
    /**
     * For kind 0 this is a Set, and for other kinds it is an ArrayList of the offered rows. The
     * casts in onClick depend on this.
     */
    public final Collection selected;

    public MultiChoiceListener(Collection collection, Object obj, int kind) {
        this.kind = kind;
        this.selected = collection;
        this.items = obj;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        switch (this.kind) {
            case 0:
                // A Set ignores a repeated add and a remove of a label it does not hold, so
                // repeated events leave it unchanged.
                if (isChecked) {
                    ((Set) this.selected).add(((String[]) this.items)[which]);
                    break;
                } else {
                    ((Set) this.selected).remove(((String[]) this.items)[which]);
                    break;
                }
            default:
                app.background.DeviceInfo deviceInfo = (app.background.DeviceInfo) ((ArrayList) this.selected).get(which);
                ArrayList arrayList = (ArrayList) this.items;
                if (!isChecked) {
                    // Unticking removes every chosen entry whose descriptor equals the clicked one
                    // under Checks.areEqual, so duplicates are cleared together.
                    CollectionsKt.removeAll(arrayList, device -> Checks.areEqual(((app.background.DeviceInfo) device).descriptor, deviceInfo.descriptor));
                    break;
                } else {
                    // add only if no entry with the same id is present yet
                    boolean notPresent = true;
                    if (!arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            if (Checks.areEqual(((app.background.DeviceInfo) it.next()).descriptor, deviceInfo.descriptor)) {
                                notPresent = false;
                                break;
                            }
                        }
                    }
                    // For example, with chosen [A] and a ticked row whose descriptor equals A's,
                    // nothing is added. A row with a new descriptor is appended at the end.
                    if (notPresent) {
                        arrayList.add(deviceInfo);
                        break;
                    }
                }
                break;
        }
    }
}
