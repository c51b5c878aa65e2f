package app.dispatch2;

import java.util.ArrayList;
import java.util.List;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.data.TriggerActionsEntity;
import app.logcat.LogcatEntry;
import dev.talbera.meldalin.models.LogFilter;
import dev.talbera.meldalin.services.AdbLibService;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * ResultHandler's kind 1 (which waits with the file's other kinds on the left-out list), as
 * StateCollector is its kind 0: takes each list of saved macros with a "logcat_entry" constraint
 * (TriggerActionsObserver's query) into the ADB service's logcat triggers.
 */
public final class LogcatTriggerCollector implements FlowCollector<Object> {
    public final AdbLibService service;

    /** kind is ResultHandler's case number for this job (1), as TriggerActionsObserver passes it. */
    public LogcatTriggerCollector(int kind, AdbLibService service) {
        this.service = service;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        load(this.service, (List) value);
        return Unit.INSTANCE;
    }

    /**
     * Rebuilds the service's trigger lists: one entry per "logcat_entry" constraint, with its tag,
     * pattern, match mode (CONTAINS when missing) and debounce (seconds, kept in ms), running the
     * macro of its row. The tags replace the watched tags, and the service (with its logcat
     * reader) starts when there is at least one trigger; the reader runs while there is one
     * (AppSettings.getLogcatTriggersEnabled reads logcatTagCount).
     */
    @SuppressWarnings("unchecked")
    public static void load(AdbLibService service, List macros) {
        ArrayList logcatEntries = service.logcatEntries;
        logcatEntries.clear();
        service.activeLogcatEntries.clear();
        ArrayList<String> logcatTags = new ArrayList<>();
        for (TriggerActionsEntity macro : (List<TriggerActionsEntity>) macros) {
            for (ConstraintEntity constraint : macro.getConstraintList()) {
                if (!"logcat_entry".equals(constraint.getType())) {
                    continue;
                }
                LogcatEntry entry = new LogcatEntry();
                entry.tag = "";
                entry.filter = "";
                entry.type = LogFilter.CONTAINS;
                entry.debounce = 0L;
                for (Extra extra : constraint.getExtras()) {
                    switch (extra.getId()) {
                        case "logcat_entry_debounce": {
                            Long parsed = kotlin.text.StringsKt.toLongOrNull(extra.getData());
                            entry.debounce = parsed != null ? parsed : 0L;
                            break;
                        }
                        case "extra_logcat_entry_filter_type":
                            entry.type = LogFilter.valueOf(extra.getData());
                            break;
                        case "extra_logcat_entry_tag":
                            entry.tag = extra.getData();
                            break;
                        case "extra_logcat_entry_filter":
                            entry.filter = extra.getData();
                            break;
                        default:
                            break;
                    }
                }
                if (entry.debounce > 0L) {
                    entry.debounce = entry.debounce * 1000L;
                }
                logcatTags.add(entry.tag);
                entry.constraintEntryId = macro.getUid();
                logcatEntries.add(entry);
            }
        }
        service.logcatTagCount = logcatTags.size();
        service.refreshEntries();
        service.monitoredTags.clear();
        service.monitoredTags.addAll(logcatTags);
        if (service.logcatTagCount > 0) {
            AdbLibService.start(service);
        }
    }
}
