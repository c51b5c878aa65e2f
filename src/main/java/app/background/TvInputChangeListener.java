/*
 * Reacts to TvInputManager callbacks on behalf of RecentAppsService. When an input is added or
 * removed, TvInputStateTracker is reset and initialized again from the application context. When
 * an input's state changes, the state's name is recorded in the tracker's shared stateMap. The
 * macros of each HDMI entry in the service's hdmiInputs that matches the input id and state name
 * are then run.
 */
package app.background;

import android.media.tv.TvInputManager;

import dev.talbera.meldalin.services.RecentAppsService;

import dev.talbera.meldalin.util.TvActionUtils;

import dev.talbera.meldalin.util.TvInputStateTracker;

import app.entity.HdmiInputEntry;

import app.debug.TaggedHolder;

import app.logging.AppLogger;

import java.util.ArrayList;

import java.util.Map;

public final class TvInputChangeListener
extends TvInputManager.TvInputCallback {
    public final RecentAppsService service;

    public TvInputChangeListener(RecentAppsService recentAppsService) {
        this.service = recentAppsService;
    }

    @Override
    public final void onInputAdded(String inputId) {
        TaggedHolder.logVerbose(new Object[0]);
        TvInputStateTracker tvInputStateTracker = TvInputStateTracker.INSTANCE;
        // Each add or remove rebuilds the tracker: the static reset runs first, and then
        // initialize runs with the application context.
        TvInputStateTracker.reset();
        tvInputStateTracker.initialize(this.service.getApplicationContext());
    }

    @Override
    public final void onInputRemoved(String inputId) {
        TaggedHolder.logVerbose(new Object[0]);
        TvInputStateTracker tvInputStateTracker = TvInputStateTracker.INSTANCE;
        TvInputStateTracker.reset();
        tvInputStateTracker.initialize(this.service.getApplicationContext());
    }

    @Override
    public final void onInputStateChanged(String inputId, int state) {
        TvInputStateTracker tvInputStateTracker = TvInputStateTracker.INSTANCE;
        String stateName = TvInputStateTracker.stateName(state);
        // A state for which stateName returns an empty string is ignored entirely: nothing is
        // stored and no macro runs.
        if (stateName.length() == 0) return;
        TaggedHolder.logVerbose(new Object[0]);
        Map stateMap = TvInputStateTracker.stateMap;
        // The write holds a lock on stateMap itself. A newer state for the same input id replaces
        // the older one.
        synchronized (stateMap) {
            stateMap.put(inputId, stateName);
        }
        AppLogger.INSTANCE.tag("RecentAppsService");
        TaggedHolder.logVerbose();
        RecentAppsService recentAppsService = this.service;
        boolean matched = false;
        // Every matching entry runs its macros, not just the first, and each call passes null as
        // the third argument. matched only decides whether the final log line is written.
        for (HdmiInputEntry hdmiInputEntry : (ArrayList<HdmiInputEntry>) recentAppsService.hdmiInputs) {
            if (!hdmiInputEntry.matches(inputId, stateName)) continue;
            TaggedHolder.logVerbose(new Object[0]);
            TvActionUtils.runMacros(recentAppsService.getApplicationContext(), hdmiInputEntry.getUid(), null);
            matched = true;
        }
        if (matched) return;
        TaggedHolder.logVerbose(new Object[0]);
    }
}
