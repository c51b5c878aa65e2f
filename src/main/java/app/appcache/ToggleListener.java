package app.appcache;

/**
 * Click action for the global variables dialog. Action 0 opens RuleEditorFragment in
 * "define_global" mode with no config and uid "". Any other value flips showHidden and rebuilds
 * the list.
 */
public final class ToggleListener implements s4.a_2 {
    public final int action;
    public final GlobalVariablesFragment fragment;

    public ToggleListener(GlobalVariablesFragment globalVariablesFragment, int i) {
        this.action = i;
        this.fragment = globalVariablesFragment;
    }

    @Override
    public final Object a() {
        switch (this.action) {
            case 0:
                GlobalVariablesFragment parent = this.fragment;
                RuleEditorFragment ruleEditorFragment = new RuleEditorFragment();
                e4.g_2[] pairArr = {new e4.g_2("define_global", Boolean.TRUE), new e4.g_2("config", null), new e4.g_2("uid", "")};
                ruleEditorFragment.setArguments(i1.x_2.d(pairArr));
                ruleEditorFragment.n(parent.getParentFragmentManager(), "define_global");
                return e4.n_2.a;
            default:
                GlobalVariablesFragment owner = this.fragment;
                // The flag is only read inside refreshList, so the list has to be rebuilt for the
                // change to show.
                owner.showHidden = !owner.showHidden;
                owner.refreshList();
                return e4.n_2.a;
        }
    }
}
