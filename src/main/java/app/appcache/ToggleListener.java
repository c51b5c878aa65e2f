/*
 * Button callback for GlobalVariablesFragment. Action 0 opens a RuleEditorFragment set up to
 * define a new global variable; any other action flips showHidden and rebuilds the list.
 */
package app.appcache;

public final class ToggleListener implements kotlin.jvm.functions.Function0 {
    public final int action;
    public final GlobalVariablesFragment fragment;

    public ToggleListener(GlobalVariablesFragment globalVariablesFragment, int i) {
        this.action = i;
        this.fragment = globalVariablesFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                GlobalVariablesFragment parent = this.fragment;
                RuleEditorFragment ruleEditorFragment = new RuleEditorFragment();
                // These arguments mark define-global mode with no existing config and an empty
                // uid.
                kotlin.Pair[] pairArr = {new kotlin.Pair("define_global", Boolean.TRUE), new kotlin.Pair("config", null), new kotlin.Pair("uid", "")};
                ruleEditorFragment.setArguments(androidx.core.os.BundleKt.bundleOf(pairArr));
                ruleEditorFragment.show(parent.getParentFragmentManager(), "define_global");
                return kotlin.Unit.INSTANCE;
            default:
                GlobalVariablesFragment owner = this.fragment;
                // refreshList runs right after the flip so the built-in state rows appear or
                // vanish at once.
                owner.showHidden = !owner.showHidden;
                owner.refreshList();
                return kotlin.Unit.INSTANCE;
        }
    }
}
