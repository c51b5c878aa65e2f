package dev.talbera.meldalin;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.binding.MainBinding;
import app.debug.TaggedHolder;
import dev.talbera.meldalin.models.ActionType;
import dev.talbera.meldalin.ui.main.TvTabLayout;
import app.logging.AppLogger;
import app.model.SaveToModel;
import androidx.preference.PreferenceManager;
import app.tabs.TabLayoutHelper;
import app.tabs.TabPagerAdapter;
import util.arrays.Checks;

public final class ChooseActionFragment extends Fragment {
   @Nullable
   public MainBinding binding;
   public TabPagerAdapter pagerAdapter;
   @Nullable
   public SaveToModel action;
   @Nullable
   public TextView label;

   /**
    * Maps action.extra to the tab to preselect. A null action, an empty extra or an unknown type
    * all give tab 0. Indices 1 to 5 assume the adapter's fixed tab order, while other types are
    * counted from the end. For example, with 8 tabs shortcut gives 6, input gives 5 and intent
    * gives 7. Requires pagerAdapter, which onViewCreated sets before calling this.
    */
   public final int getActionTabIndex() {
      SaveToModel current = this.action;
      String type;
      if (current != null) {
         current = this.action;
         String extra;
         if (current != null) {
            extra = current.extra;
         } else {
            extra = null;
         }

         if (extra != null && extra.length() != 0) {
            current = this.action;
            type = current != null ? current.extra : null;
            Checks.checkNotNull(type);
         } else {
            type = "";
         }
      } else {
         type = "";
      }

      TabPagerAdapter adapter;
      // The switch compares hash codes first and confirms with equals, so a different string
      // sharing a hash falls back to 0.
      switch (type.hashCode()) {
         case -1183762788:
            if (!type.equals("intent")) {
               return 0;
            }
            break;
         case -1081745881:
            if (type.equals("macros")) {
               return 4;
            }
            return 0;
         case -887328209:
            if (type.equals("system")) {
               return 1;
            }
            return 0;
         case -815004468:
            if (type.equals("keycode")) {
               return 5;
            }
            return 0;
         case -436486401:
            if (type.equals("tvqa_macros_toggle")) {
               return 4;
            }
            return 0;
         case -342500282:
            if (type.equals("shortcut")) {
               adapter = this.pagerAdapter;
               Checks.checkNotNull(adapter);
               // shortcut and shortcut_new share the second-to-last tab.
               return adapter.tabTitles.size() - 2;
            }
            return 0;
         case -290659267:
            if (type.equals("features")) {
               return 2;
            }
            return 0;
         case -213139122:
            if (type.equals("accessibility")) {
               return 1;
            }
            return 0;
         case 961487399:
            if (type.equals("shortcut_new")) {
               adapter = this.pagerAdapter;
               Checks.checkNotNull(adapter);
               return adapter.tabTitles.size() - 2;
            }
            return 0;
         case 1095692943:
            if (!type.equals("request")) {
               return 0;
            }
            break;
         case 1429828318:
            if (type.equals("assistant")) {
               return 1;
            }
            return 0;
         case 3347807:
            if (type.equals("menu")) {
               return 3;
            }
            return 0;
         case 96801:
            // "app" opens the first tab
            return 0;
         case 100358090:
            if (type.equals("input")) {
               adapter = this.pagerAdapter;
               Checks.checkNotNull(adapter);
               // input maps to the third tab from the end.
               return adapter.tabTitles.size() - 3;
            }
            return 0;
         case 103772132:
            if (type.equals("media")) {
               return 1;
            }
            return 0;
         case 643197969:
            // "system_app" opens the first tab
            return 0;
         case 1707655090:
            if (type.equals("tvqa_mapping_toggle")) {
               return 4;
            }
            return 0;
         case 1137567119:
            if (!type.equals("web_widget")) {
               return 0;
            }
            break;
         case 1589637035:
            if (!type.equals("adb_command")) {
               return 0;
            }
            break;
         case 1615069952:
            if (type.equals("display_mode")) {
               return 2;
            }
            return 0;
         case -1655966961:
            // "activity" opens the first tab
            return 0;
         case -1991469294:
            if (!type.equals("bt_device_action")) {
               return 0;
            }
            break;
         case -1825712915:
            if (!type.equals("tcp_command")) {
               return 0;
            }
            break;
         case -1042882535:
            // "do_nothing" opens the first tab
            return 0;
         case -1123110776:
            if (!type.equals("tap_screen")) {
               return 0;
            }
            break;
         case 23834085:
            if (!type.equals("input_event")) {
               return 0;
            }
            break;
         default:
            return 0;
      }

      // the remaining action types open the last tab
      adapter = this.pagerAdapter;
      // checkNotNull throws if this runs before onViewCreated has created the adapter.
      Checks.checkNotNull(adapter);
      return adapter.tabTitles.size() - 1;
   }

   @Override
   public final void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // Missing arguments or a missing "save_to" key leave action null. An empty string yields
         // a fresh SaveToModel instead of a parse, so an action with no saved data still exists.
         String json = arguments.getString("save_to");
         if (json != null) {
            if (json.length() == 0) {
               this.action = new SaveToModel(null, 127);
            } else {
               this.action = (SaveToModel)androidx.datastore.preferences.protobuf.m_2.k(SaveToModel.class, new Gson(), json);
            }
         }
      }

      PreferenceManager.getDefaultSharedPreferences(this.getContext());
      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }

   @Nullable
   @Override
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // The binding is kept until onDestroy, because onDestroyView runs first and still uses it.
      MainBinding inflated = binding = MainBinding.inflate(inflater);
      View root = ((CoordinatorLayout)inflated.rootView);
      return root;
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // References are released here, after onDestroyView has already torn down the tabs and the
      // pager.
      this.binding = null;
      this.action = null;
      this.pagerAdapter = null;
      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();

      // Any failure while detaching the tabs and the pager is swallowed, so the host views below
      // are still restored.
      try {
         MainBinding current = this.binding;
         Checks.checkNotNull(current);
         ((TvTabLayout)current.tabContainer).removeAllTabs();
         current = this.binding;
         Checks.checkNotNull(current);
         ((ViewPager)current.pagerView).setAdapter(null);
      } catch (Exception ignored) {
      }

      // Host views are restored only for a SettingsActivity host; other hosts are left untouched.
      FragmentActivity host = this.requireActivity();
      if (host instanceof SettingsActivity) {
         SettingsActivity activity = (SettingsActivity)host;
         // The value 0 is View.VISIBLE, so the content and icon views show again when the picker
         // closes.
         MainBinding activityBinding = activity.binding;
         Checks.checkNotNull(activityBinding);
         ((LinearLayout)activityBinding.contentView).setVisibility(0);
         activityBinding = activity.binding;
         Checks.checkNotNull(activityBinding);
         activityBinding.iconView.setVisibility(0);
         SaveToModel current = this.action;
         ActionType saveTo;
         if (current != null) {
            saveTo = current.saveTo;
         } else {
            saveTo = null;
         }

         // Only when saving to an ACTION is the label removed and the last remaining child of
         // contentView returned to full opacity. A null action skips this step.
         if (saveTo == ActionType.ACTION) {
            activityBinding = activity.binding;
            Checks.checkNotNull(activityBinding);
            ((LinearLayout)activityBinding.contentView).removeView(this.label);
            this.label = null;
            activityBinding = activity.binding;
            Checks.checkNotNull(activityBinding);
            LinearLayout contentView = (LinearLayout)activityBinding.contentView;
            int childCount = contentView.getChildCount();
            // With no children left there is nothing to restore.
            if (childCount > 0) {
               contentView.getChildAt(childCount - 1).setAlpha(1.0F);
            }
         }
      }

      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }

   @Override
   public final void onPause() {
      super.onPause();
      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }

   @Override
   public final void onResume() {
      super.onResume();
      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }

   /** Posted once the tabs are built: focus goes to the tab row, so the remote moves between tabs first. */
   public final void focusTabs() {
      if (this.binding != null) {
         this.binding.tabContainer.requestFocus();
      }
   }

   @Override
   public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The adapter receives action, so the arguments must already have been read in onCreate.
      this.pagerAdapter = new TabPagerAdapter(this.requireContext(), this.getParentFragmentManager(), this.action);
      // The adapter is set on the pager before setupWithViewPager so the tabs are built from its
      // titles. The tab selection below depends on those tabs existing.
      MainBinding current = this.binding;
      Checks.checkNotNull(current);
      ((ViewPager)current.pagerView).setAdapter(this.pagerAdapter);
      MainBinding tabsBinding = this.binding;
      Checks.checkNotNull(tabsBinding);
      MainBinding pagerBinding = this.binding;
      Checks.checkNotNull(pagerBinding);
      ViewPager pagerView = (ViewPager)pagerBinding.pagerView;
      ((TvTabLayout)tabsBinding.tabContainer).setupWithViewPager(pagerView);
      tabsBinding = this.binding;
      Checks.checkNotNull(tabsBinding);
      MainBinding titleBinding = this.binding;
      Checks.checkNotNull(titleBinding);
      MainBinding overlayBinding = this.binding;
      Checks.checkNotNull(overlayBinding);
      TextView overlayView = (TextView)overlayBinding.overlayView;
      TabLayoutHelper.attach((TvTabLayout)tabsBinding.tabContainer, titleBinding.titleView, overlayView);
      (new Handler(Looper.getMainLooper())).postDelayed(this::focusTabs, 250L);

      try {
         current = this.binding;
         Checks.checkNotNull(current);
         // getTabAt returns null for an index outside the tab count. checkNotNull then throws, and
         // the catch logs it, leaving the default tab selected.
         TabLayout.Tab tab = ((TvTabLayout)current.tabContainer).getTabAt(this.getActionTabIndex());
         Checks.checkNotNull(tab);
         TabLayout parent = tab.parent;
         if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
         }
         parent.selectTab(tab, true);
      } catch (Exception e) {
         e.printStackTrace();
      }

      timber.log.Timber.Forest logger = AppLogger.instance;
      Object[] logArgs = new Object[0];
      logger.getClass();
      TaggedHolder.logVerbose(logArgs);
   }
}
