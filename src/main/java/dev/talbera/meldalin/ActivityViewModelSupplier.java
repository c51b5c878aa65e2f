/*
 * Returns one of the activity's view-model pieces on each invoke, picked by mode: 0 gives the
 * default factory, 1 the ViewModelStore, and any other value the default creation extras; super(0)
 * makes it a no-argument function.
 */
package dev.talbera.meldalin;

public final class ActivityViewModelSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ChooseMenuActionActivity activity;

    public ActivityViewModelSupplier(ChooseMenuActionActivity chooseMenuActionActivity, int i) {
        super(0);
        this.mode = i;
        this.activity = chooseMenuActionActivity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
