/*
 * Pager adapter that gives each tab position its own fragment, keeping created fragments and their
 * saved states in two lists indexed by position. tabTitles holds a string resource id for every
 * page, in order; its length is the page count, and the id at a position picks which fragment is
 * built. instantiateItem and destroyItem queue adds and removes on one FragmentTransaction, which
 * finishUpdate commits. saveState and restoreState carry both lists across recreation in a Bundle.
 */
package app.tabs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;

import dev.talbera.meldalin.models.ActionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import app.actions5.ActionListFragment;

import app.appcache.ConfigSelectFragment;

import app.model.SaveToModel;

public final class TabPagerAdapter extends PagerAdapter
{
    /**
     * Resource ids of the tabs that are always present, in display order.
     */
    public static final int[] TAB_TITLE_IDS;
    public final FragmentManager fragmentManager;
    /**
     * Integer resource ids, one per page; positions shift when optional tabs are inserted.
     */
    public final ArrayList tabTitles;
    public final Context context;
    public final SaveToModel tabConfig;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update, and set back to null
     * by finishUpdate.
     */
    public FragmentTransaction currentTransaction;
    public boolean isFinishingUpdate;
    /**
     * One Fragment.SavedState per position, null where none was saved; padded with nulls as
     * needed.
     */
    public final ArrayList savedStates;
    /**
     * The live fragment for each position, null where none exists.
     */
    public final ArrayList fragments;
    public Fragment currentPrimary;

    static
    {
        TAB_TITLE_IDS = new int[] {
                2132084488,
                2132084487,
                2132084489,
                2132083946,
                2132083862,
                2132084491,
                2132084493,
                2132083938
        };
    }

    public TabPagerAdapter(final Context context, final FragmentManager fragmentManager, final SaveToModel tabConfig)
    {
        this.currentTransaction = null;
        this.currentPrimary = null;
        this.savedStates = new ArrayList();
        this.fragments = new ArrayList();
        this.fragmentManager = fragmentManager;
        // Boxed copy of the base ids; the optional tabs below are added to it.
        this.tabTitles = (ArrayList) Arrays.stream(TabPagerAdapter.TAB_TITLE_IDS).boxed().collect(Collectors.toList());
        this.context = context;
        this.tabConfig = tabConfig;
        final PackageManager packageManager = context.getPackageManager();
        // A TV input tab is added only on devices with both the leanback and live TV features and
        // at least one TV input. Any exception while loading the inputs is printed, and the tab is
        // left out.
        if (packageManager.hasSystemFeature("android.software.leanback") && packageManager.hasSystemFeature("android.software.live_tv"))
        {
            try
            {
                if (app.actions5.ActionListItems.loadTvInputs(context).size() > 0)
                {
                    // Inserted at position 6, before the seventh base tab, so that tab and the
                    // ones after it move up by one; 8 base ids become 9.
                    this.tabTitles.add(6, 2132084592);
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // Two more tabs are appended at the end for TRIGGER configs, so the page count ranges from
        // 8 to 11.
        if (tabConfig.saveTo == ActionType.TRIGGER)
        {
            this.tabTitles.add(2132084492);
            this.tabTitles.add(2132083197);
        }
    }

    @Override
    public final void destroyItem(final ViewGroup viewGroup, final int index, final Object o)
    {
        final Fragment fragment = (Fragment)o;
        if (this.currentTransaction == null)
        {
            final FragmentManager fragmentManager = this.fragmentManager;
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        // Pads savedStates with nulls so that index can be set.
        while (this.savedStates.size() <= index)
        {
            this.savedStates.add(null);
        }
        final ArrayList savedStates = this.savedStates;
        Fragment.SavedState savedState;
        // Only an added fragment has state to save; otherwise null is stored.
        if (fragment.isAdded())
        {
            savedState = this.fragmentManager.saveFragmentInstanceState(fragment);
        }
        else
        {
            savedState = null;
        }
        savedStates.set(index, savedState);
        // Requires fragments to already hold an entry at index, which instantiateItem or
        // restoreState pad in.
        this.fragments.set(index, null);
        this.currentTransaction.remove(fragment);
        if (fragment.equals(this.currentPrimary))
        {
            this.currentPrimary = null;
        }
    }

    @Override
    public final void finishUpdate(final ViewGroup viewGroup)
    {
        if (this.currentTransaction != null)
        {
            // Guards against a nested call committing the same transaction again; the transaction
            // is dropped either way.
            if (!this.isFinishingUpdate)
            {
                try
                {
                    this.isFinishingUpdate = true;
                    // Commits synchronously and skips the state-loss check, so it still runs after
                    // the host has saved its state.
                    this.currentTransaction.commitNowAllowingStateLoss();
                }
                finally
                {
                    this.isFinishingUpdate = false;
                }
            }
            this.currentTransaction = null;
        }
    }

    @Override
    public final int getCount()
    {
        return this.tabTitles.size();
    }

    @Override
    public final CharSequence getPageTitle(final int n)
    {
        return this.context.getResources().getString(((Integer) this.tabTitles.get(n)).intValue());
    }

    @Override
    public final Object instantiateItem(final ViewGroup viewGroup, final int n)
    {
        // Returns the existing fragment for position n, so nothing is queued on the transaction.
        if (this.fragments.size() > n)
        {
            final Fragment fragment = (Fragment)this.fragments.get(n);
            if (fragment != null)
            {
                return fragment;
            }
        }
        if (this.currentTransaction == null)
        {
            final FragmentManager fragmentManager = this.fragmentManager;
            this.currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment2;
        // The first id appended for TRIGGER configs gets a ConfigSelectFragment; every other id
        // gets an ActionListFragment.
        if ((Integer) this.tabTitles.get(n) == 2132084492)
        {
            fragment2 = (Fragment)new ConfigSelectFragment();
            final Bundle arguments = new Bundle();
            // section_number is 1-based, so position 0 becomes 1; save_to holds tabConfig
            // serialized to JSON by Gson.
            arguments.putInt("section_number", n + 1);
            arguments.putString("save_to", new Gson().toJson(this.tabConfig));
            fragment2.setArguments(arguments);
        }
        else
        {
            final int intValue = (Integer) this.tabTitles.get(n);
            fragment2 = (Fragment)new ActionListFragment();
            final Bundle arguments2 = new Bundle();
            arguments2.putInt("section_number", n + 1);
            arguments2.putString("save_to", new Gson().toJson(this.tabConfig));
            // tabType carries the title resource id itself.
            arguments2.putInt("tabType", intValue);
            fragment2.setArguments(arguments2);
        }
        if (this.savedStates.size() > n)
        {
            final Fragment.SavedState savedState = (Fragment.SavedState)this.savedStates.get(n);
            if (savedState != null)
            {
                // State that destroyItem saved for this position is restored into the new
                // fragment.
                fragment2.setInitialSavedState(savedState);
            }
        }
        while (this.fragments.size() <= n)
        {
            this.fragments.add(null);
        }
        // Starts hidden; setPrimaryItem turns on the menu and visible hint for the current page
        // only.
        fragment2.setMenuVisibility(false);
        fragment2.setUserVisibleHint(false);
        this.fragments.set(n, fragment2);
        // Added to the pager container by its id, which startUpdate requires to be set, with no
        // tag.
        this.currentTransaction.add(viewGroup.getId(), fragment2, null);
        return fragment2;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object o)
    {
        return ((Fragment)o).getView() == view;
    }

    @Override
    public final void restoreState(final Parcelable parcelable, final ClassLoader classLoader)
    {
        if (parcelable != null)
        {
            final Bundle bundle = (Bundle)parcelable;
            // Set before reading, so the Fragment.SavedState entries are unparcelled with the
            // caller's class loader.
            bundle.setClassLoader(classLoader);
            final Parcelable[] parcelableArray = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle; positions missing from it stay null.
            this.savedStates.clear();
            this.fragments.clear();
            if (parcelableArray != null)
            {
                for (int i = 0; i < parcelableArray.length; ++i)
                {
                    this.savedStates.add((Fragment.SavedState)parcelableArray[i]);
                }
            }
            for (final String s : bundle.keySet())
            {
                // Keys that saveState writes as f followed by the position, such as "f3" for
                // position 3; the digits after f are parsed as the index.
                if (s.startsWith("f"))
                {
                    final int index = Integer.parseInt(s.substring(1));
                    final Fragment fragment = this.fragmentManager.getFragment(bundle, s);
                    if (fragment != null)
                    {
                        while (this.fragments.size() <= index)
                        {
                            this.fragments.add(null);
                        }
                        // Restored fragments start with their menu hidden until setPrimaryItem
                        // picks the current one.
                        fragment.setMenuVisibility(false);
                        this.fragments.set(index, fragment);
                    }
                    else
                    {
                        Log.w("FragmentStatePagerAdapt", "Bad fragment at key ".concat(s));
                    }
                }
            }
        }
    }

    @Override
    public final Parcelable saveState()
    {
        Bundle bundle = null;
        // Returns null when there are no saved states and no added fragments; otherwise both parts
        // share one Bundle.
        if (this.savedStates.size() > 0)
        {
            bundle = new Bundle();
            // The array keeps null entries, so each array index still equals its page position on
            // restore.
            final Fragment.SavedState[] array = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(array);
            bundle.putParcelableArray("states", array);
        }
        for (int i = 0; i < this.fragments.size(); ++i)
        {
            final Fragment fragment = (Fragment)this.fragments.get(i);
            if (fragment != null && fragment.isAdded())
            {
                if (bundle == null)
                {
                    bundle = new Bundle();
                }
                final String key = "f" + i;
                this.fragmentManager.putFragment(bundle, key, fragment);
            }
        }
        return bundle;
    }

    @Override
    public final void setPrimaryItem(final ViewGroup viewGroup, final int n, final Object o)
    {
        final Fragment fragment = (Fragment)o;
        // Passing the current fragment again changes nothing; otherwise the old fragment is hidden
        // before the new one is shown.
        if (fragment != this.currentPrimary)
        {
            if (this.currentPrimary != null)
            {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void startUpdate(final ViewGroup viewGroup)
    {
        // instantiateItem adds fragments to the container by its id, so a container with
        // View.NO_ID (-1) is rejected.
        if (viewGroup.getId() == -1)
        {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
