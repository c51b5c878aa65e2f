/*
 * Coroutine body that lists the device's paired Bluetooth devices as (label, address) pairs,
 * sorted by the comparator from DialogStateHolder(2). invoke builds a fresh instance through
 * create and runs invokeSuspend with Unit, so each call starts from the captured Context. A
 * missing service, adapter or bonded set, or any exception, yields an empty list.
 */
package app.appcache;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class BondedDevicesLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;

    public BondedDevicesLoader(Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BondedDevicesLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new BondedDevicesLoader(this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        BluetoothManager bluetoothManager;
        BluetoothAdapter adapter;
        Set<BluetoothDevice> bondedDevices;
        java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
        android.support.v4.media.session.a_2.Q(obj);
        try {
            // Checked with instanceof rather than cast, so a null or unexpected service object
            // leads to the empty-list return instead of a ClassCastException.
            Object systemService = this.context.getSystemService("bluetooth");
            if (systemService instanceof BluetoothManager) {
                bluetoothManager = (BluetoothManager) systemService;
            } else {
                bluetoothManager = null;
            }
            if (bluetoothManager != null && (adapter = bluetoothManager.getAdapter()) != null && (bondedDevices = adapter.getBondedDevices()) != null) {
                Iterable iterable = bondedDevices;
                // Presized to the bonded set's size because the set is a Collection; 10 is only
                // the fallback for non-collections.
                ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) it.next();
                    String name = bluetoothDevice.getName();
                    // A device with no name falls back to its address, so that device shows its
                    // address in both slots of the pair.
                    if (name == null) {
                        name = bluetoothDevice.getAddress();
                    }
                    String address = bluetoothDevice.getAddress();
                    arrayList.add(new kotlin.Pair(name, address));
                }
                return kotlin.collections.CollectionsKt.sortedWith(arrayList, new DialogStateHolder(2));
            }
            return emptyList;
        } catch (Exception e) {
            // Failures, such as a SecurityException from getBondedDevices when Bluetooth
            // permission is missing, are swallowed after this call and reported as an empty list.
            P.k_2.Q(new Object[0]);
            return emptyList;
        }
    }
}
