package app.tasks2;

import android.os.Handler;

import app.bridge.ResponseWriter;
import app.parcel.assets.MotionEvent2;
import app.hid.InputController;
import app.hid.InputDeviceRegistry;
import app.logging.Logger2;
import network.TcpClient;
import app.server.InputServer;

import dev.talbera.meldalin.EventForwarder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes raw input events per device (type, code, value) to a forwarder when one is set, and
 * otherwise to local mouse, gamepad, key or touch output. Its state is static and unsynchronized
 * except for the device map.
 */
public final class InputDispatcher {
    public static D4.C_2 axisSink;
    public static float pendingDeltaX;
    public static float pendingDeltaY;
    public static Float lastX;
    public static Float lastY;
    public static Long lastTimeMillis;
    public static boolean enabled;
    public static final InputDispatcher INSTANCE = new InputDispatcher();
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicBoolean paused = new AtomicBoolean(false);
    public static final AtomicBoolean suspended = new AtomicBoolean(false);
    public static final AtomicBoolean idle = new AtomicBoolean(true);
    public static final Map devices = Collections.synchronizedMap(new LinkedHashMap());
    public static final LinkedHashSet grabbedPaths = new LinkedHashSet();
    public static final LinkedHashMap axisData = new LinkedHashMap();
    public static final I4.c_2 scope = D4.z_2.b(K4.d_2.n.plus(D4.z_2.d()));
    public static final LinkedHashMap slotStates = new LinkedHashMap();
    public static final LinkedHashMap lastSlotIds = new LinkedHashMap();
    public static int pendingCode = -1;
    public static final Object keyMappings = kotlin.collections.MapsKt.mapOf(new e4.g_2[]{new e4.g_2(114, 25), new e4.g_2(115, 24)});
    public static final Set ignoredCodes = kotlin.collections.ArraysKt.toSet(new Integer[]{19, 20, 21, 22, 24, 25, 67, 112});
    public static final Object keyCodeMap = kotlin.collections.MapsKt.mapOf(new e4.g_2[]{new e4.g_2(288, 4), new e4.g_2(289, 1), new e4.g_2(290, 0), new e4.g_2(291, 3), new e4.g_2(294, 6), new e4.g_2(295, 7), new e4.g_2(296, 10), new e4.g_2(297, 11), new e4.g_2(298, 13), new e4.g_2(299, 14)});
    public static final InputServer listener = new InputServer(14);

    /**
     * The type is 0 for a sync report, 1 for key, 2 for relative, 3 for absolute and 4 for misc.
     * Touch slots and relative deltas are only buffered until a type 0 event flushes them.
     */
    public static void dispatchEvent(String device, int type, int code, int value, int flags, String source, int mappedKey) {
        LinkedHashMap deviceSlots = slotStates;
        Map slots = (Map) deviceSlots.get(device);
        if (slots == null) {
            slots = new LinkedHashMap();
            deviceSlots.put(device, slots);
        }
        if (type == 0) {
            try {
                // A relative-pointer sync sends the accumulated X/Y once and zeroes it. A sync
                // with no movement sends nothing.
                if ((flags & 8194) == 8194) {
                    if (!(Math.abs(pendingDeltaX) > 0.0f) && !(Math.abs(pendingDeltaY) > 0.0f)) {
                        return;
                    }
                    InputServer inputServer = InputDeviceRegistry.server;
                    float deltaX = pendingDeltaX;
                    float deltaY = pendingDeltaY;
                    synchronized (inputServer) {
                        inputServer.sendMouseState(0, (int) deltaX, (int) deltaY, 0, 0);
                    }
                    pendingDeltaX = 0.0f;
                    pendingDeltaY = 0.0f;
                    return;
                }
                if ((flags & 4098) != 4098) {
                    return;
                }
                // Each slot is flushed in order: a pending down is sent once, an up is sent and
                // the slot removed, and otherwise a dirty, down slot sends a move.
                Iterator it = slots.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    int slotId = ((Number) entry.getKey()).intValue();
                    SlotState slotState = (SlotState) entry.getValue();
                    int action = slotState.action;
                    if (action == 0 && !slotState.down) {
                        sendTouch(slotState.x, slotState.y, 0, slotId);
                        slotState.down = true;
                        slotState.action = -1;
                    } else if (action == 1) {
                        sendTouch(slotState.x, slotState.y, 1, slotId);
                        it.remove();
                    } else if (slotState.dirty && slotState.down) {
                        sendTouch(slotState.x, slotState.y, 2, slotId);
                        slotState.dirty = false;
                    }
                }
                return;
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
                return;
            }
        }
        if (type == 1) {
            // Codes 272 to 279 are mouse buttons, so code minus 272 gives the button index (272
            // gives 0, 274 gives 2).
            if (272 <= code && code < 280) {
                try {
                    Object result = e4.n_2.a;
                    try {
                        EventForwarder forwarder = InputHub.eventForwarder;
                        if (forwarder != null) {
                            forwarder.forwardMotion(code, value, flags, source);
                        } else {
                            result = null;
                        }
                    } catch (Throwable th) {
                        result = android.support.v4.media.session.a_2.p(th);
                    }
                    // handled locally when nothing forwarded the event
                    if ((!(result instanceof e4.h) ? result : null) == null) {
                        InputDeviceRegistry.server.setMouseButton(0, value >= 1, code - 272);
                    }
                } catch (Throwable th) {
                    android.support.v4.media.session.a_2.p(th);
                }
                return;
            }
            try {
                // Code 330 marks touch contact on the current slot, with value 1 meaning down
                // (action 0) and anything else meaning up (action 1). It is ignored until a slot
                // has been selected.
                if (code == 330) {
                    Integer slotId = (Integer) lastSlotIds.get(device);
                    if (slotId != null) {
                        Object slot = slots.get(slotId);
                        if (slot == null) {
                            slot = new SlotState();
                            slots.put(slotId, slot);
                        }
                        ((SlotState) slot).action = value == 1 ? 0 : 1;
                    }
                    return;
                }
                int keyAction = value >= 1 ? 0 : 1;
                if (code == 240) {
                    // A scan code captured by a type 4 code 4 event takes over from the key code,
                    // and it is used only for this event before being reset to -1.
                    int pending = pendingCode;
                    int scanCode = pending > 0 ? pending : code;
                    try {
                        EventForwarder forwarder = InputHub.eventForwarder;
                        if (forwarder != null) {
                            forwarder.forwardKey(-code, keyAction, scanCode, flags, source);
                        }
                    } catch (Throwable th) {
                        android.support.v4.media.session.a_2.p(th);
                    }
                } else {
                    int keyCode = mappedKey > 0 ? mappedKey : -code;
                    int scanCode;
                    // The pending scan code applies only when no mapped key overrides the raw
                    // code.
                    if (keyCode != -code || (scanCode = pendingCode) <= 0) {
                        scanCode = code;
                    }
                    Object result = e4.n_2.a;
                    try {
                        EventForwarder forwarder = InputHub.eventForwarder;
                        if (forwarder != null) {
                            forwarder.forwardKey(keyCode, keyAction, scanCode, flags, source);
                        } else {
                            result = null;
                        }
                    } catch (Throwable th) {
                        result = android.support.v4.media.session.a_2.p(th);
                    }
                    if ((!(result instanceof e4.h) ? result : null) == null) {
                        // Either flag combination marks a gamepad source. Codes 292 and 293 go out
                        // as axes, and the rest become button bits through mapKeyCode.
                        if ((flags & 1025) == 1025 || (flags & 16777232) == 16777232) {
                            if (code == 292 || code == 293) {
                                InputDeviceRegistry.server.setAxisValue(code, value);
                                return;
                            }
                            Integer button = mapKeyCode(code);
                            if (button != null) {
                                InputDeviceRegistry.server.setButtonBit(button, value >= 1);
                            }
                        } else {
                            int localKey = mappedKey > 0 ? mappedKey : 0;
                            InputServer inputServer = InputHub.server;
                            InputServer.injectKey(localKey, keyAction, ignoredCodes.contains(mappedKey) ? 1 : 0, flags);
                        }
                    }
                }
                // This reset is skipped by the early return for codes 292 and 293, so a pending
                // scan code survives those.
                pendingCode = -1;
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            return;
        }
        if (type == 2) {
            if ((flags & 8194) != 8194) {
                return;
            }
            if (code == 0) {
                // The values are replaced rather than added, so only the last delta before a sync
                // is sent.
                pendingDeltaX = value;
                return;
            }
            if (code == 1) {
                pendingDeltaY = value;
                return;
            }
            // Code 8 is the wheel, and it is sent at once rather than being buffered for the sync.
            if (code != 8) {
                return;
            }
            try {
                Object result = e4.n_2.a;
                try {
                    EventForwarder forwarder = InputHub.eventForwarder;
                    if (forwarder != null) {
                        forwarder.forwardMotion(code, value, flags, source);
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    result = android.support.v4.media.session.a_2.p(th);
                }
                if ((!(result instanceof e4.h) ? result : null) == null) {
                    InputServer inputServer = InputDeviceRegistry.server;
                    synchronized (inputServer) {
                        inputServer.sendMouseState(0, 0, 0, value, 0);
                        InputController inputController = InputDeviceRegistry.controller;
                        if (inputController != null) {
                            inputController.delay(10);
                        }
                    }
                }
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            return;
        }
        if (type == 3) {
            try {
                // The first absolute event from a device selects slot 0, for devices that never
                // report a slot explicitly.
                if (!lastSlotIds.containsKey(device)) {
                    lastSlotIds.put(device, 0);
                    if (slots.get(0) == null) {
                        slots.put(0, new SlotState());
                    }
                }
                Map axes = (Map) axisData.get(device);
                if (axes == null) {
                    // The first absolute event for a device only starts loading its axis ranges
                    // and is then dropped. Later events use the cached ranges.
                    loadAxisData(device);
                    return;
                }
                if (code != 47) {
                    if (code != 57) {
                        if (code != 53) {
                            if (code != 54) {
                                // The value is read as unsigned 32-bit, so a negative int becomes
                                // a large positive long.
                                long rawValue = value & 4294967295L;
                                e4.l_2 axisRange = (e4.l_2) axes.get(code);
                                if (axisRange == null) {
                                    return;
                                }
                                long center = ((Number) axisRange.l).longValue();
                                long min = ((Number) axisRange.m).longValue();
                                long max = ((Number) axisRange.n).longValue();
                                float normalized = -1.0f;
                                // An axis with a negative minimum is treated as a two-state axis,
                                // where raw 0 gives 0, raw 1 gives 1 and any other value gives -1.
                                if (min < 0) {
                                    if (rawValue == 0) {
                                        normalized = 0.0f;
                                    } else if (rawValue == 1) {
                                        normalized = 1.0f;
                                    }
                                } else if (rawValue != center) {
                                    if (rawValue >= max) {
                                        normalized = 1.0f;
                                    } else if (min == center) {
                                        // An axis whose center equals its minimum maps to 0..1, so
                                        // raw 128 with a range of 0..255 gives about 0.5.
                                        // Otherwise the axis maps to -1..1.
                                        normalized = (float) rawValue / (max - min);
                                    } else if (rawValue != min) {
                                        normalized = (float) rawValue / (max - min) * 2 - 1;
                                    }
                                } else {
                                    normalized = 0.0f;
                                }
                                Object result = e4.n_2.a;
                                try {
                                    EventForwarder forwarder = InputHub.eventForwarder;
                                    if (forwarder != null) {
                                        forwarder.forwardMotion(code, normalized, flags, source);
                                    } else {
                                        result = null;
                                    }
                                } catch (Throwable th) {
                                    result = android.support.v4.media.session.a_2.p(th);
                                }
                                if ((!(result instanceof e4.h) ? result : null) == null && ((flags & 1025) == 1025 || (flags & 16777232) == 16777232)) {
                                    InputDeviceRegistry.server.setAxisValue(code, normalized);
                                }
                            } else {
                                Integer slotId = (Integer) lastSlotIds.get(device);
                                if (slotId != null) {
                                    e4.l_2 axisRange = (e4.l_2) axes.get(code);
                                    if (axisRange != null) {
                                        long max = ((Number) axisRange.n).longValue();
                                        SlotState slotState = (SlotState) slots.get(slotId.intValue());
                                        if (slotState != null) {
                                            // The touch position is a fraction of the axis
                                            // maximum, so 540 with a maximum of 1080 gives 0.5.
                                            slotState.y = (float) value / max;
                                            slotState.dirty = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            Integer slotId = (Integer) lastSlotIds.get(device);
                            if (slotId != null) {
                                e4.l_2 axisRange = (e4.l_2) axes.get(code);
                                if (axisRange != null) {
                                    long max = ((Number) axisRange.n).longValue();
                                    SlotState slotState = (SlotState) slots.get(slotId.intValue());
                                    if (slotState != null) {
                                        slotState.x = (float) value / max;
                                        slotState.dirty = true;
                                    }
                                }
                            }
                        }
                    } else {
                        Integer slotId = (Integer) lastSlotIds.get(device);
                        if (slotId != null) {
                            Object slot = slots.get(slotId);
                            if (slot == null) {
                                slot = new SlotState();
                                slots.put(slotId, slot);
                            }
                            ((SlotState) slot).action = value >= 0 ? 0 : 1;
                        }
                    }
                    return;
                }
                // When the slot changes, a pending move on the old slot is sent first, so it is
                // not merged into the next slot's data.
                Integer currentSlot = (Integer) lastSlotIds.get(device);
                if (currentSlot != null && currentSlot.intValue() != value) {
                    SlotState slotState = (SlotState) slots.get(currentSlot);
                    if (slotState != null && slotState.dirty && slotState.action == -1) {
                        sendTouch(slotState.x, slotState.y, 2, currentSlot.intValue());
                        slotState.dirty = false;
                    }
                }
                lastSlotIds.put(device, value);
                if (slots.get(value) == null) {
                    slots.put(value, new SlotState());
                }
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            return;
        }
        if (type == 4 && code == 4) {
            pendingCode = value;
        }
    }

    public static void loadAxisData(String device) {
        try {
            // Ranges are stored only for a non-empty response without the word "error" that
            // carries an "axes" array. On failure nothing is cached, so the next event tries
            // again.
            String response = ResponseWriter.request("native?getAxisInfo=".concat(B4.l_2.F0(device)));
            if (response.length() > 0 && !B4.l_2.i0(response, "error", false)) {
                JSONArray axes = new JSONObject(response).optJSONArray("axes");
                if (axes != null) {
                    Map map = new LinkedHashMap();
                    int length = axes.length();
                    for (int index = 0; index < length; index++) {
                        JSONObject axis = axes.getJSONObject(index);
                        int code = axis.getInt("code");
                        long value = axis.getLong("value");
                        long min = axis.getLong("min");
                        long max = axis.getLong("max");
                        map.put(code, new e4.l_2(value, min, max));
                    }
                    axisData.put(device, map);
                    Logger2.a("Loaded axis data for device " + device + ": " + map.size() + " axes");
                }
            }
        } catch (Exception e) {
            Logger2.c("Error getting axis data for device " + device + ": " + e.getMessage(), null);
        }
    }

    /**
     * Codes 288 to 303 use the table, where an unlisted code gives null. Codes 304 to 318 map to
     * button 304 minus code (305 gives 1).
     */
    public static Integer mapKeyCode(int code) {
        if (288 <= code && code < 304) {
            return (Integer) ((Map) keyCodeMap).get(code);
        }
        if (304 <= code && code < 319) {
            return code - 304;
        }
        return null;
    }

    public static void sendTouch(float x, float y, int action, int pointerId) throws IOException {
        // In this mode only pointer 0 is sent, as relative deltas. Down and up carry zero
        // coordinates.
        if (enabled && pointerId == 0) {
            long currentTimeMillis = System.currentTimeMillis();
            if (action == 0) {
                lastX = x;
                lastY = y;
                lastTimeMillis = currentTimeMillis;
                TcpClient tcpClient = InputHub.client;
                if (tcpClient != null) {
                    tcpClient.send("1x=0&y=0&action=0&id=0");
                }
                return;
            }
            if (action == 1) {
                TcpClient tcpClient = InputHub.client;
                if (tcpClient != null) {
                    tcpClient.send("1x=0&y=0&action=1&id=0");
                }
                lastX = null;
                lastY = null;
                lastTimeMillis = null;
                return;
            }
            if (action != 2) {
                return;
            }
            Long lastTime = lastTimeMillis;
            // movements are throttled to one every 16 ms
            if (currentTimeMillis - (lastTime != null ? lastTime.longValue() : currentTimeMillis) >= 16) {
                Float previousX = lastX;
                float startX = previousX != null ? previousX.floatValue() : x;
                Float previousY = lastY;
                float startY = previousY != null ? previousY.floatValue() : y;
                // Deltas are the normalized difference times 1000. A move of less than 1 unit is
                // held back and keeps the old reference point, so it adds up with later moves.
                float scale = 1000;
                float deltaX = (x - startX) * scale;
                float deltaY = (y - startY) * scale;
                if (!(Math.hypot(deltaX, deltaY) < 1.0d)) {
                    TcpClient tcpClient = InputHub.client;
                    if (tcpClient != null) {
                        tcpClient.send("1x=" + deltaX + "&y=" + deltaY + "&action=2&id=0");
                    }
                    lastX = x;
                    lastY = y;
                    lastTimeMillis = currentTimeMillis;
                }
            }
            return;
        }
        InputServer inputServer = InputHub.server;
        if (InputHub.client == null) {
            // With no client connected, motion is injected locally.
            InputServer.injectMotion(new MotionEvent2(action, pointerId, 0, 0, 0.0f, x, y, 0.0f, 0.0f, 0.0f, 0.0f, 124924), false);
            return;
        }
        // While the menu is active, only pointer 0 is used, as a menu pointer position, and no
        // touch is sent.
        if (MenuDatabase.active.get()) {
            if (pointerId == 0) {
                e4.g_2 point = InputServer.toScreenPoint(x, y);
                float pointX = ((Number) point.l).floatValue();
                float pointY = ((Number) point.m).floatValue();
                MenuDatabase menuDatabase = InputServer.getMenuDatabase();
                Handler handler = menuDatabase.handler;
                if (handler != null) {
                    handler.post(new PointerRunnable(menuDatabase, pointX, pointY, 0));
                }
            }
            return;
        }
        TcpClient tcpClient = InputHub.client;
        if (tcpClient != null) {
            tcpClient.send("2x=" + x + "&y=" + y + "&action=" + action + "&id=" + pointerId);
        }
    }

    /**
     * The mask bits clear the matching arguments, as with default parameters. Matching takes the
     * first device by id, path or name. The flag changes only when grabDevice returns 0.
     */
    public static void setGrab(int deviceId, String path, String name, boolean grab, boolean toggle, int mask) {
        if ((mask & 1) != 0) {
            deviceId = -1;
        }
        Object found = null;
        if ((mask & 2) != 0) {
            path = null;
        }
        if ((mask & 4) != 0) {
            name = null;
        }
        if ((mask & 16) != 0) {
            toggle = false;
        }
        synchronized (devices) {
        Iterator it = devices.values().iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ConfigIntentViewModel deviceInfo = (ConfigIntentViewModel) next;
            Integer id;
            if (deviceId >= 0 && (id = deviceInfo.deviceId) != null && id.intValue() == deviceId
                    || (path != null && path.length() != 0 && deviceInfo.path.equals(path)
                    || name != null && name.length() != 0 && t4.k_2.a(deviceInfo.name, name))) {
                found = next;
                break;
            }
        }
        }
        ConfigIntentViewModel deviceInfo = (ConfigIntentViewModel) found;
        if (deviceInfo != null) {
            if (toggle) {
                grab = !deviceInfo.grabbed;
            }
            if (deviceInfo.grabbed != grab) {
                String devicePath = deviceInfo.path;
                if (ResponseWriter.grabDevice(grab ? 1 : 0, devicePath) == 0) {
                    deviceInfo.grabbed = grab;
                    Logger2.a("Updated grab for Device ID: " + deviceInfo.deviceId + ", Path: " + devicePath + ", Grab: " + grab);
                }
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        InputDispatcher.enabled = enabled;
    }

    public static void start() {
        if (started.compareAndSet(false, true)) {
            ResponseWriter.addListener(listener);
        }
    }

    public static void stop(boolean force) {
        // Release goes ahead only if this call actually stopped a running dispatcher, and only
        // when it is neither paused nor suspended unless forced.
        if ((!paused.get() && !suspended.get() || force) && started.compareAndSet(true, false)) {
            ReleaseAllNodesCommand releaseCommand = new ReleaseAllNodesCommand(2, null);
            D4.z_2.v(scope, null, releaseCommand, 3).n(new A4.m_2(23));
        }
    }

    public static void stopAll(InputDispatcher inputDispatcher) {
        inputDispatcher.getClass();
        stop(false);
    }

    public final void clearGrabs(boolean clear) {
        LinkedHashSet paths = grabbedPaths;
        Iterator it = paths.iterator();
        while (it.hasNext()) {
            // Mask 16 turns toggling off, so each grabbed name is released, not flipped.
            setGrab(-1, null, (String) it.next(), false, false, 16);
        }
        if (clear) {
            paths.clear();
        }
        paused.set(false);
        stop(false);
    }
}
