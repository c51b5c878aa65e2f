package app.dispatch2;

import android.media.tv.TvInputManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.background.TvInputChangeListener;
import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.entity.HdmiInputEntry;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.TvInputStateTracker;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * ResultHandler's kind 2 (which waits with the file's other kinds on the left-out list), as
 * LogcatTriggerCollector is its kind 1: takes each pair of (enabled macros with an "hdmi_input"
 * constraint, enabled remaps with one) that ActionsSyncCoroutine joins into the service's HDMI-input
 * triggers, and keeps the TV input callback (TvInputChangeListener) registered while either list
 * has entries.
 */
public final class HdmiTriggerCollector implements FlowCollector<Object> {
    public final RecentAppsService service;

    /** kind is ResultHandler's case number for this job (2), as ActionsSyncCoroutine passes it. */
    public HdmiTriggerCollector(int kind, RecentAppsService service) {
        this.service = service;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object emit(Object value, Continuation continuation) {
        Pair lists = (Pair) value;
        List<TriggerActionsEntity> macros = (List<TriggerActionsEntity>) lists.getFirst();
        List otherEntries = (List) lists.getSecond();
        ArrayList hdmiEntries = service.hdmiInputEntries;
        hdmiEntries.clear();
        // One entry per "hdmi_input" constraint: its input id (empty for any input) and state.
        for (TriggerActionsEntity macro : macros) {
            for (ConstraintEntity constraint : macro.getConstraintList()) {
                if (!"hdmi_input".equals(constraint.getType())) {
                    continue;
                }
                HdmiInputEntry entry = new HdmiInputEntry(macro.getUid(), 14);
                for (Extra extra : constraint.getExtras()) {
                    if ("hdmi_input_id".equals(extra.getId())) {
                        entry.setInputId(extra.getData());
                    } else if ("hdmi_input_state".equals(extra.getId())) {
                        entry.setState(extra.getData());
                    }
                }
                hdmiEntries.add(entry);
            }
        }
        if (macros.isEmpty() && otherEntries.isEmpty()) {
            // Nothing to watch any more: the TV input callback is dropped.
            if (service.tvInputCallback != null && service.tvInputManager != null) {
                service.tvInputManager.unregisterCallback(service.tvInputCallback);
            }
            service.tvInputCallback = null;
            service.tvInputManager = null;
        } else if (service.tvInputCallback == null) {
            Object systemService = service.getSystemService("tv_input");
            if (systemService instanceof TvInputManager) {
                service.tvInputManager = (TvInputManager) systemService;
                TvInputStateTracker.INSTANCE.initialize(service.getApplicationContext());
                service.tvInputCallback = new TvInputChangeListener(service);
                service.tvInputManager.registerCallback(service.tvInputCallback, new Handler(Looper.getMainLooper()));
            }
        }
        return Unit.INSTANCE;
    }
}
