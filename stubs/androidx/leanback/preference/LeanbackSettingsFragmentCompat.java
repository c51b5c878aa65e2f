// Stand-in for androidx.leanback.preference.LeanbackSettingsFragmentCompat (leanback-preference, not served
// here), built on androidx.preference: a settings panel that holds a stack of preference fragments in its child
// fragment manager. It shows the initial screen on first creation, starts further screens on top of the current
// one (the back key returns to the previous one), and hands preference fragment requests from its children
// to the subclass's onPreferenceStartFragment.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /** Tag of the preference fragment on show (leanback's LeanbackSettingsFragment.PREFERENCE_FRAGMENT tag). */
    private static final String PREFERENCE_FRAGMENT_TAG = "androidx.leanback.preference.LeanbackSettingsFragment.PREFERENCE_FRAGMENT";

    private int containerId = View.NO_ID;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    public LeanbackSettingsFragmentCompat() {
    }

    /** Called on first creation: the subclass starts its first screen with startPreferenceFragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        FrameLayout preferenceContainer = new FrameLayout(inflater.getContext());
        // The app refers to the container by its resource id (settings_preference_fragment_container) when it
        // adds plain fragments over the preference screens; without that resource a fresh id serves.
        if (containerId == View.NO_ID) {
            int id = inflater.getContext().getResources().getIdentifier(
                    "settings_preference_fragment_container", "id", inflater.getContext().getPackageName());
            containerId = id != 0 ? id : View.generateViewId();
        }
        preferenceContainer.setId(containerId);
        root.addView(preferenceContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        OnBackPressedCallback backToPreviousScreen = new OnBackPressedCallback(childFragmentManager.getBackStackEntryCount() > 0) {
            @Override
            public void handleOnBackPressed() {
                childFragmentManager.popBackStack();
            }
        };
        backStackListener = () -> backToPreviousScreen.setEnabled(childFragmentManager.getBackStackEntryCount() > 0);
        childFragmentManager.addOnBackStackChangedListener(backStackListener);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backToPreviousScreen);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    @Override
    public void onDestroyView() {
        if (backStackListener != null) {
            getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        super.onDestroyView();
    }

    /** Shows fragment in the preference container; a screen already shown goes on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        Fragment previous = childFragmentManager.findFragmentByTag(PREFERENCE_FRAGMENT_TAG);
        if (previous != null) {
            transaction.addToBackStack(null).replace(containerId, fragment, PREFERENCE_FRAGMENT_TAG);
        } else {
            transaction.add(containerId, fragment, PREFERENCE_FRAGMENT_TAG);
        }
        transaction.commit();
    }
}
