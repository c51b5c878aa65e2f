/*
 * Decides what happens to each incoming key event. handleKeyEvent first checks capture mode,
 * detection mode and controller dismissal, then picks the overlay that owns the key, remembering
 * that choice from press to release. It then routes the key to the cursor, a dialog window, a
 * panel's media handling, combo and sequence tracking, or the binding queue. Combo tracking
 * buffers presses in pressedKeys, sequenceKeys and pendingEvents under a 500 ms window kept in
 * delayedRunner, and runCombo or finishSequence closes that window. Per-key state is keyed by an
 * integer identity that handleKeyEvent, keyIdentity and queueKey compute alike, and work touching
 * shared key state runs on the one-at-a-time keyScope.
 */
package app.dispatch2;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.channels.Channel;
import app.data.MenuEntity;
import app.entity.ActionEntity;
import text.MultiToggleListener;
import app.text.StringUtils2;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import app.bundles.BundleFactory;
import timing.DelayedRunner;
import util.arrays.Checks;
import app.model.Action;
import app.model.ActionConfig;
import app.model.ShortcutUtils;

import android.accessibilityservice.AccessibilityService;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.Window;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.ConfigShortcutBinding;
import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.ui.CursorLayout;
import dev.talbera.meldalin.util.ToastUtil;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class KeyHandler {

    public final Context context;
    public final CoroutineScope keyScope;       // single-thread for state
    public final CoroutineScope cursorScope;    // main-thread for UI
    /**
     * Both channels get the capacity argument Integer.MAX_VALUE. handleMediaKey puts ActionRunner
     * work into actionChannel with the non-suspending offer call, so the key callback does not
     * wait on whoever consumes it.
     */
    public final Channel keyChannel = android.support.v4.media.session.a_2.d(Integer.MAX_VALUE, 6, null);
    public final Channel actionChannel = android.support.v4.media.session.a_2.d(Integer.MAX_VALUE, 6, null);
    /**
     * When set, performBack uses its global back action; while null, back is sent as key code 4
     * through ShortcutUtils instead.
     */
    public KeyAccessibilityService accessibilityService;
    public final Lazy lazyGroups;
    public final CopyOnWriteArrayList listeners;
    /**
     * Device-scoped bindings as strings "descriptor:identity:scanCode", with -1 in place of the
     * scan code to match any scan code; they are consulted only for events that carry an
     * InputDevice.
     */
    public final LinkedHashSet boundKeys;
    /**
     * Device-independent bindings as "identity:scanCode" or "identity:-1"; a key counts as bound
     * when either form, or a device-scoped form in boundKeys, is present.
     */
    public final LinkedHashSet boundKeyCodes;
    /**
     * Pairs of a Set of key identities and the ActionEntity to run; a press fires a combo when the
     * pressed keys equal its set exactly.
     */
    public final CopyOnWriteArrayList combos;
    /**
     * Pairs of an ordered List of key identities and its ActionEntity; on each tracked release the
     * list is compared with the tail of sequenceKeys.
     */
    public final CopyOnWriteArrayList sequences;
    /**
     * Volatile and replaced as a whole rather than edited. handleComboKey acts on a key only if
     * its identity is in singleKeys or activeKeys, and callers skip combo handling entirely when
     * both are empty; both start as the same empty set.
     */
    public volatile Set singleKeys;
    public volatile Set activeKeys;
    /**
     * Identities pressed since the combo window opened, in press order; runCombo and
     * finishSequence clear it.
     */
    public final LinkedHashSet pressedKeys;
    /**
     * Identities that combo tracking sees as still down: added on a tracked press, removed on
     * release, and emptied when finishSequence takes its snapshot.
     */
    public final HashSet heldKeys;
    /**
     * Identities in release order within the current window; registered sequences are matched
     * against its tail.
     */
    public final ArrayList sequenceKeys;
    /**
     * Copies of tracked press and release events, wrapped with their helper and cursor flags, kept
     * for replay when neither a combo nor a sequence fires.
     */
    public final ArrayList pendingEvents;
    /**
     * Keys that were still held when a combo fired; further presses and the release of such a key
     * are swallowed, and the release removes the entry.
     */
    public final HashSet consumedKeys;
    /**
     * Identity to Boolean, written by finishSequence for keys still held when the window closed
     * and read once by the key's release: true lets the release reach the binding check, anything
     * else swallows it.
     */
    public final HashMap keyResults;
    /**
     * Every cancel and schedule of the combo window in delayedRunner uses this one tag, so there
     * is a single window for all keys.
     */
    public final String comboWindowTag;
    public final Lazy lazyRepeat;
    public final Lazy settingsHolder;
    public final Lazy panelsHolder;
    public int repeatCount;
    public int pendingAction;
    public long lastKeyTime;
    public final Handler mainHandler;
    public final DelayedRunner delayedRunner;
    public static volatile KeyHandler instance;
    public static final KeyHandlerCompanion Companion = new KeyHandlerCompanion();
    /** The companion under the name some callers use. */
    public static final KeyHandlerCompanion lock = Companion;
    /**
     * Overlay chosen when a key goes down and reused for its release, so both halves reach the
     * same overlay even if overlays open or close in between; a release resets it to null.
     */
    public PanelType currentTarget;
    public boolean longPressActive;
    public boolean captureActive;
    public ActionConfig dialogAction;
    public ActionConfig lastAction;
    public boolean keyReceiverActive;
    /** The state of the key-receiver switch in the remap screen's header (ClickHandler sets it on a click). */
    public boolean switchChecked;
    /**
     * When set, the next back release aimed at the cursor, dialpad, pending dialog or pin overlay
     * is swallowed and the flag cleared, instead of closing that overlay.
     */
    public boolean skipNextRelease;
    public boolean eventDetectActive;

    /** The one KeyHandler of the process. */
    public static KeyHandler getInstance(Context context) {
        return Companion.getInstance(context);
    }

    /**
     * Static entry point: useGamepad becomes helperMode, and the null device name makes
     * handleKeyEvent take the descriptor from the event's InputDevice.
     */
    public static boolean handleKey(KeyHandler kh, KeyEvent event, boolean useGamepad, boolean cursorFocused) {
        return kh.handleKeyEvent(event, useGamepad, cursorFocused, null);
    }

    public KeyHandler(Context context) {
        this.context = context;
        // Each scope gets its own job, so cancelling one scope's job leaves the other scopes
        // running.
        CompletableJob keyJob = CoroutineLauncher.newJob();
        CompletableJob cursorJob = CoroutineLauncher.newJob();
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
        // limitedParallelism(1) on the IO dispatcher means the coroutines launched on keyScope
        // (ComboRunner, DeviceEventRecorder, QueueKeyTask and the startup task) never run at the
        // same time.
        this.keyScope = CoroutineLauncher.newScope(
                BundleFactory.combine(ioDispatcher.limitedParallelism(1, null), keyJob));
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        mainDispatcher.limitedParallelism(1, null);
        this.cursorScope = CoroutineLauncher.newScope(
                BundleFactory.combine(mainDispatcher, cursorJob));
        // No field keeps watcherScope, so no method in this class cancels it or launches into it
        // after construction.
        CoroutineScope watcherScope = CoroutineLauncher.newScope(
                BundleFactory.combine(ioDispatcher, CoroutineLauncher.newJob()));
        // The four lazies come from ServiceFactory with indexes 0 to 3; panels() and settings()
        // resolve indexes 2 and 3 on their first call and get the same object afterwards.
        this.lazyGroups = kotlin.LazyKt.lazy(new ServiceFactory(this, 0));
        this.listeners = new CopyOnWriteArrayList();
        this.boundKeys = new LinkedHashSet();
        this.boundKeyCodes = new LinkedHashSet();
        this.combos = new CopyOnWriteArrayList();
        this.sequences = new CopyOnWriteArrayList();
        this.singleKeys = SetsKt.emptySet();
        this.activeKeys = this.singleKeys;
        this.pressedKeys = new LinkedHashSet();
        this.heldKeys = new HashSet();
        this.sequenceKeys = new ArrayList();
        this.pendingEvents = new ArrayList();
        this.consumedKeys = new HashSet();
        this.keyResults = new HashMap();
        this.comboWindowTag = "combo_seq_window";
        this.lazyRepeat = kotlin.LazyKt.lazy(new ServiceFactory(this, 1));

        CoroutineScope keyScope = this.keyScope;
        CoroutineLauncher.launch(keyScope, ioDispatcher, new PanelRetryLambda(this, null), 2);
        CoroutineScope globalScope = this.cursorScope;
        CoroutineLauncher.launch(globalScope, mainDispatcher, new IndexedAction(this, null), 2);

        // EventWatcher and StateCollector run on the unrestricted IO dispatcher, outside the
        // one-at-a-time keyScope.
        CoroutineLauncher.launch(watcherScope, null, new EventWatcher(this, null), 3);
        CoroutineLauncher.launch(watcherScope, null, new StateCollector(this, null), 3);

        this.panelsHolder = kotlin.LazyKt.lazy(new ServiceFactory(this, 2));
        this.settingsHolder = kotlin.LazyKt.lazy(new ServiceFactory(this, 3));
        this.mainHandler = new Handler(Looper.getMainLooper());
        // One runner holds the combo window, the dialog arrow repeats and the per-key tasks, each
        // addressed by its tag string.
        this.delayedRunner = new DelayedRunner(5);
    }

    /**
     * The tag "dialog_repeat_<keyCode>" must match the one handleKeyEvent and repeatWindowKey
     * schedule under, or the repeat keeps firing; key code 21 gives "dialog_repeat_21".
     */
    public final void cancelDialogRepeat(int keyCode) {
        String tag = "dialog_repeat_" + keyCode;
        this.delayedRunner.cancel(tag);
    }

    /*  execute a multi-key combo action */
    public final void runCombo(ActionEntity actionEntity, String deviceDescriptor) {
        // Cancelling the combo window first means its pending timer cannot fire after the combo
        // has taken over the buffered keys.
        DelayedRunner runner = this.delayedRunner;
        String tag = this.comboWindowTag;
        runner.cancel(tag);

        // Still physically held keys become consumed — so their ACTION_UP is swallowed
        HashSet consumed = this.consumedKeys;
        // consumedKeys is replaced, not merged: only the keys held at this moment have their later
        // release swallowed.
        consumed.clear();
        HashSet held = this.heldKeys;
        consumed.addAll(held);

        // Cancel the pending per-key tasks of the held keys
        Iterator iterator = held.iterator();
        while (iterator.hasNext()) {
            // Per-key tasks are tagged with the decimal identity, so identity 96 cancels the task
            // tagged "96".
            int heldKey = ((Number) iterator.next()).intValue();
            String tag1 = String.valueOf(heldKey);
            runner.cancelKey(tag1);
        }

        // Clearing the buffers drops the buffered events, so the keys that formed the combo are
        // never replayed as single presses.
        this.pressedKeys.clear();
        this.sequenceKeys.clear();
        this.pendingEvents.clear();

        CoroutineScope globalScope = this.keyScope;
        // The combo's action runs on keyScope after the buffers are already empty.
        CoroutineLauncher.launch(globalScope, null, new ComboRunner(actionEntity, this, deviceDescriptor, null), 3);
    }

    /*  window expired or combo ended → decide combo vs dispatch */
    public final void finishSequence(String deviceDescriptor) {
        // The window is cancelled for both callers: the timer that expired and the direct call
        // from handleComboKey when nothing can still match.
        String tag = this.comboWindowTag;
        this.delayedRunner.cancel(tag);
        ArrayList events = this.pendingEvents;
        boolean empty = events.isEmpty();
        ArrayList enteredKeys = this.sequenceKeys;
        LinkedHashSet pressed = this.pressedKeys;
        // With nothing buffered the window just resets; heldKeys is left alone, so keys still down
        // keep counting as held.
        if (empty) {
            pressed.clear();
            enteredKeys.clear();
            events.clear();
            return;
        } else {
            // Snapshot events and held state before clearing
            ArrayList eventsSnapshot = new ArrayList(events);
            HashSet held = this.heldKeys;
            // Copies are needed because the live collections are cleared next while the replay
            // coroutine runs later on the main thread.
            HashSet heldSnapshot = new HashSet(held);
            pressed.clear();
            enteredKeys.clear();
            events.clear();
            held.clear();

            if (!eventsSnapshot.isEmpty()) {
                CoroutineScope cursorScope = this.cursorScope;
                // KeyEventDispatcher receives the snapshot in arrival order, each event with its
                // own helper and cursor flags, on the main-thread cursorScope.
                KeyEventDispatcher coroutine = new KeyEventDispatcher(eventsSnapshot, this, deviceDescriptor, null);
                CoroutineLauncher.launch(cursorScope, null, coroutine, 3);
            }

            // For each key still held, remember whether its last press is bound; this decides its ACTION_UP
            Iterator iterator = heldSnapshot.iterator();
            while (iterator.hasNext()) {
                int heldKey = ((Number) iterator.next()).intValue();
                // Scanning backwards finds the latest ACTION_DOWN with this identity; keyIdentity
                // must produce the integer handleKeyEvent used, or nothing matches. Example: held
                // {96} and events [down 96, up 96, down 96] picks the last down of 96.
                ListIterator listIterator = eventsSnapshot.listIterator(eventsSnapshot.size());
                Object lastMatch = null;
                while (listIterator.hasPrevious()) {
                    Object prev = listIterator.previous();
                    if (((DeviceNameFragment) prev).event.getAction() == 0) {
                        if (keyIdentity(((DeviceNameFragment) prev).event) != heldKey) continue;
                        lastMatch = prev;
                        break;
                    }
                }
                DeviceNameFragment matchedEvent = (DeviceNameFragment) lastMatch;
                HashMap hashMap = this.keyResults;
                // False is stored when no buffered press matches, so that key's release is
                // swallowed; true sends the release on to the binding check.
                hashMap.put(Integer.valueOf(heldKey),
                        matchedEvent != null
                            && this.isBoundKey(heldKey, matchedEvent.event, deviceDescriptor));
            }
        }
    }

    public final AppSettings settings() {
        return (AppSettings) this.settingsHolder.getValue();
    }

    public final OverlayController panels() {
        return (OverlayController) this.panelsHolder.getValue();
    }

    /**
     * Returns true when combo tracking has taken the event, false to let handleKeyEvent continue
     * to the binding check; keys outside singleKeys and activeKeys always get false. Presses are
     * buffered and either fire an exact combo at once or open a 500 ms window; releases are
     * matched against sequences, longest tail first, and then either keep waiting or close the
     * window.
     */
    public final boolean handleComboKey(KeyEvent event, int originalKeyCode, String deviceDescriptor, boolean helperMode, boolean cursorFocused) {
        boolean result = false;

        if (this.singleKeys.contains(Integer.valueOf(originalKeyCode)) || this.activeKeys.contains(Integer.valueOf(originalKeyCode))) {
            int action = event.getAction();

            // Action 0 is ACTION_DOWN and 1 is ACTION_UP; any other action (such as
            // ACTION_MULTIPLE) falls through with false.
            if (action != 0) {
                if (action == 1) {
                    // The release leaves heldKeys whichever branch then decides the result.
                    this.heldKeys.remove(Integer.valueOf(originalKeyCode));
                    if (this.consumedKeys.contains(Integer.valueOf(originalKeyCode))) {
                        this.consumedKeys.remove(Integer.valueOf(originalKeyCode));
                        result = true;
                    } else if (this.keyResults.containsKey(Integer.valueOf(originalKeyCode))) {
                        Object cached = this.keyResults.remove(Integer.valueOf(originalKeyCode));
                        // areEqual against TRUE maps a cached true to false, so the binding check
                        // handles the release, and a cached false or null to true, so the release
                        // is swallowed.
                        result = !Checks.areEqual(cached, Boolean.TRUE);
                    } else if (this.pressedKeys.contains(Integer.valueOf(originalKeyCode))) {
                        // The KeyEvent copy constructor gives the buffer its own event object for
                        // the later replay.
                        this.pendingEvents.add(new DeviceNameFragment(new KeyEvent(event), helperMode, cursorFocused));
                        this.sequenceKeys.add(Integer.valueOf(originalKeyCode));

                        // Check if the entered keys complete a registered sequence; the longest one wins
                        CopyOnWriteArrayList sequenceList = this.sequences;
                        ArrayList matchingSequences = new ArrayList();
                        Iterator iterator = sequenceList.iterator();
                        int longestMatchLen = 0;
                        Object longestEntry = null;
                        while (iterator.hasNext()) {
                            Object seqEntry = iterator.next();
                            Pair seqData = (Pair) seqEntry;
                            // Only sequences no longer than the entered keys can match the tail.
                            // Example: entered [A, B, C] and sequence [B, C] gives startIndex 1,
                            // tail [B, C], a match.
                            if (this.sequenceKeys.size() >= ((List) seqData.getFirst()).size()) {
                                // Match the tail of our tracked keys against the sequence keys
                                ArrayList enteredKeys = this.sequenceKeys;
                                int startIndex = enteredKeys.size() - ((List) seqData.getFirst()).size();
                                int endIndex = this.sequenceKeys.size();
                                List tail = enteredKeys.subList(startIndex, endIndex);
                                if (Checks.areEqual(tail, seqData.getFirst())) {
                                    matchingSequences.add(seqEntry);
                                }
                            }
                        }
                        // Keeps the longest match; on equal lengths the earliest entry in
                        // sequences stays. Example: [B, C] and [A, B, C] both match, and length 3
                        // wins.
                        Iterator iterator2 = matchingSequences.iterator();
                        if (iterator2.hasNext()) {
                            longestEntry = iterator2.next();
                            if (iterator2.hasNext()) {
                                Pair firstData = (Pair) longestEntry;
                                longestMatchLen = ((List) firstData.getFirst()).size();
                                do {
                                    Object candidateEntry = iterator2.next();
                                    Pair candidateData = (Pair) candidateEntry;
                                    int candidateLen = ((List) candidateData.getFirst()).size();
                                    if (longestMatchLen < candidateLen) {
                                        longestMatchLen = candidateLen;
                                        longestEntry = candidateEntry;
                                    }
                                } while (iterator2.hasNext());
                            }
                        }

                        Pair topMatch = (Pair) longestEntry;
                        if (topMatch != null) {
                            // A matched sequence runs like a combo: runCombo clears the buffers
                            // and marks the keys still down as consumed.
                            this.runCombo((ActionEntity) topMatch.getSecond(), deviceDescriptor);
                            result = true;
                        } else {
                            // Check if the pressed keys could still be part of a combo
                            CopyOnWriteArrayList comboList = this.combos;
                            // hasExactMatch becomes true for the first combo whose key set
                            // contains every pressed key, or for any combo when pressedKeys is
                            // empty, so an unfinished chord keeps the window open.
                            boolean hasExactMatch = false;
                            boolean prefixMatched = false;
                            if (comboList == null || !comboList.isEmpty()) {
                                Iterator iterator3 = comboList.iterator();
                                while (iterator3.hasNext()) {
                                    Object comboEntry = iterator3.next();
                                    Pair comboData = (Pair) comboEntry;
                                    boolean allKeysInCombo = true;
                                    if (this.pressedKeys != null && !this.pressedKeys.isEmpty()) {
                                        Iterator iterator4 = this.pressedKeys.iterator();
                                        while (true) {
                                            if (!iterator4.hasNext()) {
                                                break;
                                            }
                                            int pressedKey = ((Number) iterator4.next()).intValue();
                                            if (!((Set) comboData.getFirst()).contains(pressedKey)) {
                                                allKeysInCombo = false;
                                                break;
                                            }
                                        }
                                        if (!allKeysInCombo) continue;
                                    }
                                    hasExactMatch = true;
                                    break;
                                }
                            }

                            // Check if we could still match a sequence (start of one)
                            CopyOnWriteArrayList sequenceList2 = this.sequences;
                            if (sequenceList2 == null || sequenceList2.isEmpty()) {
                                prefixMatched = false;
                            } else {
                                Iterator iterator6 = sequenceList2.iterator();
                                while (true) {
                                    if (!iterator6.hasNext()) {
                                        break;
                                    }
                                    Object nextEntry = iterator6.next();
                                    Pair nextData = (Pair) nextEntry;
                                    // Only strictly longer sequences whose first entries equal
                                    // sequenceKeys count as still in progress. Example: entered
                                    // [A] and sequence [A, B] gives prefix [A], a match.
                                    if (((List) nextData.getFirst()).size() > this.sequenceKeys.size()) {
                                        int subListEnd = this.sequenceKeys.size();
                                        List subList2 = ((List) nextData.getFirst()).subList(0, subListEnd);
                                        if (Checks.areEqual(subList2, this.sequenceKeys)) {
                                            prefixMatched = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            boolean hasPartialSequence = prefixMatched;

                            // No combos and no sequences — finish immediately
                            if (!hasExactMatch && !hasPartialSequence) {
                                // Returns true because this release, like the other buffered
                                // events, is delivered by finishSequence's replay rather than
                                // passed on here.
                                this.finishSequence(deviceDescriptor);
                                result = true;
                            } else {
                                // Still possible combos or sequences — wait for more input
                                DelayedRunner runner = this.delayedRunner;
                                String tag = this.comboWindowTag;
                                // Math.max(300L, 500L) yields 500, so the window closes 500 ms
                                // after this release unless something cancels it.
                                long ms = Math.max(300L, 500L);

                                // The listener scheduled here under comboWindowTag is the timer
                                // that runCombo and finishSequence cancel.
                                runner.schedule(tag, ms, new MultiToggleListener(2, this, deviceDescriptor));
                                result = true;
                            }
                        }
                    }
                }
            } else if (event.getRepeatCount() > 0) {
                result = true;
            } else if (this.consumedKeys.contains(Integer.valueOf(originalKeyCode))) {
                this.heldKeys.add(Integer.valueOf(originalKeyCode));
                result = true;
            } else if (!this.keyResults.containsKey(Integer.valueOf(originalKeyCode))) {
                this.heldKeys.add(Integer.valueOf(originalKeyCode));
                this.pressedKeys.add(Integer.valueOf(originalKeyCode));
                this.pendingEvents.add(new DeviceNameFragment(new KeyEvent(event), helperMode, cursorFocused));

                // Check if all currently pressed keys match a combo exactly
                CopyOnWriteArrayList comboList2 = this.combos;
                Object matchedCombo = null;
                Iterator iterator5 = comboList2.iterator();
                while (iterator5.hasNext()) {
                    Object comboEntry2 = iterator5.next();
                    Pair candidateCombo = (Pair) comboEntry2;
                    boolean matches = true;
                    // Equal size plus containsAll means set equality. Example: pressed {A, B}
                    // fires combo {A, B}, while {A, B, C} only keeps the window open.
                    if (((Set) candidateCombo.getFirst()).size() == this.pressedKeys.size()) {
                        if (!((Set) candidateCombo.getFirst()).containsAll(this.pressedKeys)) {
                            matches = false;
                        }
                        if (matches) {
                            matchedCombo = comboEntry2;
                            break;
                        }
                    }
                }

                Pair comboMatchData = (Pair) matchedCombo;
                if (comboMatchData != null) {
                    // The press completes a combo, so it fires at once without waiting for the
                    // window.
                    this.runCombo((ActionEntity) comboMatchData.getSecond(), deviceDescriptor);
                    result = true;
                } else {
                    // Wait for further keys of a combo or sequence
                    DelayedRunner runner2 = this.delayedRunner;
                    String tag = this.comboWindowTag;
                    // An unmatched press opens the 500 ms window; a later release may match a
                    // sequence or close the window early.
                    long ms = Math.max(300L, 500L);
                    runner2.schedule(tag, ms, new MultiToggleListener(2, this, deviceDescriptor));
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Runs only when the config has a click action, and resets pendingAction to 0 in every case.
     * Back (key code 4) closes the top overlay the way handleMenuAction does, except when no
     * overlay is open.
     */
    public final void handleDpad(ActionConfig actionConfig, int keyCode, boolean useMediaControlState) {
        if (actionConfig.clickAction != null) {
            if (keyCode == 4) {
                OverlayController overlay = this.panels();
                AppSettings appSettings = this.settings();
                PanelType excludePanel = appSettings.cursorCloseOnSameButton
                        ? PanelType.CURSOR : null;
                PanelType topPanel = overlay.findTopPanel(excludePanel);

                if (topPanel == PanelType.DIALPAD) {
                    this.panels().dismissDialpad();
                } else if (topPanel == PanelType.DIALOG) {
                    // A dialog without dialogPending is not dismissed; the back goes to the system
                    // instead.
                    boolean hasDialogPending = this.panels().dialogPending;
                    if (!hasDialogPending) {
                        this.performBack();
                    } else {
                        this.panels().dismissDialog();
                    }
                } else if (topPanel == PanelType.PANEL) {
                    // Hiding the panel also sets lastAction.state to 3, the same value the panel
                    // back path in handleKeyEvent writes.
                    this.panels().hidePanel(false);
                    ActionConfig localLastAction = this.lastAction;
                    if (localLastAction != null) {
                        localLastAction.state = 3;
                    }
                } else if (topPanel == PanelType.CURSOR) {
                    this.panels().hideCursor();
                } else {
                    // With no overlay open, remapBackButtonSinglePress runs the click action in
                    // place of a system back.
                    boolean remapSinglePress = this.settings().remapBackButtonSinglePress;
                    if (actionConfig.clickAction != null && remapSinglePress) {
                        this.sendAction(actionConfig, 0, 0);
                    } else {
                        this.performBack();
                    }
                }
            } else {
                // For other keys, useMediaControlState toggles the panel type stored in
                // mediaControlType instead of running the click action; dialogAction's state
                // becomes 3 either way.
                if (useMediaControlState) {
                    AppSettings appSettings2 = this.settings();
                    int mediaControlState = appSettings2.mediaControlType;
                    this.panels().togglePanel(mediaControlState);
                } else {
                    this.sendAction(actionConfig, 0, 0);
                }
                ActionConfig localDialogAction = this.dialogAction;
                if (localDialogAction != null) {
                    localDialogAction.state = 3;
                }
            }
        }
        this.pendingAction = 0;
    }

    /**
     * Tests the four binding forms that handleKeyEvent also checks inline; keyCode is the key
     * identity, not always the raw code. Example: identity 96, scan 304, descriptor d checks
     * "96:304", "96:-1", "d:96:304" and "d:96:-1", and the last two only when the event has an
     * InputDevice.
     */
    public final boolean isBoundKey(int keyCode, KeyEvent event, String deviceDescriptor) {
        int scanCode = event.getScanCode();
        LinkedHashSet bindingKeySet = this.boundKeyCodes;
        String specificKey = keyCode + ":" + scanCode;
        String wildcardKey = keyCode + ":-1";
        boolean hasSpecificBinding = bindingKeySet.contains(specificKey) || bindingKeySet.contains(wildcardKey);
        InputDevice device = event.getDevice();
        boolean hasDeviceBinding = false;
        if (device != null) {
            LinkedHashSet deviceSet = this.boundKeys;
            String deviceKey = deviceDescriptor + ":" + keyCode + ":" + scanCode;
            String deviceWildcard = deviceDescriptor + ":" + keyCode + ":-1";
            hasDeviceBinding = deviceSet.contains(deviceKey) || deviceSet.contains(deviceWildcard);
        }
        return hasSpecificBinding || hasDeviceBinding;
    }

    /**
     * Chooses the Action by actionConfig.state: 1 looks it up in actions by keyCode, 0 picks
     * click, double-click or long-click by pressState (0, 1, 2), and 2 forwards to ButtonEmulation
     * and picks nothing. A null config only shows an "Error" toast.
     */
    public final void sendAction(ActionConfig actionConfig, int keyCode, int pressState) {
        Context contextApplication = this.context;
        if (actionConfig == null) {
            Handler handlerInstance = ToastUtil.handler;
            String text = "Error";
            int duration = 1;
            ToastUtil.show(contextApplication, text, duration, 8);
        } else {
            int configType = actionConfig.state;
            Action keyCodeConfig = null;
            if (configType == 1) {
                keyCodeConfig = (Action) actionConfig.actions.get(keyCode);
            } else if (configType == 0) {
                switch (pressState) {
                    case 0:
                        keyCodeConfig = actionConfig.clickAction;
                        break;
                    case 1:
                        keyCodeConfig = actionConfig.doubleClickAction;
                        break;
                    case 2:
                        keyCodeConfig = actionConfig.longClickAction;
                        break;
                    default:
                        keyCodeConfig = null;
                        break;
                }
            }
            if (configType == 2) {
                // Button emulation: pressState is the key's press (0) or release (1), see ButtonEmulation.
                ButtonEmulation.onKey(actionConfig, pressState);
            }

            if (keyCodeConfig != null) {
                String actionType = keyCodeConfig.actionKey;
                // The placeholder package "default_keycode" is overwritten on the Action object
                // itself with the config's key code, so later runs of the same Action see the
                // number.
                if (Checks.areEqual(actionType, "keycode")
                        && Checks.areEqual(keyCodeConfig.packageName, "default_keycode")) {
                    keyCodeConfig.packageName = String.valueOf(actionConfig.keyCode);
                }
                // The accessibility service is passed as it stands and may be null when none is
                // attached.
                TvActionUtils.runAction(contextApplication, keyCodeConfig, this.accessibilityService);
            }
        }
    }

    /* Closes the topmost overlay, or performs back when none is open */
    public final void handleMenuAction() {
        // Matches the back branch of handleDpad, except that with no overlay open it always
        // performs a system back.
        OverlayController overlay = this.panels();
        AppSettings localSettings = this.settings();
        boolean closeOnSameButton = localSettings.cursorCloseOnSameButton;
        PanelType excludeType = closeOnSameButton ? PanelType.CURSOR : null;
        PanelType topPanel = overlay.findTopPanel(excludeType);

        if (topPanel == PanelType.DIALPAD) {
            this.panels().dismissDialpad();
        } else {
            if (topPanel == PanelType.DIALOG) {
                // A DIALOG top panel without dialogPending gets a system back rather than a
                // dismiss.
                boolean hasDialogPending = this.panels().dialogPending;
                if (!hasDialogPending) {
                    this.performBack();
                } else {
                    this.panels().dismissDialog();
                }
            } else if (topPanel == PanelType.PANEL) {
                this.panels().hidePanel(false);
                ActionConfig localLastAction = this.lastAction;
                if (localLastAction != null) {
                    localLastAction.state = 3;
                }
            } else if (topPanel == PanelType.CURSOR) {
                this.panels().hideCursor();
            } else {
                this.performBack();
            }
        }
    }

    /* Routes a key event to the open overlay, combos or key bindings; returns true when the event is consumed */
    public final boolean handleKeyEvent(KeyEvent event, boolean helperMode, boolean cursorFocused, String deviceName) {
        // Stages run in this order: capture mode, detection mode, controller dismissal, home
        // handling, the enabled and d-pad gate, overlay targeting, overlay-specific routing, and
        // finally combos and bindings. Returning true consumes the event, false lets it through.
        int action = event.getAction();
        int eventKeyCode = event.getKeyCode();
        InputDevice inputDevice = event.getDevice();
        boolean isTvQA = false;
        if (inputDevice != null) {
            String deviceNameFromDevice = inputDevice.getName();
            if (deviceNameFromDevice != null) {
                String prefix = "tvQA";
                isTvQA = StringUtils2.startsWith(deviceNameFromDevice, prefix, false);
            }
        }
        // Events from devices named "tvQA..." are ignored
        if (isTvQA) {
            return false;
        }
        // Identity example: key code 0 with scan code 200 gives "unknown:200".hashCode(); any
        // other key code is its own identity. keyIdentity and queueKey compute the same value.
        int identity;
        if (eventKeyCode == 0) {
            // Use the scan code as identity when the key code is unknown
            int fallbackHash = event.getScanCode();
            String unknownPrefix = "unknown:" + fallbackHash;
            identity = unknownPrefix.hashCode();
        } else {
            identity = eventKeyCode;
        }

        // Pair mode replaces either identity, so a known key code also becomes a hash, e.g.
        // "pair:96&304".hashCode().
        if (this.settings().useKeycodesWithScancodes) {
            // If pairing enabled, create combined identity so bindings match events uniquely
            String pairKey = "pair:" + event.getKeyCode() + "&" + event.getScanCode();
            int pairHash = pairKey.hashCode();
            identity = pairHash;
        }

        // An explicit device name wins, then the InputDevice descriptor, then the empty string,
        // which then starts every device-scoped binding key.
        String deviceDescriptor = deviceName;
        if (deviceName == null) {
            InputDevice descriptorDevice = event.getDevice();
            deviceDescriptor = descriptorDevice != null ? descriptorDevice.getDescriptor() : null;
        }
        if (deviceDescriptor == null) {
            deviceDescriptor = "";
        }

        // d-pad keys are the codes in ConfigShortcutBinding.navigationKeys; back is key code 4.
        Integer[] configShortcutKeys = ConfigShortcutBinding.navigationKeys;
        boolean isDpad = ArraysKt.contains(configShortcutKeys, eventKeyCode);
        boolean isBack = eventKeyCode == 4;

        try {
            // Capture mode swallows every key except d-pad and back: the press is recorded on
            // keyScope and the release is broadcast to the app's own package with the identity and
            // scan code. d-pad and back return false and pass on.
            if (this.keyReceiverActive) {
                if (!isDpad && !isBack) {
                    if (action == 0) {
                        CoroutineScope globalScope = this.keyScope;
                        CoroutineLauncher.launch(globalScope, null, new DeviceEventRecorder(event, this, deviceDescriptor, null), 3);
                    }
                    if (action == 1) {
                        Context meldaLinUtil = this.context;
                        Intent intent2 = new Intent("dev.talbera.meldalin.KEY_RECEIVED");
                        String pkgName = "dev.talbera.meldalin";
                        intent2.setPackage(pkgName);
                        intent2.putExtra("key", identity);
                        intent2.putExtra("scanCode", event.getScanCode());
                        meldaLinUtil.sendBroadcast(intent2);
                    }
                    return true;
                }
                return false;
            }
            // Detection mode never consumes: each release is broadcast with the event and
            // descriptor, and every event passes on.
            if (this.eventDetectActive) {
                if (action == 1) {
                    Intent intent = new Intent();
                    intent.setPackage("dev.talbera.meldalin");
                    String className = "dev.talbera.meldalin.KEY_EVENT_DETECTED";
                    intent.setAction(className);
                    intent.putExtra("event", event);
                    intent.putExtra("descriptor", deviceDescriptor);
                    this.context.sendBroadcast(intent);
                    return false;
                }
                return false;
            }
            // While the controller is shown and dismissControllerOnKey is set, every key is
            // swallowed, and the release dismisses it.
            if (this.panels().getController().shown && this.settings().dismissControllerOnKey) {
                if (action == 1) {
                    this.panels().getController().dismiss();
                }
                return true;
            }
            // Home is not consumed here: after closing the pin overlay or the dialpad menu on
            // release, the event goes on through the checks below.
            boolean isHome = eventKeyCode == 3;
            if (isHome && (this.panels().pinOverlayShown || this.panels().dialpadShown)) {
                boolean needsPinDismiss = this.panels().pinOverlayShown;
                if (needsPinDismiss && action == 1) {
                    this.panels().goHome();
                }
                boolean needsDialpadDismiss = this.panels().dialpadShown;
                if (needsDialpadDismiss && action == 1) {
                    Dialog eventDialog = this.panels().menu;
                    if (eventDialog != null) {
                        eventDialog.cancel();
                    }
                }
            }
            // A d-pad key is processed only while a panel, dialpad or pending dialog is open or
            // the cursor is shown; other keys are processed whenever the settings are enabled.
            // Example: d-pad down with nothing open is not processed, so it passes on unless the
            // gamepad helper takes it.
            boolean processKey = false;
            AppSettings appSettings2 = this.settings();
            if (appSettings2.enabled) {
                if (!isDpad) {
                    processKey = true;
                } else {
                    OverlayController overlay = this.panels();
                    boolean controlOpen = overlay.isPanelVisible() || overlay.dialpadOpen || overlay.dialogPending;
                    processKey = controlOpen || this.panels().cursorShown;
                }
            }
            if (!processKey) {
                // In helper mode the gamepad service may still claim a key this class does not
                // process.
                if (helperMode && GamepadService.instance != null) {
                    GamepadService gamepadServiceInstance = GamepadService.instance;
                    if (gamepadServiceInstance != null
                            && gamepadServiceInstance.onKey(action, event, identity)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }

        Integer[] cursorKeys = ConfigShortcutBinding.cursorKeys;
        PanelType cursorType = PanelType.CURSOR;
        PanelType currentType;
        try {
            currentType = this.currentTarget;
            // A release reuses the target chosen at its press; a press, or a release with no
            // stored target, searches again.
            if (action != 1 || currentType == null) {
                boolean isVolumeKey = isDpad || ArraysKt.contains(cursorKeys, eventKeyCode) || isBack;
                // cursorFirst holds when the cursor has focus and the key is a d-pad, cursor or
                // back key, except back while cursorCloseOnSameButton is set. Then null is passed
                // so the cursor can be chosen; otherwise CURSOR is passed and a different overlay
                // is chosen.
                boolean cursorFirst = cursorFocused && (!isBack || !this.settings().cursorCloseOnSameButton) && isVolumeKey;
                PanelType typeToUse = cursorFirst ? null : cursorType;
                currentType = this.panels().findTopPanel(typeToUse);
            }

            // Only presses store a target and only releases clear it; other actions leave it as it
            // was.
            if (action == 0) {
                this.currentTarget = currentType;
            } else if (action == 1) {
                this.currentTarget = null;
            }
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }

        PanelType panelType = PanelType.PANEL;
        try {
            // With the panel on top, non-back keys go to handleMediaKey first; its null result
            // means the key is not one it handles.
            if (!isBack && currentType == panelType) {
                Boolean handledMedia = this.handleMediaKey(event);
                if (handledMedia != null) {
                    return handledMedia;
                }
            }

            // With the cursor on top its keys are always consumed. d-pad keys skip combo handling;
            // other cursor keys try it first and move the cursor only if it declines.
            if (currentType == cursorType && (isDpad || ArraysKt.contains(cursorKeys, eventKeyCode))) {
                // Cursor interaction handling
                if (isDpad || this.singleKeys.isEmpty() && this.activeKeys.isEmpty()
                        || !this.handleComboKey(event, identity, deviceDescriptor, helperMode, true)) {
                    // Key codes 97 and 189 never move the cursor: their release runs
                    // handleMenuAction and their press is swallowed.
                    if (eventKeyCode != 97 && eventKeyCode != 189) {
                        CursorLayout cursorInstance = this.panels().cursorLayout;
                        if (cursorInstance != null) {
                            cursorInstance.dispatchCursorKey(event);
                            return true;
                        }
                    } else if (action == 1) {
                        this.handleMenuAction();
                        return true;
                    }
                }
                return true;
            }

            // A false answer from the gamepad service does not end routing; the key goes on to the
            // overlay checks below.
            if (helperMode && GamepadService.instance != null) {
                GamepadService instanceService = GamepadService.instance;
                if (instanceService != null && instanceService.onKey(action, event, identity)) {
                    return true;
                }
            }

            // Check dialog-open state
            boolean dialogOpen = false;
            // dialogOpen is true only for a dialpad with dialpadOpen or a dialog with
            // dialogPending.
            if (currentType == PanelType.DIALPAD) {
                dialogOpen = this.panels().dialpadOpen;
            } else if (currentType == PanelType.DIALOG) {
                dialogOpen = this.panels().dialogPending;
            }

            if (isDpad && dialogOpen) {
                // D-pad with dialog open: route the key into the dialog window
                Dialog localDialog = null;
                if (currentType == PanelType.DIALPAD) {
                    localDialog = this.panels().dialpadDialog;
                } else if (currentType == PanelType.DIALOG) {
                    localDialog = this.panels().dialog;
                }

                // With no dialog object the d-pad event falls through to combos and bindings
                // instead of being consumed here.
                if (localDialog != null) {
                    currentType.name();

                    boolean isArrowKey = eventKeyCode == 21 || eventKeyCode == 22 || eventKeyCode == 19 || eventKeyCode == 20;
                    // Releasing an arrow stops its repeat before the release itself is injected.
                    if (isArrowKey && action == 1) {
                        this.cancelDialogRepeat(eventKeyCode);
                    }

                    Window activeWindow2 = localDialog.getWindow();
                    if (activeWindow2 != null) {
                        activeWindow2.setLocalFocus(true, false);
                    }

                    Window activeWindow3 = localDialog.getWindow();
                    if (activeWindow3 != null) {
                        // The dialog window receives the original event; every path below in this
                        // branch then consumes it.
                        activeWindow3.injectInputEvent(event);
                    }

                    // Start key repeat for a newly pressed arrow key
                    if (isArrowKey && action == 0 && event.getRepeatCount() == 0) {
                        String tag = "dialog_repeat_" + eventKeyCode;

                        // Any earlier repeat under the same tag is cancelled first, so one arrow
                        // has at most one pending repeat.
                        this.cancelDialogRepeat(eventKeyCode);
                        Window activeWindow4 = localDialog.getWindow();
                        if (activeWindow4 != null) {
                            DelayedRunner runner = this.delayedRunner;
                            // The first repeat is due 400 ms after the press; repeatWindowKey then
                            // reschedules under the same tag every 50 ms until the release cancels
                            // it.
                            long ms = 400L;

                            runner.schedule(tag, ms, new KeyDispatchTask(this, activeWindow4, event, eventKeyCode, 0));
                            return true;
                        }
                    }
                    return true;
                }
            } else if (isBack && currentType == panelType) {
                // Panel open + back key
                ActionConfig localLastAction = this.lastAction;
                // lastState stays -1 without a lastAction. State 4 changes back handling: the
                // release only resets the state to 3 and falls through to the checks below, and
                // the press is not swallowed here.
                int lastState = -1;
                if (localLastAction != null) {
                    lastState = localLastAction.state;
                }
                // In every other state the release hides the panel and the press is swallowed.
                if (action == 1 && lastState != 4) {
                    this.panels().hidePanel(false);
                    if (localLastAction != null) {
                        localLastAction.state = 3;
                    }
                    return true;
                }
                if (action == 1) {
                    if (localLastAction != null) {
                        localLastAction.state = 3;
                    }
                } else if (action == 0 && lastState != 4) {
                    return true;
                }
            } else {
                // Back with the cursor on top is always consumed; on release it hides the cursor
                // unless skipNextRelease is set.
                if (isBack && currentType == cursorType) {
                    if (action == 1) {
                        boolean skipRelease = this.skipNextRelease;
                        if (skipRelease) {
                            this.skipNextRelease = false;
                            return true;
                        }
                        this.panels().hideCursor();
                        return true;
                    }
                    return true;
                }

                boolean isBackForDialpad = currentType == PanelType.DIALPAD;
                // A dialog counts only while dialogPending is set; a dialpad counts whenever it is
                // the target.
                boolean backOnDialpad = isBackForDialpad || (currentType == PanelType.DIALOG && this.panels().dialogPending);

                if (isBack && backOnDialpad) {
                    if (action == 1) {
                        boolean skipRelease = this.skipNextRelease;
                        if (skipRelease) {
                            this.skipNextRelease = false;
                            return true;
                        }
                        if (currentType == PanelType.DIALPAD) {
                            this.panels().dismissDialpad();
                            return true;
                        } else if (currentType == PanelType.DIALOG) {
                            this.panels().dismissDialog();
                            return true;
                        }
                        return true;
                    }
                    return true;
                }

                // Back while the pin overlay shows goes home on release instead of closing an
                // overlay.
                if (isBack && this.panels().pinOverlayShown) {
                    if (action == 1) {
                        boolean skipRelease = this.skipNextRelease;
                        if (skipRelease) {
                            this.skipNextRelease = false;
                            return true;
                        }
                        this.panels().goHome();
                        return true;
                    }
                    return true;
                }
            }

            // Remaining cases
            AppSettings appSettings = this.settings();
            if (!appSettings.enabled) {
                return false;
            }

            // Combo handling comes before the binding check so combo keys aren't taken as single bindings
            if (this.singleKeys.isEmpty() && this.activeKeys.isEmpty()
                    || !this.handleComboKey(event, identity, deviceDescriptor, helperMode, cursorFocused)) {
                // Reached when no combo keys are configured or handleComboKey declined. The same
                // binding forms as isBoundKey are built from the identity; a match queues the key
                // and consumes it, otherwise the event passes on.
                String specificKey = identity + ":" + event.getScanCode();
                String wildcardKey = identity + ":-1";
                boolean hasSpecific = this.boundKeyCodes.contains(specificKey) || this.boundKeyCodes.contains(wildcardKey);
                boolean deviceBound = false;

                if (event.getDevice() != null) {
                    String deviceKey = deviceDescriptor + ":" + identity + ":" + event.getScanCode();
                    String deviceWildcard = deviceDescriptor + ":" + identity + ":-1";
                    deviceBound = this.boundKeys.contains(deviceKey) || this.boundKeys.contains(deviceWildcard);
                }

                if (!hasSpecific && !deviceBound) {
                    return false;
                }
                // queueKey recomputes the identity from the event instead of receiving it, so both
                // computations must stay in step.
                this.queueKey(event, deviceDescriptor);
                return true;
            }
            // handleComboKey took the event.
            return true;
        } catch (Exception error) {
            error.printStackTrace();
            return false;
        }
    }

    /**
     * Returns FALSE after handing the event to lastAction's ActionRunner, null for keys outside
     * navigationKeys, and TRUE otherwise. Only a release triggers panel actions; a press is
     * swallowed.
     */
    public final Boolean handleMediaKey(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        ActionConfig localLastAction = this.lastAction;
        // A lastAction in state 1 bound to this key code, with scan code -1 matching any, gets
        // both press and release through actionChannel, and the event itself is not consumed.
        if (localLastAction != null && localLastAction.state == 1 && localLastAction.keyCode == keyCode) {
            int configScanCode = localLastAction.scanCode;
            if (configScanCode == -1 || configScanCode == event.getScanCode()) {
                this.actionChannel.offer(new ActionRunner(action, this, localLastAction, null));
                return Boolean.FALSE;
            }
        }
        Integer[] mediaKeyCodes = ConfigShortcutBinding.navigationKeys;
        boolean isMediaKey = ArraysKt.contains(mediaKeyCodes, keyCode);
        if (!isMediaKey) {
            return null;
        }
        if (action == 1) {
            OverlayController overlay = this.panels();
            // panelVisible is forced true for this release and set back to false at the end.
            overlay.panelVisible = true;
            MenuEntity panelStyle = overlay.panelStyle;
            // With the menu shown its view is always removed; for the other panels only when that
            // panel's close-on-action setting is on.
            if (!overlay.menuShown) {
                Context overlayContext = overlay.context;
                if (overlay.infoShown && AppSettings.getInstance(overlayContext).afrControlCloseOnAction
                        || overlay.actionShown && AppSettings.getInstance(overlayContext).mediaControlCloseOnAction
                        || overlay.quickMenuShown && panelStyle != null && panelStyle.getCloseAfterAction()) {
                    overlay.removePanelView(true);
                }
            } else {
                overlay.removePanelView(true);
            }
            // Enter (66) and numpad Enter (160) act as d-pad center (23), so the lookups below see
            // one code.
            if (keyCode == 66 || keyCode == 160) {
                keyCode = 23;
            }
            // Handle menu items and panels
            if (this.panels().menuShown) {
                // The menu selects from lastAction's actions by key code; when lastAction is null,
                // sendAction shows its error toast.
                this.sendAction(localLastAction, keyCode, 0);
            } else if (this.panels().actionShown) {
                AppSettings appSettings = this.settings();
                int panelActionType = this.panels().panelAction;
                Context appContext = this.context;
                // panelAction 1 sends the mapped media key as a press and release through
                // AudioManager, 2 sends the mapped code through ShortcutUtils, and other values do
                // nothing. Keys absent from createKeyCodeMap are ignored.
                if (panelActionType == 1) {
                    AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
                    HashMap keyCodeMap = TvActionUtils.createKeyCodeMap();
                    if (keyCodeMap.containsKey(keyCode)) {
                        try {
                            int mediaKeyCode = (Integer) keyCodeMap.get(keyCode);
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(0, mediaKeyCode));
                            audioManager.dispatchMediaKeyEvent(new KeyEvent(1, mediaKeyCode));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (panelActionType == 2) {
                    HashMap keyCodeMap2 = TvActionUtils.createKeyCodeMap();
                    if (keyCodeMap2.containsKey(keyCode)) {
                        try {
                            ShortcutUtils.sendKeyCode(appContext, appSettings, (Integer) keyCodeMap2.get(keyCode));
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (this.panels().infoShown) {
                // Each key sends a fixed rate: center 60, up 24, down 30, left 50, right 25; other
                // keys send nothing.
                switch (keyCode) {
                    case 66:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 60.0f);
                        break;
                    case 19:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 24.0f);
                        break;
                    case 20:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 30.0f);
                        break;
                    case 21:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 50.0f);
                        break;
                    case 22:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 25.0f);
                        break;
                    case 23:
                        TvActionUtils.sendStartAfrBroadcast(this.context, 60.0f);
                        break;
                    default:
                        break;
                }
            } else if (this.panels().quickMenuShown) {
                if (localLastAction != null) {
                    // The quick menu's actions go through a fresh state-1 config, so sendAction
                    // looks the action up by this key code; lastAction's key code is set to 9999
                    // first.
                    localLastAction.keyCode = 9999;
                }
                ActionConfig newConfig = new ActionConfig();
                newConfig.keyCode = -1;
                newConfig.state = 1;
                newConfig.actions = null;
                newConfig.clickAction = null;
                newConfig.doubleClickAction = null;
                newConfig.longClickAction = null;
                newConfig.enabled = true;
                newConfig.title = "";
                newConfig.scanCode = -1;
                // Actions of the open quick menu
                MenuEntity panelStyle2 = this.panels().panelStyle;
                if (panelStyle2 != null) {
                    newConfig.actions = panelStyle2.getActions();
                } else {
                    newConfig.actions = null;
                }
                newConfig.state = 1;
                this.sendAction(newConfig, keyCode, 0);
            }
            // Handle panel visibility
            OverlayController panelState = this.panels();
            // After the action the panel closes for the menu, or for the info, action or
            // quick-menu panel when its close-on-action setting is on, clearing all shown flags
            // and the style.
            if (panelState.panelVisible) {
                Context stateContext = panelState.context;
                if (panelState.menuShown
                        || panelState.infoShown && AppSettings.getInstance(stateContext).afrControlCloseOnAction
                        || panelState.actionShown && AppSettings.getInstance(stateContext).mediaControlCloseOnAction
                        || panelState.quickMenuShown && panelState.panelStyle != null
                            && panelState.panelStyle.getCloseAfterAction()) {
                    panelState.menuShown = false;
                    panelState.infoShown = false;
                    panelState.quickMenuShown = false;
                    panelState.actionShown = false;
                    panelState.panelStyle = null;
                    panelState.removePanel(PanelType.PANEL);
                }
            }
            // Restore panel visibility flag
            panelState.panelVisible = false;

            if (localLastAction != null) {
                // Every release that reaches this point leaves lastAction in state 3.
                localLastAction.state = 3;
            }
        }
        return Boolean.TRUE;
    }

    /*  injects a repeat of the pressed key into the window and schedules the next one */
    public final void repeatWindowKey(Window window, KeyEvent event, int keyCode, int repeat) {
        // The copy keeps the original downTime, takes the current uptime as eventTime and carries
        // the given repeat count, so the window sees a held key. The first injection, 400 ms after
        // the press, uses repeat 0.
        KeyEvent eventCopy = new KeyEvent(
                event.getDownTime(),
                SystemClock.uptimeMillis(),
                0, // ACTION_DOWN
                event.getKeyCode(),
                repeat,
                event.getMetaState(),
                event.getDeviceId(),
                event.getScanCode(),
                event.getFlags(),
                event.getSource());
        try {
            // If injection throws, the chain stops by cancelling its tag.
            window.injectInputEvent(eventCopy);
            DelayedRunner runner = this.delayedRunner;
            String tag = "dialog_repeat_" + keyCode;
            long ms = 50L;

            // The next step is scheduled under the tag cancelDialogRepeat uses, so an arrow
            // release ends it.
            kotlin.jvm.functions.Function0 next = new KeyDispatchTask(this, window, event, keyCode, repeat);

            runner.schedule(tag, ms, next);
        } catch (Exception e) {
            this.cancelDialogRepeat(keyCode);
        }
    }

    /**
     * Uses the accessibility service's global back action when one is attached; otherwise sends
     * key code 4 through ShortcutUtils with the current settings.
     */
    public final void performBack() {
        AccessibilityService serviceInstance = this.accessibilityService;
        if (serviceInstance != null) {
            serviceInstance.performGlobalAction(1);
            return;
        }
        AppSettings appSettings = this.settings();
        ShortcutUtils.sendKeyCode(this.context, appSettings, 4);
    }

    /**
     * Same identity rule as handleKeyEvent; finishSequence depends on it to match buffered events
     * to held keys. Example: with pair mode on, key code 96 and scan 304 give
     * "pair:96&304".hashCode() even though the key code is known.
     */
    public final int keyIdentity(KeyEvent event) {
        int eventKeyCode = event.getKeyCode();
        int identity;
        if (eventKeyCode == 0) {
            // Fallback identity when keyCode is unknown
            int fallbackHash = event.getScanCode();
            String unknownPrefix = "unknown:" + fallbackHash;
            identity = unknownPrefix.hashCode();
        } else {
            identity = eventKeyCode;
        }
        if (this.settings().useKeycodesWithScancodes) {
            String pairKey = "pair:" + event.getKeyCode() + "&" + event.getScanCode();
            int pairHash = pairKey.hashCode();
            identity = pairHash;
        }
        return identity;
    }

    /**
     * Runs QueueKeyTask on keyScope with the identity, event and action, so queued keys are
     * handled one at a time. In this class handleKeyEvent calls it only for events that matched a
     * binding.
     */
    public final void queueKey(KeyEvent event, String deviceDescriptor) {
        int keyCodeResolved = event.getKeyCode();
        int identity = keyCodeResolved;
        if (keyCodeResolved == 0) {
            // Fallback identity when keyCode is unknown
            int fallbackHash = event.getScanCode();
            String unknownPrefix = "unknown:" + fallbackHash;
            identity = unknownPrefix.hashCode();
        }
        if (this.settings().useKeycodesWithScancodes) {
            // Pair keycode and scancode to uniquely identify physical buttons under some mappings
            String pairKey = "pair:" + event.getKeyCode() + "&" + event.getScanCode();
            int pairHash = pairKey.hashCode();
            identity = pairHash;
        }

        int action = event.getAction();

        CoroutineScope globalScope = this.keyScope;
        CoroutineLauncher.launch(globalScope, null, new QueueKeyTask(this, identity, event, action, deviceDescriptor, null), 3);
    }
}
