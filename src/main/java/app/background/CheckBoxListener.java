/*
 * Handles a checkbox toggle in one of two ways picked by mode. Mode 0 keeps a DeviceInfo list in
 * step with the box: it adds the payload device when checked and removes its matches through
 * PairMatcher when unchecked. Any other mode passes the JSONObject payload and the new state to
 * the Function2 held in target.
 */
package app.background;

import kotlin.jvm.functions.Function2;
import util.arrays.Checks;
import android.widget.CompoundButton;

import kotlin.collections.CollectionsKt;

import dev.talbera.meldalin.services.GamepadService;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class CheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Decides how target and payload are cast: ArrayList and DeviceInfo for 0, Function2 and
     * JSONObject for any other value.
     */
    public final int mode;
    public final Object target;
    public final Object payload;

    public CheckBoxListener(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.mode) {
            case 0: {
                GamepadService gamepadService = GamepadService.instance;
                ArrayList list = (ArrayList) target;
                DeviceInfo deviceInfo = (DeviceInfo) payload;
                if (z) {
                    if (!list.isEmpty()) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            // A device already in the list with the same descriptor ends the call,
                            // so checking twice adds the device once.
                            if (Checks.areEqual(((DeviceInfo) iterator.next()).descriptor, deviceInfo.descriptor)) {
                                return;
                            }
                        }
                    }
                    list.add(deviceInfo);
                } else {
                    CollectionsKt.removeAll(list, new PairMatcher(deviceInfo, 0));
                }
                return;
            }
            default: {
                Boolean checked = z;
                ((Function2) target).invoke((JSONObject) payload, checked);
                return;
            }
        }
    }
}
