package app.meldalin.constraints;

import dev.talbera.meldalin.models.LogFilter;
import dev.talbera.meldalin.ui.RadioGridGroup;

/**
 * The logcat editor's match-mode buttons: the checked button sets the view model's filterMode, the
 * reverse of CheckedModeUpdater's ordinal-to-button mapping. (The first commit passes an R8 bag,
 * app.misc.TaggedWrapper kind 9, which holds library internals and stays out of the build.)
 */
public final class FilterModeCheckedListener implements RadioGridGroup.OnCheckedChangeListener {
    public final ConstraintEditFragment fragment;

    public FilterModeCheckedListener(ConstraintEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGridGroup group, int checkedId) {
        LogFilter mode;
        switch (checkedId) {
            case 2131428119:
                mode = LogFilter.CONTAINS;
                break;
            case 2131428124:
                mode = LogFilter.TAG_ONLY;
                break;
            case 2131428120:
                mode = LogFilter.ENDS_WITH;
                break;
            case 2131428121:
                mode = LogFilter.TAG_ENDS_WITH;
                break;
            case 2131428123:
                mode = LogFilter.REGEX;
                break;
            default:
                // No button checked: the mode stays as it is.
                return;
        }
        fragment.getViewModel().filterMode.setValue(mode);
    }
}
