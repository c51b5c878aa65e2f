/*
 * Wraps a fragment-level lookup or action as a no-argument function chosen by kind. Kind 0 returns
 * the parent fragment, or the host activity when there is none. Kinds 1 to 3 reload the fragment
 * and return Unit. Any other kind returns the AppSettings instance for the fragment's context.
 */
package app.actions5;

import dev.talbera.meldalin.AppSettings;

/**
 * Fragment-level accessor functions.
 * kind=0: parent fragment, or the activity when there is none
 * kind=1..3: reload
 * other kinds: AppSettings.getInstance(requireContext())
 */
public final class FragmentAccessor implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final ActionListFragment fragment;

    public FragmentAccessor(ActionListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ActionListFragment fragment = this.fragment;
        Object result;
        switch (kind) {
            case 0:
                Object parentFragment = fragment.getParentFragment();
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so kind 0 must be invoked while the fragment is attached.
                result = parentFragment != null ? parentFragment : fragment.requireActivity();
                break;
            case 1:
                fragment.reload();
                result = kotlin.Unit.INSTANCE;
                break;
            case 2:
                fragment.reload();
                result = kotlin.Unit.INSTANCE;
                break;
            case 3:
                fragment.reload();
                result = kotlin.Unit.INSTANCE;
                break;
            default:
                // requireContext likewise throws when the fragment is detached.
                result = AppSettings.getInstance(fragment.requireContext());
                break;
        }
        return result;
    }
}
