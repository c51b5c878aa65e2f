/*
 * Routes each value emitted to this callback to one of fourteen handlers, picked by the integer
 * given at construction. Each handler casts the stored receiver and the incoming value to the
 * types it expects, then rebuilds or updates state held on that receiver. That state covers
 * key-binding indexes, logcat watch entries, HDMI input entries with their TV input callback,
 * fragment icon views and a holder's entry list. Nothing is shared between cases, but the case
 * number and receiver type must be paired correctly at construction, because a mismatched cast
 * throws ClassCastException on the first call. Every handler returns VoidResult.INSTANCE unless a
 * nested call reports coroutine suspension.
 */
package app.dispatch2;

import app.async.Resumable;
import app.background.TvInputChangeListener;
import app.binding.ConfigAdbCommandBinding;
import app.binding.ConfigDorroVelBinding;
import app.binding.ConfigRequestBinding;
import app.binding.ConfigTapScreenBinding;
import app.binding.ConfigTcpBinding;
import app.binding.RequestBindingBase;
import app.bindingsupport.BindingFlowObserver;
import app.checks.Checks;
import app.collections.CollectionExtensions;
import app.constraints.Constraint;
import app.constraints.ConstraintEntry;
import app.constraints.ConstraintExtra;
import app.core.ValuePair;
import app.core.VoidResult;
import app.entities.KeyActionEntry;
import app.entities.TbhdmiInputEntry;
import app.flow.CancellableSource;
import app.flow.StateStore;
import app.icons.IconDrawable;
import app.logcat.LogcatEntry;
import app.logging.Logger;
import app.logtree.LogTree;
import app.scheduling.Coroutines;
import app.states.EntryListHolder;
import app.stream.SuspendFunction;
import app.stream.ValueStream;
import app.support.DataClassSupport;
import app.suspension.SuspendState;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.tv.TvInputManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;
import dev.talbera.meldalin.features.requests.ConfigRequestFragment;
import dev.talbera.meldalin.features.shortcuts.ConfigShortcutFragment;
import dev.talbera.meldalin.features.tapscreen.ConfigTapScreenFragment;
import dev.talbera.meldalin.features.tcp.ConfigTcpFragment;
import dev.talbera.meldalin.models.LogFilter;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.TvInputStateTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.collections.CollectionsKt;

/**
 * One implementation of SuspendFunction serves many unrelated callers; the constructor argument
 * decides which branch of invoke runs, so a single instance always performs the same job.
 */
public final class ResultHandler implements SuspendFunction {
    /**
     * Typed as Object because each case needs a different receiver class; the matching case casts
     * it back, for example to KeyBindingRegistry for case 0 or AdbLibService for case 1.
     */
    public final Object receiver;
    /**
     * Selects the branch in invoke; values 0 through 12 have dedicated handlers and any other
     * value falls to the default branch.
     */
    public final int $SwitchCase;

    /**
     * Both fields are final, so a handler's case and receiver are fixed for its whole life.
     */
    public ResultHandler(int i, Object obj) {
        this.$SwitchCase = i;
        this.receiver = obj;
    }

    /**
     * Interprets obj according to the case: a list of entries for cases 0, 1 and the default
     * branch, a pair of lists for case 2, an icon string for cases 6 to 12 and VoidResult for case
     * 5; continuation is only used by cases 4 and 5.
     */
    @Override // app.stream.SuspendFunction
    public final Object invoke(Object obj, Resumable continuation) {
        // Each case is a block of its own, so local names such as fragment or binding can repeat
        // across cases without clashing.
        switch ($SwitchCase) {
            case 0:
                {
                    // Rebuilds the key binding indexes from the updated entries
                    List updatedEntries = (List) obj;
                    ((KeyBindingRegistry) this.receiver).listeners.clear();
                    ((KeyBindingRegistry) this.receiver).listeners.addAll(updatedEntries);
                    // All four indexes are cleared before refilling, so entries removed or
                    // disabled since the previous emission leave no stale keys behind.
                    KeyBindingRegistry registry = (KeyBindingRegistry) this.receiver;
                    registry.boundKeys.clear();
                    registry.boundKeyCodes.clear();
                    registry.combos.clear();
                    registry.sequences.clear();
                    // Each entry is routed by trigger mode: mode 1 to combos, mode 2 to sequences,
                    // and any other mode to the per-device or global key-code sets.
                    for (KeyActionEntry entry : (List<KeyActionEntry>) updatedEntries) {
                        ArrayList triggerKeys = entry.getTriggerKeys();
                        int triggerMode = entry.getTriggerMode();
                        boolean needsKeyCode = true;
                        // Combos compare distinct keys, so duplicates are removed before the size
                        // check. Example: keys [24, 24, 25] become {24, 25}, size 2, and are
                        // added; [24, 24] becomes {24}, size 1, and is skipped. The continue means
                        // a mode-1 entry never reaches the key-code sets, even when disabled.
                        if (triggerMode == 1) {
                            if (entry.isEnabled() && triggerKeys != null
                                    && CollectionExtensions.toSet(triggerKeys).size() >= 2) {
                                CopyOnWriteArrayList combos = registry.combos;
                                Set keySet = CollectionExtensions.toSet(triggerKeys);
                                combos.add(new ValuePair(keySet, entry));
                            }
                            continue;
                        }
                        // Sequences keep order and repeats, so [24, 24] counts as length 2 and is
                        // accepted; fewer than two keys, null keys or a disabled entry adds
                        // nothing, and the entry is still excluded from the key-code sets.
                        if (entry.getTriggerMode() == 2) {
                            if (entry.isEnabled() && triggerKeys != null && triggerKeys.size() >= 2) {
                                CopyOnWriteArrayList sequences = registry.sequences;
                                List keyList = CollectionExtensions.toList(triggerKeys);
                                sequences.add(new ValuePair(keyList, entry));
                            }
                            continue;
                        }
                        // Only entries with a mode other than 1 or 2 reach this scan; a
                        // remote-control constraint binds the key to specific devices instead of
                        // globally.
                        for (Constraint constraint : (ArrayList<Constraint>) entry.getConstraintList()) {
                            if (Checks.areEqual(constraint.getType(), "constraint_remote_control")) {
                                ConstraintExtra deviceExtra = null;
                                for (ConstraintExtra extra : (List<ConstraintExtra>) constraint.getExtras()) {
                                    if (Checks.areEqual(extra.getId(), "extra_device_id")) {
                                        deviceExtra = extra;
                                        break;
                                    }
                                }
                                // Stays null when the constraint has no device extra or its data
                                // is null, in which case no per-device key is added.
                                Iterable deviceIds = null;
                                if (deviceExtra != null) {
                                    String data = deviceExtra.getData();
                                    if (data != null) {
                                        // Device ids are split on the "," delimiter. Example: data
                                        // "devA,devB" with keycode 24 and scancode 115 adds
                                        // "devA:24:115" and "devB:24:115".
                                        deviceIds = Splitter.split(data, new String[]{","});
                                    }
                                }
                                if (deviceIds != null) {
                                    for (String deviceId : (Iterable<String>) deviceIds) {
                                        registry.boundKeys.add(deviceId + ":" + entry.getKeycode() + ":" + entry.getScancode());
                                    }
                                }
                                // Cleared for any remote-control constraint, even one whose device
                                // list was missing, so such an entry ends up in neither boundKeys
                                // nor boundKeyCodes.
                                needsKeyCode = false;
                            }
                        }
                        // Entries without a remote-control constraint are indexed as
                        // "keycode:scancode", for example "24:115", matching any device.
                        if (needsKeyCode) {
                            registry.boundKeyCodes.add(entry.getKeycode() + ":" + entry.getScancode());
                        }
                    }
                    // singleKeys becomes the union of all keys used by any combo. Example: combos
                    // {24, 25} and {25, 26} give {24, 25, 26}.
                    CopyOnWriteArrayList combos = registry.combos;
                    ArrayList comboKeys = new ArrayList<>();
                    for (ValuePair pair : (CopyOnWriteArrayList<ValuePair>) combos) {
                        CollectionsKt.addAll(comboKeys, (Iterable) pair.first);
                    }
                    registry.singleKeys = CollectionExtensions.toSet(comboKeys);
                    // activeKeys is built the same way from every sequence's key list, with
                    // repeats collapsed by the set.
                    CopyOnWriteArrayList sequences = registry.sequences;
                    ArrayList sequenceKeys = new ArrayList<>();
                    for (ValuePair pair : (CopyOnWriteArrayList<ValuePair>) sequences) {
                        CollectionsKt.addAll(sequenceKeys, (Iterable) pair.first);
                    }
                    registry.activeKeys = CollectionExtensions.toSet(sequenceKeys);
                    // Scans sequences for the longest key list; when there are no sequences the
                    // iterator is empty and no comparison runs.
                    Iterator it = registry.sequences.iterator();
                    if (it.hasNext()) {
                        Integer max = ((List) ((ValuePair) it.next()).first).size();
                        while (it.hasNext()) {
                            Integer length = ((List) ((ValuePair) it.next()).first).size();
                            if (max.compareTo(length) < 0) {
                                max = length;
                            }
                        }
                    }
                    return VoidResult.INSTANCE;
                }
            case 1:
                {
                    // The single log argument is the number of config entries received.
                    Object[] args = new Object[1];
                    List configEntries = (List) obj;
                    LogTree.LOGGER.tag("AdbLibService");
                    int size = configEntries.size();
                    args[0] = Integer.valueOf(size);
                    Logger.logFatal(args);
                    // Both the full and the active logcat lists are cleared before rebuilding, so
                    // only constraints in this emission remain.
                    AdbLibService service = (AdbLibService) this.receiver;
                    ArrayList logcatEntries = service.logcatEntries;
                    logcatEntries.clear();
                    service.activeLogcatEntries.clear();
                    ArrayList logcatTags = new ArrayList<>();
                    // A LogcatEntry is created for each constraint of type "logcat_entry", so one
                    // config entry with two such constraints yields two logcat entries.
                    for (ConstraintEntry entry : (List<ConstraintEntry>) configEntries) {
                        for (Constraint constraint : (ArrayList<Constraint>) entry.getConstraintList()) {
                            if (Checks.areEqual(constraint.getType(), "logcat_entry")) {
                                // Defaults apply when an extra is absent: empty tag and filter,
                                // CONTAINS matching and no debounce.
                                LogFilter filterType = LogFilter.CONTAINS;
                                LogcatEntry logcatEntry = new LogcatEntry();
                                logcatEntry.tag = "";
                                logcatEntry.filter = "";
                                logcatEntry.type = filterType;
                                logcatEntry.constraintEntryId = "";
                                logcatEntry.debounce = 0L;
                                for (ConstraintExtra extra : (List<ConstraintExtra>) constraint.getExtras()) {
                                    // Extras are matched by id; unknown ids are ignored, and each
                                    // continue moves on to the next extra.
                                    switch (extra.getId()) {
                                        case "logcat_entry_debounce":
                                            {
                                                // Missing or non-numeric data leaves the debounce at
                                                // 0.
                                                Long parsed = Numbers.toLongOrNull(extra.getData());
                                                logcatEntry.debounce = parsed != null ? parsed.longValue() : 0L;
                                                continue;
                                            }
                                        case "extra_logcat_entry_filter_type":
                                            // The data must exactly match the name of a LogFilter
                                            // constant, because enum valueOf throws on any other
                                            // string.
                                            logcatEntry.type = LogFilter.valueOf(extra.getData());
                                            continue;
                                        case "extra_logcat_entry_tag":
                                            logcatEntry.tag = extra.getData();
                                            continue;
                                        case "extra_logcat_entry_filter":
                                            logcatEntry.filter = extra.getData();
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                                // Debounce is configured in seconds
                                long debounce = logcatEntry.debounce;
                                // Only positive values are scaled. Example: "5" becomes 5000; 0 or
                                // a negative number is kept unchanged.
                                if (debounce > 0L) {
                                    logcatEntry.debounce = debounce * 1000L;
                                }
                                // Tags are collected in constraint order; empty and duplicate tags
                                // are kept, so the count below counts constraints rather than
                                // distinct tags.
                                logcatTags.add(logcatEntry.tag);
                                // Links the logcat entry to the uid of the config entry that owns
                                // it.
                                logcatEntry.constraintEntryId = entry.getUid();
                                logcatEntries.add(logcatEntry);
                            }
                        }
                    }
                    // The count is stored before refreshEntries runs and is reused in the start
                    // condition below.
                    service.logcatTagCount = logcatTags.size();
                    service.refreshEntries();
                    // monitoredTags is emptied first and then refilled from logcatTags in the same
                    // order.
                    service.monitoredTags.clear();
                    Iterator iterator = logcatTags.iterator();
                    ArrayList monitoredTags;
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // Each tag is appended to monitoredTags, which is cleared before the loop.
                        monitoredTags = service.monitoredTags;
                        if (!hasNext) {
                            break;
                        }
                        monitoredTags.add((String) iterator.next());
                    }
                    LogTree.LOGGER.tag("AdbLibService");
                    monitoredTags.size();
                    Objects.toString(monitoredTags);
                    Logger.logVerbose();
                    // The service is started when either connection setting is on or at least one
                    // logcat constraint exists; otherwise this path neither starts nor stops it.
                    if (service.getSettings().keepConnected || service.getSettings().autoConnect
                            || service.logcatTagCount > 0) {
                        AdbLibService.start(service);
                    }
                    return VoidResult.INSTANCE;
                }
            case 2:
                {
                    // first holds the config entries scanned for HDMI constraints; second is only
                    // checked for emptiness when deciding whether to keep the TV input callback.
                    ValuePair lists = (ValuePair) obj;
                    List configEntries = (List) lists.first;
                    List otherEntries = (List) lists.second;
                    configEntries.size();
                    otherEntries.size();
                    Object[] args = new Object[0];
                    Logger.logVerbose(args);
                    RecentAppsService service = (RecentAppsService) this.receiver;
                    // Rebuilt from scratch on every emission, so removed HDMI constraints
                    // disappear.
                    ArrayList hdmiEntries = service.hdmiInputEntries;
                    hdmiEntries.clear();
                    for (ConstraintEntry entry : (List<ConstraintEntry>) configEntries) {
                        for (Constraint constraint : (ArrayList<Constraint>) entry.getConstraintList()) {
                            if (Checks.areEqual(constraint.getType(), "hdmi_input")) {
                                String uid = entry.getUid();
                                TbhdmiInputEntry hdmiEntry = new TbhdmiInputEntry(uid, 14);
                                for (ConstraintExtra extra : (List<ConstraintExtra>) constraint.getExtras()) {
                                    String id = extra.getId();
                                    // Only the input id and state extras are read; if an id
                                    // repeats, the later extra overwrites the earlier value.
                                    if (Checks.areEqual(id, "hdmi_input_id")) {
                                        hdmiEntry.setInputId(extra.getData());
                                        continue;
                                    }
                                    if (Checks.areEqual(id, "hdmi_input_state")) {
                                        hdmiEntry.setState(extra.getData());
                                    }
                                }
                                // One TbhdmiInputEntry is added for each "hdmi_input" constraint,
                                // carrying the owning entry's uid.
                                hdmiEntries.add(hdmiEntry);
                            }
                        }
                    }
                    hdmiEntries.size();
                    Object[] args1 = new Object[0];
                    Logger.logVerbose(args1);
                    boolean empty = configEntries.isEmpty();
                    TvInputManager manager = null;
                    // The callback is removed only when both lists are empty; a non-empty second
                    // list alone keeps it registered.
                    if (empty && otherEntries.isEmpty()) {
                        // Nothing to watch any more: drop the TV input callback
                        TvInputChangeListener callback = service.tvInputCallback;
                        if (callback != null) {
                            TvInputManager inputManager = service.tvInputManager;
                            if (inputManager != null) {
                                inputManager.unregisterCallback(callback);
                            }
                        }
                        // Both fields are nulled even if unregistering was skipped, so the next
                        // non-empty emission registers a fresh callback.
                        service.tvInputCallback = null;
                        service.tvInputManager = null;
                        Object[] args2 = new Object[0];
                        Logger.logVerbose(args2);
                    } else if (service.tvInputCallback == null) {
                        Object systemService = service.getSystemService("tv_input");
                        // If the "tv_input" system service is missing or of another type, manager
                        // stays null and a warning is logged instead of registering.
                        if (systemService instanceof TvInputManager) {
                            manager = (TvInputManager) systemService;
                        }
                        if (manager == null) {
                            Logger.logWarning();
                        } else {
                            service.tvInputManager = manager;
                            // The state tracker is initialised with the application context before
                            // the callback is created and can start delivering events.
                            TvInputStateTracker.INSTANCE.initialize(service.getApplicationContext());
                            TvInputChangeListener callback = service.tvInputCallback = new TvInputChangeListener(service);
                            Looper mainLooper = Looper.getMainLooper();
                            // A Handler on the main looper makes TvInputManager deliver callback
                            // events on the main thread.
                            manager.registerCallback(callback, new Handler(mainLooper));
                            Logger.logVerbose();
                        }
                    }
                    return VoidResult.INSTANCE;
                }
            case 3:
                {
                    // When listener.get() returns null, only listener.a() is called; otherwise
                    // binding.k() runs only if the binding's k flag is false and binding.i returns
                    // true for the listener's field id and stream.
                    BindingFlowObserver observer = (BindingFlowObserver) this.receiver;
                    androidx.databinding.k_2 listener = (androidx.databinding.k_2) observer.listener;
                    androidx.databinding.g_2 binding = (androidx.databinding.g_2) listener.get();
                    if (binding == null) {
                        listener.a();
                    }
                    if (binding != null) {
                        androidx.databinding.k_2 currentListener = (androidx.databinding.k_2) observer.listener;
                        int fieldId = currentListener.b;
                        ValueStream target = currentListener.c;
                        if (!binding.k && binding.i(fieldId, 0, target)) {
                            binding.k();
                        }
                    }
                    return VoidResult.INSTANCE;
                }
            case 4:
                {
                    androidx.lifecycle.N_2 scope = (androidx.lifecycle.N_2) this.receiver;
                    androidx.lifecycle.M_2 block = new androidx.lifecycle.M_2(scope, obj, null);
                    // Runs the block in the context held by scope.b; if withContext suspends, the
                    // suspension marker is returned so the caller resumes later, and any completed
                    // result is replaced by VoidResult.
                    Object result = Coroutines.withContext(scope.b, block, continuation);
                    SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                    Object unit = VoidResult.INSTANCE;
                    if (result != suspended) {
                        result = unit;
                    }
                    return result == suspended ? result : unit;
                }
            case 5:
                {
                    VoidResult it = (VoidResult) obj;
                    StateStore store = (StateStore) this.receiver;
                    // When the store's current source is a CancellableSource, no collection
                    // happens and VoidResult is returned.
                    boolean cancelled = store.source.getCurrent() instanceof CancellableSource;
                    Object result = VoidResult.INSTANCE;
                    if (!cancelled) {
                        // Collects with true as the flag; only a COROUTINE_SUSPENDED result is
                        // passed back, and any other result becomes VoidResult.
                        Object collected = StateStore.collect(store, true, continuation);
                        if (collected == SuspendState.COROUTINE_SUSPENDED) {
                            result = collected;
                        }
                    }
                    return result;
                }
            case 6:
                {
                    // Icons not starting with the case-sensitive "cachefile:" prefix are built as
                    // IconDrawable tinted with R.color.text; cached icons are loaded from disk by
                    // Glide into the same badge view.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ConfigAdbCommandFragment fragment = (ConfigAdbCommandFragment) this.receiver;
                    Logger.logFatal();
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        // The fragment's binding must be non-null here, so this handler relies on
                        // the fragment's view still existing when the icon arrives.
                        ConfigAdbCommandBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.badgeView.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The internal files directory is used only when external storage is not
                        // mounted and is removable; in every other case the external files
                        // directory is used.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        ConfigAdbCommandBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.badgeView);
                    }
                    return VoidResult.INSTANCE;
                }
            case 7:
                {
                    // Follows the same icon rules as the ADB command case, but the target is the
                    // DorroVel fragment's iconView.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ConfigDorroVelFragment fragment = (ConfigDorroVelFragment) this.receiver;
                    Logger.logFatal();
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        ConfigDorroVelBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.iconView.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The same storage choice applies: the internal directory only when
                        // external storage is unmounted and removable.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        ConfigDorroVelBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.iconView);
                    }
                    return VoidResult.INSTANCE;
                }
            case 8:
                {
                    // Logs the call, then hands the whole icon string to the fragment's showIcon,
                    // which does its own display.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ((ConfigInputEventFragment) this.receiver).showIcon(icon);
                    return VoidResult.INSTANCE;
                }
            case 9:
                {
                    // Follows the same icon rules; the image goes into the request fragment's
                    // logoImage.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ConfigRequestFragment fragment = (ConfigRequestFragment) this.receiver;
                    Logger.logFatal();
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        ConfigRequestBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.logoImage.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The same storage choice: the internal directory only when external
                        // storage is unmounted and removable.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        // Builds the cached icon path exactly as the other icon cases do, so every
                        // fragment reads from the same custom_icons folder.
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        ConfigRequestBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.logoImage);
                    }
                    return VoidResult.INSTANCE;
                }
            case 10:
                {
                    // Follows the same icon rules, targeting clearIcon on the shortcut fragment's
                    // RequestBindingBase binding.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ConfigShortcutFragment fragment = (ConfigShortcutFragment) this.receiver;
                    Logger.logFatal();
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        RequestBindingBase binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.clearIcon.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The same storage choice: the internal directory only when external
                        // storage is unmounted and removable.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        RequestBindingBase binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.clearIcon);
                    }
                    return VoidResult.INSTANCE;
                }
            case 11:
                {
                    // Follows the same icon rules for the tap-screen fragment, targeting its
                    // clearIcon view.
                    String icon = (String) obj;
                    Object[] args = new Object[0];
                    Logger.logFatal(args);
                    ConfigTapScreenFragment fragment = (ConfigTapScreenFragment) this.receiver;
                    Logger.logFatal();
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        ConfigTapScreenBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.clearIcon.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The same storage choice: the internal directory only when external
                        // storage is unmounted and removable.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        ConfigTapScreenBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.clearIcon);
                    }
                    return VoidResult.INSTANCE;
                }
            case 12:
                {
                    // Unlike the other icon cases, this one logs nothing before updating the TCP
                    // fragment's closeIcon.
                    String icon = (String) obj;
                    ConfigTcpFragment fragment = (ConfigTcpFragment) this.receiver;
                    if (!Strings.startsWith(icon, "cachefile:", false)) {
                        Context context = fragment.requireContext();
                        Drawable drawable = new IconDrawable(context, icon);
                        drawable.setTint(ContextCompat.getColor(fragment.requireContext(), R.color.text));
                        ConfigTcpBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        binding.closeIcon.setImageDrawable(drawable);
                    } else {
                        Context context = fragment.requireContext();
                        boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                        String missingPath = null;
                        File filesDir;
                        // The same storage choice: the internal directory only when external
                        // storage is unmounted and removable.
                        if (!mounted && Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                        String iconPath = DataClassSupport.concat(filesDir != null ? filesDir.getPath() : missingPath,
                                "/custom_icons/", Strings.replace(icon, "cachefile://", ""));
                        // Glide loads the file path asynchronously into closeIcon, and the binding
                        // is checked just before the target is set.
                        RequestBuilder request = Glide.with(fragment.requireContext()).load(iconPath);
                        ConfigTcpBinding binding = fragment.binding;
                        Checks.checkNotNull(binding);
                        request.into(binding.closeIcon);
                    }
                    return VoidResult.INSTANCE;
                }
            default:
                {
                    // Reached by any case number outside 0 to 12; the emitted list replaces the
                    // holder's entries field.
                    List statesList = (List) obj;
                    ((EntryListHolder) this.receiver).entries = statesList;
                    return VoidResult.INSTANCE;
                }
        }
    }
}
