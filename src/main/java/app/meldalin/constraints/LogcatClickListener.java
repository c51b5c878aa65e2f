/*
 * Click listener for LogcatTriggerFragment whose mode picks the action. In mode 0 it reads tag,
 * filter text, filter type and debounce from the view model. When tag and filter are both
 * non-blank, it sends a "logcat_entry" constraint as JSON with the fragment's index under
 * "LogcatTriggerRequest" and then calls popBackStack. Mode 1 focuses item 0, and any other mode
 * focuses item 1.
 */
package app.meldalin.constraints;

import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.View;

import com.google.gson.Gson;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.text.StringUtils;
import kotlin.collections.ArraysKt;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;
import dev.talbera.meldalin.models.LogFilter;

public final class LogcatClickListener implements View.OnClickListener {
    public final LogcatTriggerFragment fragment;
    public final int mode;
    public LogcatClickListener(LogcatTriggerFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                LogcatTriggerFragment logcatTriggerFragment = this.fragment;
                String tag = (String) logcatTriggerFragment.getViewModel().getTagText().getValue();
                String filter = (String) logcatTriggerFragment.getViewModel().getQueryText().getValue();
                LogFilter logFilter = (LogFilter) logcatTriggerFragment.getViewModel().getModeState().getValue();
                // selectedOption must hold a Number; its int value is used.
                int debounce = ((Number) logcatTriggerFragment.getViewModel().selectedOption.getValue()).intValue();
                // Both tag and filter are required before the constraint is returned
                if (!StringUtils.isBlank(tag) && !StringUtils.isBlank(filter)) {
                    // The filter type is stored as the LogFilter constant's name and the debounce
                    // as a decimal string, e.g. 5 becomes "5". A null mode value throws here.
                    ConstraintEntity constraintEntity = new ConstraintEntity("logcat_entry",
                            ArraysKt.asList(new Extra[]{new Extra("extra_logcat_entry_tag", tag),
                            new Extra("extra_logcat_entry_filter", filter),
                            new Extra("extra_logcat_entry_filter_type", logFilter.name()),
                            new Extra("logcat_entry_debounce", String.valueOf(debounce))}));
                    Bundle bundle = new Bundle();
                    bundle.putString("constraint", new Gson().toJson(constraintEntity));
                    bundle.putInt("index", logcatTriggerFragment.index);
                    // The result is set on the parent FragmentManager before the back stack is
                    // popped.
                    logcatTriggerFragment.getParentFragmentManager().setFragmentResult("LogcatTriggerRequest", bundle);
                    a_2.v(logcatTriggerFragment).popBackStack();
                }
                // With a blank tag or filter nothing is sent and the screen stays as it is.
                return;
            }
            case 1:
                this.fragment.focusItem(0, true);
                return;
            default:
                this.fragment.focusItem(1, true);
                return;
        }
    }

}
