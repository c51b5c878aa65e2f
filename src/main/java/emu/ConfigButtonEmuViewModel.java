/*
 * Holds the editable settings of one button-emulation action as separate flows and derives canSave
 * from them. The constructor seeds the editable flows with defaults and builds label flows from
 * sensitivityIndex, modeIndex and repeatEnabled through MappedFlow. It then chains three combines:
 * key code and both timings into one Triple, key name, repeat count and label into another, then
 * both with modeIndex into a Boolean. Finally it launches InitialActionLoader, which copies action
 * into the flows through applyAction. onModeChecked keeps modeIndex in step with the UI and
 * re-snaps intervalMs to the new mode's step.
 */
package emu;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.R;

import kotlinx.coroutines.flow.Flow;
import flow.FlowFactory;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.math.MathKt;

import app.model.Action;

import app.coroutines.CoroutineLauncher;

public final class ConfigButtonEmuViewModel extends AndroidViewModel {

    public final StateFlow sensitivityLabel;

    public final MutableStateFlow intervalMs;

    public final MutableStateFlow keyCodeText;
    public final MutableStateFlow keyName;
    public final MutableStateFlow repeatCountText;
    public final MutableStateFlow labelText;
    public final MutableStateFlow noteText;
    public final MutableStateFlow extraText;
    public final SharedFlow events;
    public final MutableStateFlow sensitivityIndex;
    /**
     * Only modeIndex, keyCodeText, intervalMs, holdMs, keyName, repeatCountText and labelText feed
     * this; edits to any other flow never change it.
     */
    public final StateFlow canSave;
    public final StateFlow modeLabel;
    public final MutableStateFlow modeIndex;
    public final MutableSharedFlow eventBuffer;
    public final MutableStateFlow holdMs;
    public final MutableStateFlow repeatEnabled;
    public final StateFlow repeatEnabledLabel;

    /**
     * Source read by applyAction; starts as Action(0, "", "") and is replaced by each applyAction
     * call.
     */
    public Action action;

    public ConfigButtonEmuViewModel(Application application) {
        super(application);
        Integer idx = 0;
        this.sensitivityIndex = FlowFactory.stateOf(idx);

        this.sensitivityLabel = FlowFactory.stateIn(
                new MappedFlow(this.sensitivityIndex, 0),
                h0_2.i(this),
                2131428447);

        this.keyCodeText = FlowFactory.stateOf("0");

        Long defaultInterval = 300L;
        this.intervalMs = FlowFactory.stateOf(defaultInterval);

        this.holdMs = FlowFactory.stateOf(defaultInterval);
        this.action = new Action(0, "", "");


        this.modeIndex = FlowFactory.stateOf(idx);
        this.modeLabel = FlowFactory.stateIn(
                new MappedFlow(this.modeIndex, 1),
                h0_2.i(this),
                2131428442);

        this.repeatEnabled = FlowFactory.stateOf(Boolean.TRUE);
        this.repeatEnabledLabel = FlowFactory.stateIn(
                new MappedFlow(this.repeatEnabled, 2),
                h0_2.i(this),
                2131428458);

        Integer defaultPressCount = 3;
        Integer defaultSequenceDelay = 1;
        this.pressCount = FlowFactory.stateOf(defaultPressCount);
        this.holdDelay = FlowFactory.stateOf(defaultSequenceDelay);
        this.releaseDelay = FlowFactory.stateOf(defaultSequenceDelay);

        this.keyName = FlowFactory.stateOf("");
        this.repeatCountText = FlowFactory.stateOf("");
        this.labelText = FlowFactory.stateOf("");
        this.noteText = FlowFactory.stateOf("");
        this.extraText = FlowFactory.stateOf("");

        // The order key code text, interval, hold is the order ValidityCombiner reads back through
        // getFirst, getSecond and getThird.
        Flow combinedGroup1 = FlowFactory.combineFlows(
                this.keyCodeText,
                this.intervalMs,
                this.holdMs,
                new RepeatTimingCombiner(4, null)
        );

        // Variant 0 packs key name, repeat count text and label into a Triple in that order; other
        // variants would yield a Boolean instead.
        Flow combinedGroup2 = FlowFactory.combineFlows(
                this.keyName,
                this.repeatCountText,
                this.labelText,
                new TextTripleCombiner(4, 0, null)
        );

        Flow topLevelCombiner = FlowFactory.combineFlows(
                this.modeIndex,
                combinedGroup1,
                combinedGroup2,
                new ValidityCombiner(4, null)
        );


        Boolean initialState = false;
        this.canSave = FlowFactory.stateIn(
                topLevelCombiner,
                h0_2.i(this),
                initialState
        );

        this.eventBuffer = FlowFactory.sharedBuffer(7);
        // events exposes eventBuffer read-only, so anything that emits must go through eventBuffer
        // itself.
        this.events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventBuffer);

        // The loader runs applyAction on whatever action holds when it runs, so the flows end up
        // overwritten from that action rather than keeping the literal defaults above.
        CoroutineLauncher.launch(h0_2.i(this), null, new InitialActionLoader(this, null), 3);

    }


    public final void applyAction(Action a) {
        this.action = a;
        // Intervals are snapped to 10 ms steps in modes 1 and 3, to 50 ms steps otherwise
        int div = (a.flags == 1 || a.flags == 3) ? 10 : 50;
        // Example: pressDelay 437 with flags 0 gives 437 / 50 = 8.74, rounded to 9, times 50 =
        // 450; with flags 1 it gives 43.7, rounded to 44, times 10 = 440. That product is passed
        // with the step and 1000 to d_2.m.
        this.intervalMs.setValue(Long.valueOf(com.bumptech.glide.d_2.m(MathKt.roundToLong(((double) a.pressDelay / div)) * div, div, 1000L)));
        this.keyCodeText.setValue(String.valueOf(a.repeatCount));
        this.sensitivityIndex.setValue(a.sortIndex);
        // holdMs uses a fixed 50 ms step whatever the flags, e.g. releaseDelay 120 gives 2.4,
        // rounded to 2, times 50 = 100.
        this.holdMs.setValue(Long.valueOf(com.bumptech.glide.d_2.m(MathKt.roundToLong((a.releaseDelay / 50.0d)) * 50L, 50L, 1000L)));
        this.modeIndex.setValue(a.flags);
        this.repeatEnabled.setValue(a.enabled);

        this.pressCount.setValue(a.retryCount);
        // minVersion and maxVersion go through d_2.l with bounds 1 and 100 before landing in
        // holdDelay and releaseDelay.
        this.holdDelay.setValue(com.bumptech.glide.d_2.l(a.minVersion, 1, 100));
        this.releaseDelay.setValue(com.bumptech.glide.d_2.l(a.maxVersion, 1, 100));
        this.keyName.setValue(a.shortcut);
        // A category of zero or less becomes an empty string, which ValidityCombiner accepts in
        // mode 1 as no repeat count.
        this.repeatCountText.setValue(a.category > 0 ? String.valueOf(a.category) : "");
        this.labelText.setValue(a.label);

        extraText.setValue(a.packageLabel != null ? a.packageLabel : "");

        this.noteText.setValue(a.iconPath);

    }

    public final void onModeChecked(int checkedId, boolean isChecked) {
        // Unchecked events are ignored; only the newly checked button changes the mode.
        if (isChecked) {
            int newModeIndex;
            switch (checkedId) {

                case R.id.mode_toggle_smart:
                    newModeIndex = 1;
                    break;
                case R.id.mode_timed_press:
                    newModeIndex = 2;
                    break;
                case R.id.mode_hold:
                    newModeIndex = 3;
                    break;
                default:
                    newModeIndex = 0;
                    break;
            }
            // Reselecting the current mode does nothing, so the interval is left as it is.
            if (((Number) this.modeIndex.getValue()).intValue() != newModeIndex) {
                MutableStateFlow mutableStateFlow = this.modeIndex;
                Integer valueOf2 = Integer.valueOf(newModeIndex);
                mutableStateFlow.setValue(valueOf2);
                // Re-snap the interval to the step of the new mode
                int modeIdx = ((Number) this.modeIndex.getValue()).intValue();
                long step = (modeIdx == 1 || modeIdx == 3) ? 10L : 50L;
                MutableStateFlow mutableStateFlow2 = this.intervalMs;
                long oldVal = ((Number) mutableStateFlow2.getValue()).longValue();
                // Example: switching from mode 1 to mode 0 with 440 ms gives 440 / 50 = 8.8,
                // rounded to 9, so 450 before d_2.m; setValue is skipped when the result equals
                // the old value.
                long snapped = com.bumptech.glide.d_2.m(MathKt.roundToLong(((double) oldVal / step)) * step, step, 1000L);
                if (snapped != oldVal) {
                    Long valueOf3 = Long.valueOf(snapped);
                    mutableStateFlow2.setValue(valueOf3);
                }
            }
        }
    }

    public final MutableStateFlow pressCount;
    public final MutableStateFlow holdDelay;
    public final MutableStateFlow releaseDelay;


}
