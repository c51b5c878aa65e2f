/*
 * Coroutine body that disconnects the Bluetooth device stored in an action from each profile in
 * BtActions.PROFILE_TYPES. It first resolves the adapter and stops if there is none or it is
 * disabled. It then trims and uppercases the configured address and finds the bonded device with
 * that address. Next it posts a DisconnectTimeoutTask on the handler for 4 s and asks for one
 * proxy per profile, all sharing a single ProfileServiceListener and a pending counter. That
 * listener runs the same task when the last proxy callback closes. A blank address only makes
 * debug log calls about the bonded devices.
 */
package dorrovel;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import util.arrays.Checks;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.entity.DorroVelEntity;

import kotlin.jvm.functions.Function2;

import holder.ValueChangeCallback;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.logging.AppLogger;

import timber.log.Timber;

import app.text.StringUtils2;

public final class ConnectBtDeviceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DorroVelEntity action;
    public final Context context;
    public final Handler handler;

    public ConnectBtDeviceCoroutine(Context context, DorroVelEntity dorroVelEntity, Handler handler, Continuation continuation2) {
        super(2, continuation2);
        this.context = context;
        this.action = dorroVelEntity;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a fresh instance bound to the given continuation and runs its body at once. The
        // scope argument is not used.
        return ((ConnectBtDeviceCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        DorroVelEntity dorroVelEntity = this.action;
        Handler handler = this.handler;
        // Copies context, action and handler into the new instance; the first argument is ignored.
        return new ConnectBtDeviceCoroutine(this.context, dorroVelEntity, handler, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Context context = this.context;
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
        // Falls back to the default adapter when the Bluetooth system service is not available.
        BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        Unit unit = Unit.INSTANCE;
        // With no adapter, it logs and returns without touching any device.
        if (adapter == null) {
            Timber.Forest appLogger = AppLogger.logger;
            appLogger.getClass();
            AppLogger.logFatal(new Object[0]);
            return unit;
        }
        // With the adapter disabled, it warns and stops, so no proxy is requested.
        if (!adapter.isEnabled()) {
            Timber.Forest appLogger2 = AppLogger.logger;
            appLogger2.getClass();
            AppLogger.warn(new Object[0]);
            return unit;
        }
        String address = this.action.getDeviceAddress();
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        // trim the configured address to check whether it is blank
        int end = address.length() - 1;
        int start = 0;
        int atEnd = 0;
        // The first phase advances start past characters <= ' ', then atEnd switches to moving end
        // left. For example, " AA:BB " gives start 1 and end 5, so the text is "AA:BB". An
        // all-blank address pushes start past end and gives an empty string.
        while (start <= end) {
            int isWhitespace;
            if (Checks.compare(address.charAt(atEnd == 0 ? start : end), 32) <= 0) {
                isWhitespace = 1;
            } else {
                isWhitespace = 0;
            }
            if (atEnd == 0) {
                if (isWhitespace == 0) {
                    atEnd = 1;
                    continue;
                }
                start++;
                continue;
            }
            if (isWhitespace == 0) {
                break;
            }
            end--;
        }
        if (address.subSequence(start, end + 1).toString().length() != 0) {
            // Repeats the same trim to get the trimmed text itself.
            int trimmedEnd = address.length() - 1;
            int trimmedStart = 0;
            int trimmingEnd = 0;
            while (trimmedStart <= trimmedEnd) {
                int isBlank;
                if (Checks.compare(address.charAt(trimmingEnd == 0 ? trimmedStart : trimmedEnd), 32) <= 0) {
                    isBlank = 1;
                } else {
                    isBlank = 0;
                }
                if (trimmingEnd == 0) {
                    if (isBlank == 0) {
                        trimmingEnd = 1;
                        continue;
                    }
                    trimmedStart++;
                    continue;
                }
                if (isBlank == 0) {
                    break;
                }
                trimmedEnd--;
            }
            // Uppercases with the default locale. The comparison below ignores case anyway.
            String upperCase = address.subSequence(trimmedStart, trimmedEnd + 1).toString().toUpperCase(Locale.getDefault());
            Checks.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            Iterator<BluetoothDevice> it = bondedDevices.iterator();
            BluetoothDevice bluetoothDevice;
            // Linear search of the bonded set that stops at the first case-insensitive address
            // match, or leaves null when none matches.
            do {
                if (!it.hasNext()) {
                    bluetoothDevice = null;
                    break;
                }
                bluetoothDevice = it.next();
            } while (!StringUtils2.equalsIgnoreCase(bluetoothDevice.getAddress(), upperCase, true));
            // If the address is not among the bonded devices, it warns and stops before any
            // timeout is posted.
            if (bluetoothDevice == null) {
                Timber.Forest appLogger3 = AppLogger.logger;
                appLogger3.getClass();
                AppLogger.warn(new Object[0]);
                return unit;
            }
            ValueChangeCallback valueChangeCallback = new ValueChangeCallback(bluetoothDevice);
            // The counter starts at 3, one for each entry in PROFILE_TYPES. The listener
            // decrements it once per proxy callback.
            AtomicInteger atomicInteger = new AtomicInteger(3);
            AtomicInteger atomicInteger2 = new AtomicInteger(0);
            DisconnectTimeoutTask timeoutTask = new DisconnectTimeoutTask(atomicInteger2, valueChangeCallback);
            // Posted before any proxy is requested, so the task is scheduled even if no callback
            // ever arrives. The listener holds the same task and runs it when the counter reaches
            // zero.
            this.handler.postDelayed(timeoutTask, 4000L);
            ProfileServiceListener profileServiceListener = new ProfileServiceListener(bluetoothDevice, valueChangeCallback, adapter, atomicInteger, timeoutTask);
            // Each request connects asynchronously, and every resulting proxy is delivered to the
            // same listener.
            for (int i : BtActions.PROFILE_TYPES) {
                adapter.getProfileProxy(this.context, profileServiceListener, i);
            }
            return unit;
        }
        Timber.Forest appLogger4 = AppLogger.logger;
        // Blank-address path: it makes one debug log call for the bonded set and one per bonded
        // device, then returns.
        bondedDevices.size();
        appLogger4.getClass();
        AppLogger.debug(new Object[0]);
        for (BluetoothDevice device : bondedDevices) {
            Timber.Forest deviceLogger = AppLogger.logger;
            device.getAddress();
            device.getName();
            deviceLogger.getClass();
            AppLogger.debug(new Object[0]);
        }
        return unit;
    }
}
