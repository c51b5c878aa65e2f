/*
 * Handles a tap on one menu row of ConfigSelectFragment, picked by the index fixed at
 * construction. Indices 0 and 1 read the owner's model id and open ConditionEditorDialog or
 * RuleEditorFragment with that id as "uid", a null "config" and "edit" set to false. Any other
 * index opens GlobalVariablesFragment. Each dialog is shown on the owner's parent fragment manager
 * under its own tag, and invoke returns Unit.
 */
package app.appcache;

import app.model.SaveToModel;

public final class MenuActionListener implements kotlin.jvm.functions.Function0 {

    public final int index;

    public final ConfigSelectFragment owner;

    public MenuActionListener(ConfigSelectFragment configSelectFragment, int i2) {

        this.index = i2;

        this.owner = configSelectFragment;

    }

    @Override
    public final Object invoke() {

        switch (this.index) {

            case 0:

                {

                    ConfigSelectFragment owner = this.owner;

                    SaveToModel saveToModel = owner.model;

                    // model is assigned in the owner's onCreate, so it is null here only if invoke
                    // runs before that. The branch then ends in an exception instead of opening a
                    // dialog.
                    if (saveToModel == null) {

                        t4.k_2.m("saveToModel");

                        throw null;

                    }

                    kotlin.Pair[] arguments = new kotlin.Pair[4];

                    String id = saveToModel.id;

                    ConditionEditorDialog dialog = new ConditionEditorDialog();

                    arguments[0] = new kotlin.Pair("uid", id);

                    arguments[1] = new kotlin.Pair("config", null);

                    Boolean no = Boolean.FALSE;

                    arguments[2] = new kotlin.Pair("edit", no);

                    // Only the condition dialog receives "include_else", and both flags share the
                    // same Boolean.FALSE instance.
                    arguments[3] = new kotlin.Pair("include_else", no);

                    dialog.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));

                    dialog.show(owner.getParentFragmentManager(), "config_condition");

                    return kotlin.Unit.INSTANCE;

                }

            case 1:

                {

                    ConfigSelectFragment owner = this.owner;

                    SaveToModel saveToModel2 = owner.model;

                    if (saveToModel2 == null) {

                        t4.k_2.m("saveToModel");

                        throw null;

                    }

                    kotlin.Pair[] arguments = new kotlin.Pair[3];

                    String id = saveToModel2.id;

                    RuleEditorFragment editor = new RuleEditorFragment();

                    arguments[0] = new kotlin.Pair("uid", id);

                    arguments[1] = new kotlin.Pair("config", null);

                    Boolean no = Boolean.FALSE;

                    arguments[2] = new kotlin.Pair("edit", no);

                    editor.setArguments(androidx.core.os.BundleKt.bundleOf(arguments));

                    editor.show(owner.getParentFragmentManager(), "config_set_variable");

                    return kotlin.Unit.INSTANCE;

                }

            // Every index other than 0 and 1 lands here, not just 2, and this path never reads the
            // model.
            default:

                new GlobalVariablesFragment().show(this.owner.getParentFragmentManager(), "global_variables");

                return kotlin.Unit.INSTANCE;

        }

    }

}
