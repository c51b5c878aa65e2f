/*
 * Bundles several two-argument callbacks into one Function2. The integer kind picks the behaviour,
 * and target holds the object that behaviour acts on: a fragment, a selection tracker, a delimiter
 * list or char array, a flow collector, or another callback. invoke casts both arguments and the
 * target according to the kind, so whoever creates an instance must pair each kind with matching
 * types, or a ClassCastException follows. Kinds 0, 4 and 5 turn a picked package or device into a
 * fragment result, and kind 1 toggles a selection. Kinds 2 and 3 find the next delimiter, kind 6
 * checks one coroutine-context element against a collector's context, and any other kind wraps a
 * file error handler.
 */
package app.actions;

import app.actions5.ActivityPickerDialogFragment;
import app.actions5.RadioOptionsFragment;
import app.text.StringUtils;
import app.text.StringUtils2;

import app.bundles.BundleFactory;

import util.arrays.Checks;

import app.collections.CollectionExtensions;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;

import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.BtDeviceTriggerFragment;
import dev.talbera.meldalin.fragments.trigger.constraints.PlaybackStateTriggerFragment;

import kotlin.io.OnErrorAction;
import kotlin.io.FileSystemException;

import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;


import app.logging.AppLogger;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.internal.ScopeCoroutine;

import androidx.recyclerview.selection.Selection;
import androidx.recyclerview.selection.SelectionTracker;

public final class ActionLambda implements Function2 {

    /**
     * Selects the branch in invoke: values 0 to 6 have their own cases, and every other value
     * takes the default file-error branch.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch; its runtime type must match the kind, because each case
     * casts it without checking.
     */
    public final Object target;

    public ActionLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            // Kind 0: obj is the chosen package name. Options 0 and 1 send the result straight
            // back, with the option as the foreground flag. Any other option first opens an
            // activity picker for that package, with non-exported activities shown, and gives it a
            // listener built from the option, fragment and package name.
            case 0: {
                String packageName = (String) obj;
                ChooseAppForConstraintFragment fragment = (ChooseAppForConstraintFragment) this.target;
                int option = fragment.getSelectedOption();
                if (option == 0 || option == 1) {
                    Pair[] pairs = new Pair[2];
                    pairs[0] = new Pair("extra_package_name", packageName);
                    Integer foregroundValue = Integer.valueOf(option);
                    pairs[1] = new Pair("extra_foreground", foregroundValue);
                    fragment.sendResult(pairs);
                } else {
                    PaddingInsetsListener listener = new PaddingInsetsListener(option, fragment, packageName);
                    ActivityPickerDialogFragment picker = new ActivityPickerDialogFragment();
                    Boolean boolTrue = Boolean.TRUE;
                    picker.setArguments(BundleFactory.bundleOf(new Pair[]{new Pair("PACKAGE_NAME", packageName), new Pair("SHOW_NON_EXPORTED", boolTrue)}));
                    picker.itemHandler = listener;
                    // Shown through the child fragment manager, so the picker belongs to this
                    // fragment rather than to the activity.
                    picker.show(fragment.getChildFragmentManager(), "ActivityChooserFragment");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Toggles the selection state of the package
                timber.log.Timber.Forest logTree = AppLogger.tree;
                SelectionTracker viewModel = (SelectionTracker) this.target;
                String packageName = (String) obj;
                Selection value = viewModel.getSelection();
                value.contains(packageName);
                Object[] logArgs = new Object[0];
                logTree.getClass();
                logTree.d(null, logArgs);
                // The membership test sets the direction: a package already selected is
                // deselected, otherwise it is selected, so two calls with the same name restore
                // the original state.
                if (value.contains(packageName))
                    viewModel.deselect(packageName);
                else
                    viewModel.select(packageName);
                return Unit.INSTANCE;
            }
            case 2: {
                // Finds the first of the delimiters occurring at or after the start index
                CharSequence input = (CharSequence) obj;
                // obj is the text being split and obj2 the index to search from. The result is a
                // pair of match position and delimiter length, or null when no delimiter occurs
                // from there on.
                int startIndex = ((Integer) obj2).intValue();
                Checks.checkNotNullParameter(input, "$this$DelimitedRangesSequence");
                List list = (List) this.target;
                Pair match = null;
                // With exactly one delimiter the search is a single indexOf call from startIndex,
                // and a negative index means no match.
                if (list.size() == 1) {
                    String delimiter = (String) CollectionExtensions.single(list);
                    int index = StringUtils.indexOf(input, delimiter, startIndex, false, 4);
                    if (index >= 0) {
                        match = new Pair(Integer.valueOf(index), delimiter);
                    }
                } else {
                    // Otherwise each position from startIndex (negative values clamped to 0) up to
                    // input.length() is tried in turn. At each position the delimiters are tested
                    // in list order and the first that matches wins. Example: delimiters ["ab",
                    // "a"] on "xab" from 0 find nothing at 0, then "ab" at 1, giving (1, 2).
                    IntProgression progression = new IntRange(startIndex = startIndex < 0 ? 0 : startIndex, input.length());
                    // String input uses the String region compare and any other CharSequence the
                    // generic one; the two loops are otherwise identical.
                    boolean isString = input instanceof String;
                    int last = progression.getLast();
                    int step = progression.getStep();
                    if (isString) {
                        // Returns null when the range is empty, which with step 1 happens when
                        // startIndex is greater than input.length().
                        if ((step <= 0 || startIndex > last) && (step >= 0 || last > startIndex)) {
                            return null;
                        }
                        while (true) {
                            Iterator it = list.iterator();
                            String found = null;
                            while (it.hasNext()) {
                                String candidate = (String) it.next();
                                if (StringUtils2.regionMatches(0, startIndex, candidate.length(), candidate, (String) input, false)) {
                                    found = candidate;
                                    break;
                                }
                            }
                            if (found != null) {
                                match = new Pair(Integer.valueOf(startIndex), found);
                            }
                            // Stops at the first position that has a match, or after testing the
                            // last position, input.length() itself included.
                            if (match != null || startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    } else {
                        if ((step <= 0 || startIndex > last) && (step >= 0 || last > startIndex)) {
                            return null;
                        }
                        while (true) {
                            Iterator it2 = list.iterator();
                            String found2 = null;
                            while (it2.hasNext()) {
                                String candidate2 = (String) it2.next();
                                if (StringUtils.regionMatchesImpl(candidate2, 0, input, startIndex, candidate2.length(), false)) {
                                    found2 = candidate2;
                                    break;
                                }
                            }
                            if (found2 != null) {
                                match = new Pair(Integer.valueOf(startIndex), found2);
                            }
                            if (match != null || startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                    }
                }
                if (match == null) {
                    return null;
                }
                // Replaces the matched delimiter with its length, so the caller gets position and
                // width.
                return new Pair(match.getFirst(), Integer.valueOf(((String) match.getSecond()).length()));
            }
            // Kind 3: target is an array of single-character delimiters. The nearest index of any
            // of them from startIndex is returned with length 1, or null when none occurs.
            case 3: {
                CharSequence charSequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                Checks.checkNotNullParameter(charSequence, "$this$DelimitedRangesSequence");
                int index = StringUtils.indexOfAny(charSequence, (char[]) this.target, startIndex, false);
                if (index < 0) {
                    return null;
                }
                return new Pair(Integer.valueOf(index), 1);
            }
            // Kind 4: obj is the device address and obj2 its name. Both go back in the result,
            // with the currently checked radio value as extra_status.
            case 4: {
                String address = (String) obj;
                String deviceName = (String) obj2;
                RadioOptionsFragment bluetoothDeviceTriggerFragment = (BtDeviceTriggerFragment) this.target;
                bluetoothDeviceTriggerFragment.finishWithResult(new Pair[]{
                        new Pair("extra_device_address", address),
                        new Pair("extra_status", Integer.valueOf(bluetoothDeviceTriggerFragment.getCheckedValue())),
                        new Pair("extra_device_name", deviceName)});
                return Unit.INSTANCE;
            }
            // Kind 5: the chosen package goes back with the currently checked radio value as the
            // playback state.
            case 5: {
                String packageName = (String) obj;
                RadioOptionsFragment playbackStateTriggerFragment = (PlaybackStateTriggerFragment) this.target;
                playbackStateTriggerFragment.finishWithResult(new Pair[]{
                        new Pair("extra_package_name", packageName),
                        new Pair("extra_playback_state", Integer.valueOf(playbackStateTriggerFragment.getCheckedValue()))});
                return Unit.INSTANCE;
            }
            case 6: {
                // Checks that emissions come from the collecting coroutine
                int count = ((Integer) obj).intValue();
                // obj is a running count and obj2 one element of the emitting context. The element
                // is compared with the element under the same key in the collector's context.
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = ((SafeCollector) this.target).collectContext.get(key);
                // For the Job key, the emitting job is walked up through ScopeCoroutine parent
                // handles. The walk stops at the collector's job or at a job that is not a
                // ScopeCoroutine, and a missing parent handle ends it with null.
                if (key == Job.Key) {
                    Job parent = (Job) collectElement;
                    Job collectedJob = (Job) element;
                    while (true) {
                        if (collectedJob == null) {
                            collectedJob = null;
                            break;
                        }
                        if (collectedJob == parent || !(collectedJob instanceof ScopeCoroutine)) {
                            break;
                        }
                        ChildHandle handle = ((ScopeCoroutine) collectedJob).getParentHandle$kotlinx_coroutines_core();
                        if (handle != null) {
                            collectedJob = handle.getParent();
                            continue;
                        }
                        collectedJob = null;
                    }
                    // If the walk did not end at the collector's job, the emission came from
                    // another coroutine and an IllegalStateException is thrown.
                    if (collectedJob != parent) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + collectedJob + ", expected child of " + parent + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A null collector job leaves the count unchanged; otherwise the matching job
                    // counts as one.
                    if (parent != null)
                        return count + 1;
                    else
                        return count;
                } else {
                    // Any other key counts one when its element is the same instance as the
                    // collector's, and otherwise returns Integer.MIN_VALUE to mark the mismatch.
                    return element != collectElement ? Integer.MIN_VALUE : count + 1;
                }
            }
            // Default kind: target is an error callback for a file and its IOException. When it
            // answers OnErrorAction.TERMINATE, a FileSystemException for the file is thrown; any
            // other answer returns Unit.
            default: {
                File file = (File) obj;
                IOException e = (IOException) obj2;
                Checks.checkNotNullParameter(file, "f");
                Checks.checkNotNullParameter(e, "e");
                if (((Function2) this.target).invoke(file, e) == OnErrorAction.TERMINATE) {
                    // Routed through sneakyThrow because invoke declares no throws clause and
                    // FileSystemException is a checked IOException.
                    throw sneakyThrow(new FileSystemException(file, null, null));
                }
                return Unit.INSTANCE;
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
