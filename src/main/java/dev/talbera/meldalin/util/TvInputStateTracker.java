/*
 * Answers whether one HDMI TV input, or any of them, is in a given state, using process-wide
 * static data. initialize fetches TvInputManager once, records the ids of HDMI inputs in inputIds
 * and their state names in stateMap. isInputInState answers from stateMap when it has entries and
 * otherwise queries the manager directly. reset drops all three, so the next query initializes
 * again. stateMap is guarded by its own lock, and initialize by the tracker's own monitor.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class TvInputStateTracker {
    /**
     * volatile lets the null check outside the lock in initialize see writes made inside it.
     */
    public static volatile TvInputManager tvInputManager;
    public static volatile ArrayList<String> inputIds;
    public static final TvInputStateTracker INSTANCE = new TvInputStateTracker();
    public static final LinkedHashMap<String, String> stateMap = new LinkedHashMap<>();

    public static void reset() {
        tvInputManager = null;
        inputIds = null;
        synchronized (stateMap) {
            stateMap.clear();
        }
        timber.log.Timber.Forest.tag("RecentAppsService");
        P.k_2.k();
    }

    public static String stateName(int state) {
        // Maps TvInputManager input states: 0 is connected, 1 is standby and 2 is disconnected.
        // Any other value becomes an empty string, which on the live path equals only an empty
        // target state.
        if (state == 0) {
            return "connected";
        }
        if (state != 1) {
            if (state != 2) {
                return "";
            }
            return "disconnected";
        }
        return "standby";
    }

    public final boolean isInputInState(Context context, String targetInputId, String targetState) {
        if (tvInputManager == null) {
            timber.log.Timber.Forest.tag("RecentAppsService");
            P.k_2.k();
            initialize(context);
        }
        synchronized (stateMap) {
            // The map is empty when no HDMI inputs were found, or when initialize has published
            // tvInputManager but not yet filled the map. Both cases fall through to live queries.
            if (!stateMap.isEmpty()) {
                // An empty target id means any tracked input may match, and the loop stops at the
                // first match.
                if (targetInputId.isEmpty()) {
                    boolean anyMatch = false;
                    for (String state : stateMap.values()) {
                        if (t4.k_2.a(state, targetState)) {
                            anyMatch = true;
                            break;
                        }
                    }
                    timber.log.Timber.Forest.tag("RecentAppsService");
                    P.k_2.k();
                    return anyMatch;
                }
                boolean matched = t4.k_2.a(stateMap.get(targetInputId), targetState);
                timber.log.Timber.Forest.tag("RecentAppsService");
                P.k_2.k();
                return matched;
            }
        }
        timber.log.Timber.Forest.tag("RecentAppsService");
        P.k_2.k();
        TvInputManager manager = tvInputManager;
        if (manager == null) {
            return false;
        }
        try {
            // A named input is queried alone; otherwise each recorded HDMI id is tried until one
            // is in targetState. Null or empty inputIds gives false, and any exception from the
            // manager is caught and also gives false.
            if (!targetInputId.isEmpty()) {
                return stateName(manager.getInputState(targetInputId)).equals(targetState);
            }
            ArrayList<String> info = inputIds;
            if (info != null && !info.isEmpty()) {
                for (String id : info) {
                    if (stateName(manager.getInputState(id)).equals(targetState)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.Forest.tag("RecentAppsService");
            P.k_2.P();
        }
        return false;
    }

    public final void initialize(Context context) {
        if (tvInputManager == null) {
            synchronized (this) {
                if (tvInputManager != null) {
                    return;
                }
                // "tv_input" is the TV input system service. Where it is unavailable, the method
                // returns with the manager still null, so the next query tries again.
                Object systemService = context.getApplicationContext().getSystemService("tv_input");
                TvInputManager manager = systemService instanceof TvInputManager ? (TvInputManager) systemService : null;
                if (manager == null) {
                    return;
                }
                tvInputManager = manager;
                List<TvInputInfo> list = manager.getTvInputList();
                // Only HDMI inputs are tracked
                ArrayList<TvInputInfo> hdmiInputs = new ArrayList<>();
                for (TvInputInfo input : list) {
                    if (input.getType() == 1007) {
                        hdmiInputs.add(input);
                    }
                }
                // collectionSizeOrDefault sizes the id list to the number of HDMI inputs.
                ArrayList<String> ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(hdmiInputs, 10));
                for (TvInputInfo input : hdmiInputs) {
                    ids.add(input.getId());
                }
                inputIds = ids;

                timber.log.Timber.Forest.tag("RecentAppsService");
                ids.size();
                ids.toString();
                P.k_2.k();
                synchronized (stateMap) {
                    for (String id : ids) {
                        // Each id is read separately, so an exception for one input leaves only
                        // that id out of stateMap and the rest are still recorded.
                        try {
                            String state = stateName(manager.getInputState(id));
                            stateMap.put(id, state);
                            timber.log.Timber.Forest.tag("RecentAppsService");
                            P.k_2.k();
                        } catch (Exception e) {
                            timber.log.Timber.Forest.tag("RecentAppsService");
                            P.k_2.P();
                        }
                    }
                }
            }
        }
    }
}
