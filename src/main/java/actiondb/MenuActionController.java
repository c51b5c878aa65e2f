/*
 * One class that plays one of several unrelated roles, chosen by the kind each constructor sets,
 * with the same untyped fields holding whatever that role needs. Kind 0 is a data-access object
 * for the "menu" table: every query runs through AppUtils.withTransaction or DbRunner on the
 * database in target, with the flags true, false for reads and false, true for writes. Kind 6
 * adapts a platform ActionMode.Callback to the appcompat Callback, caching one wrapper per mode
 * and per menu. Kind 2 derives span offsets from layout data, kind 5 rebuilds a ViewPager2's
 * accessibility page actions, and the int constructor builds plain collection holders used by
 * visitDependencies and toString. Each method casts fields to the types its own kind stored, so
 * calling it on another kind throws ClassCastException.
 */
package actiondb;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import androidx.appcompat.view.ActionMode.Callback;
import actionmode.ActionModeWrapper;

import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import androidx.collection.LongSparseArray;

import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;

import kotlin.coroutines.Continuation;
import app.util.AppUtils;
import dev.talbera.meldalin.CacheClearAction;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import dpadinfo.LayoutInfo;
import dpadlayout.LayoutConfig;
import dpadlayout.PivotSettings;
import dpadpivot.PivotSelector;
import kotlinx.coroutines.flow.Flow;
import app.data.MenuEntity;
import androidx.core.internal.view.SupportMenu;
import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import pager.PageActionCommand;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;
import app.bundles.BundleFactory;
import app.support.AppHelper;
import androidx.core.internal.view.SupportMenuItem;
import viewcompat.ViewAccessibilityHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// Each constructor sets its own kind; the fields hold whatever that kind works with.
public final class MenuActionController implements Callback {
    /**
     * Fixed by the constructor: 0 from the database constructor, 2 from the layout constructor, 5
     * from the pager constructor, 6 from the callback constructor, and any value from the int
     * constructor; only toString reads it.
     */
    public final int kind;
    /**
     * Holds the Context for kind 6, the LayoutInfo for kind 2, the backward page command for kind
     * 5, the insert adapter for kind 0, and a node-to-dependencies map for the int constructor's
     * default branch.
     */
    public final Object context;
    /** The menu insert adapter (the database constructor's context); ActionDispatcher kind 14 and MenuSaveTask read it. */
    public Object insertAdapter;
    /** The menu update adapter (the database constructor's menus); MenuSaveTask reads it. */
    public Object updateAdapter;
    /**
     * Holds the menu-wrapper cache for kind 6, the update adapter for kind 0, the PivotSelector
     * for kind 2 and the ViewPager2 for kind 5.
     */
    public Object menus;
    /**
     * Holds the list of ActionModeWrapper objects for kind 6, an AppHelper(22) for kind 0 and the
     * PivotSettings for kind 2.
     */
    public Object sessions;
    /**
     * Holds the database for kind 0, the wrapped platform callback for kind 6, the LayoutConfig
     * for kind 2 and the forward page command for kind 5.
     */
    public final Object target;

    public MenuActionController(int kind) {
        this.kind = kind;
        if (kind == 3) {
            this.target = new ArrayMap(0);
            this.context = new SparseArray();
            this.sessions = new LongSparseArray();
            this.menus = new ArrayMap(0);
        } else if (kind != 4) {
            // Every kind except 3 and 4 lands here, including values the other constructors use,
            // so a kind number alone does not say which constructor built the object.
            this.target = new Pools.SimplePool(10);
            this.context = new SimpleArrayMap(0);
            this.sessions = new ArrayList();
            this.menus = new HashSet();
        } else {
            // context and sessions share the horizontal axis, and target and menus share the
            // vertical one; toString prints them with those labels.
            WindowAxis vertical = new WindowAxis();
            this.target = vertical;
            WindowAxis horizontal = new WindowAxis();
            this.context = horizontal;
            this.sessions = horizontal;
            this.menus = vertical;
        }
    }

    /**
     * Kind 6 starts with an empty session list and an empty menu map; both fill lazily as
     * callbacks arrive.
     */
    public MenuActionController(Context context, ActionMode.Callback callback) {
        this.kind = 6;
        this.context = context;
        this.target = callback;
        this.sessions = new ArrayList();
        this.menus = new SimpleArrayMap(0);
    }

    /**
     * Both adapters are built with kind 3 and this controller as their owner, before insertAdapter
     * and updateAdapter are pointed at them.
     */
    public MenuActionController(AppDatabase_Impl database) {
        this.kind = 0;
        this.sessions = new AppHelper(22);
        this.target = database;
        this.context = new InsertAdapter(3, this);
        this.menus = new UpdateAdapter(3, this);
        this.insertAdapter = this.context;
        this.updateAdapter = this.menus;
    }

    /**
     * The PivotLayoutManager argument is not stored; only the config, layout info, settings and
     * selector are kept.
     */
    public MenuActionController(PivotLayoutManager pivotLayoutManager, LayoutConfig config, LayoutInfo layoutInfo, PivotSettings pivotSettings, PivotSelector pivotSelector) {
        this.kind = 2;
        this.target = config;
        this.context = layoutInfo;
        this.sessions = pivotSettings;
        this.menus = pivotSelector;
    }

    /**
     * Command 0 is stored as the forward action and command 1 as the backward action that
     * resetAccessibilityActions attaches.
     */
    public MenuActionController(ViewPager2 viewPager2) {
        this.kind = 5;
        this.menus = viewPager2;
        this.target = new PageActionCommand(this, 0);
        this.context = new PageActionCommand(this, 1);
    }

    /**
     * The flow builder is given the "menu" table name along with AllMenusQuery kind 0; the
     * blocking getAllMenus uses kind 1.
     */
    public final Flow observeMenus() {
        return BundleFactory.createFlow((AppDatabase_Impl) this.target, new String[]{"menu"}, new AllMenusQuery(this, 0));
    }

    /**
     * Suspending form of the uid lookup: it uses MenuByUidQuery kind 1 through DbRunner, while
     * findMenuFlow uses kind 0 on the blocking path.
     */
    public final Object findMenuByName(String uid, Continuation continuation2) {
        return dbutil.DbRunner.withTransactionScope((AppDatabase_Impl) this.target, continuation2, new MenuByUidQuery(this, uid, 1), true, false);
    }

    /**
     * The key goes to CacheClearAction kind 17, which runs inside a write transaction.
     */
    public final void deleteByKey(String key) {
        AppUtils.withTransaction((AppDatabase_Impl) this.target, false, true, new CacheClearAction(key, 17));
    }

    public final List getAllMenus() {
        return (List) AppUtils.withTransaction((AppDatabase_Impl) this.target, true, false, new AllMenusQuery(this, 1));
    }

    /**
     * Blocking read of the row matching uid, inside a read transaction.
     */
    public final MenuEntity findMenuFlow(String uid) {
        return (MenuEntity) AppUtils.withTransaction((AppDatabase_Impl) this.target, true, false, new MenuByUidQuery(this, uid, 0));
    }

    /**
     * Runs DbQueryDispatcher kind 15 in a write transaction; RequestRepository.clearRequests uses
     * kind 16.
     */
    public final void deleteAll() {
        AppUtils.withTransaction((AppDatabase_Impl) this.target, false, true, new DbQueryDispatcher(15));
    }

    @Override
    public final boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem menuItem) {
        // Menu items are wrapped again on every click, unlike menus, which are cached.
        ActionModeWrapper session = getOrCreateSession(mode);
        return ((ActionMode.Callback) this.target).onActionItemClicked(session, new MenuItemWrapperICS((Context) this.context, (SupportMenuItem) menuItem));
    }

    @Override
    public final boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu compatMenu) {
        // Looks up the cached wrapper first and stores a new one on a miss, so create and prepare
        // pass the platform callback the same Menu object for the same compat menu.
        ActionModeWrapper session = getOrCreateSession(mode);
        SimpleArrayMap menuMap = (SimpleArrayMap) this.menus;
        Menu menu = (Menu) menuMap.get(compatMenu);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.context, (SupportMenu) compatMenu);
            menuMap.put(compatMenu, menu);
        }
        return ((ActionMode.Callback) this.target).onCreateActionMode(session, menu);
    }

    @Override
    public final void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
        ((ActionMode.Callback) this.target).onDestroyActionMode(getOrCreateSession(mode));
    }

    @Override
    public final boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu compatMenu) {
        // Uses the same cache as onCreateActionMode, so a menu wrapped at create time is reused
        // here.
        ActionModeWrapper session = getOrCreateSession(mode);
        SimpleArrayMap menuMap = (SimpleArrayMap) this.menus;
        Menu menu = (Menu) menuMap.get(compatMenu);
        if (menu == null) {
            menu = new MenuWrapperICS((Context) this.context, (SupportMenu) compatMenu);
            menuMap.put(compatMenu, menu);
        }
        return ((ActionMode.Callback) this.target).onPrepareActionMode(session, menu);
    }

    // Depth-first walk that appends every node after the nodes it depends on
    public void visitDependencies(Object node, ArrayList sorted, HashSet visiting) {
        // Nodes already emitted are skipped, so a shared dependency appears once in sorted; for
        // A->[B,C] and B->[C], visiting A appends C, B, A.
        if (sorted.contains(node)) {
            return;
        }
        // A node that is still on the current path means the walk has looped back to it.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // A node with no entry in the map is treated as having no dependencies.
        ArrayList dependencies = (ArrayList) ((SimpleArrayMap) this.context).get(node);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependencies(dependencies.get(i), sorted, visiting);
            }
        }
        // The node leaves the current path before it is emitted, so a later visit through another
        // path stops at the sorted check instead of raising the cycle error.
        visiting.remove(node);
        sorted.add(node);
    }

    /**
     * Matches by identity of the wrapped mode in a linear scan; the first call for a mode creates
     * and remembers a wrapper, so every later callback for that mode gets the same wrapper.
     */
    public ActionModeWrapper getOrCreateSession(androidx.appcompat.view.ActionMode mode) {
        ArrayList sessionList = (ArrayList) this.sessions;
        int size = sessionList.size();
        for (int i = 0; i < size; i++) {
            ActionModeWrapper wrapper = (ActionModeWrapper) sessionList.get(i);
            if (wrapper != null && wrapper.wrapped == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper newWrapper = new ActionModeWrapper((Context) this.context, mode);
        sessionList.add(newWrapper);
        return newWrapper;
    }

    public final long insertMenu(MenuEntity menuEntity) {
        // MenuSaveTask kind 2 yields the new row id as a Long, which is unboxed here.
        return ((Long) AppUtils.withTransaction((AppDatabase_Impl) this.target, false, true, new MenuSaveTask(this, menuEntity, 2))).longValue();
    }

    public final void deleteMenu(MenuEntity menuEntity) {
        // MenuSaveTask kind 0 performs the delete in a write transaction.
        AppUtils.withTransaction((AppDatabase_Impl) this.target, false, true, new MenuSaveTask(this, menuEntity, 0));
    }

    public final int computeRightOffset(RecyclerView.State state) {
        LayoutConfig config = (LayoutConfig) this.target;
        // Vertical layouts return spanCount directly. Otherwise the result is the last item's span
        // group index plus one: if item 9 of 10 is in group 4, the result is 5. An empty state
        // gives 0.
        if (config.isVertical()) {
            return config.spanCount;
        }
        if (state.getItemCount() < 1) {
            return 0;
        }
        return ((LayoutInfo) this.context).getSpanGroupIndex(state.getItemCount() - 1) + 1;
    }

    public final int computeLeftOffset(RecyclerView.State state) {
        LayoutConfig config = (LayoutConfig) this.target;
        // Mirror of computeRightOffset with the orientations swapped: horizontal layouts return
        // spanCount.
        if (config.isHorizontal()) {
            return config.spanCount;
        }
        if (state.getItemCount() < 1) {
            return 0;
        }
        return ((LayoutInfo) this.context).getSpanGroupIndex(state.getItemCount() - 1) + 1;
    }

    /**
     * Removes all four page actions first, then re-adds only those that can move. None are
     * re-added when there is no adapter, no items, or user input is disabled.
     */
    public void resetAccessibilityActions() {
        ViewPager2 viewPager2 = (ViewPager2) this.menus;
        int pageBackwardId = android.R.id.accessibilityActionPageLeft;
        ViewAccessibilityHelper.removeAction(viewPager2, android.R.id.accessibilityActionPageLeft);
        ViewAccessibilityHelper.notifyStateChanged(viewPager2, 0);
        ViewAccessibilityHelper.removeAction(viewPager2, android.R.id.accessibilityActionPageRight);
        ViewAccessibilityHelper.notifyStateChanged(viewPager2, 0);
        ViewAccessibilityHelper.removeAction(viewPager2, android.R.id.accessibilityActionPageUp);
        ViewAccessibilityHelper.notifyStateChanged(viewPager2, 0);
        ViewAccessibilityHelper.removeAction(viewPager2, android.R.id.accessibilityActionPageDown);
        ViewAccessibilityHelper.notifyStateChanged(viewPager2, 0);
        if (viewPager2.getAdapter() != null) {
            int itemCount = viewPager2.getAdapter().getItemCount();
            if (itemCount == 0 || !viewPager2.isUserInputEnabled()) {
                return;
            }
            int orientation = viewPager2.getOrientation();
            PageActionCommand forwardCommand = (PageActionCommand) this.target;
            PageActionCommand backwardCommand = (PageActionCommand) this.context;
            // Any non-zero orientation is handled as vertical, where page down moves forward and
            // page up moves backward.
            if (orientation != 0) {
                int currentItem = viewPager2.getCurrentItem();
                // Forward is offered only before the last page and backward only after the first.
                // With 3 pages at item 2, only the backward action is added.
                if (currentItem < itemCount - 1) {
                    ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), forwardCommand);
                }
                if (currentItem > 0) {
                    ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), backwardCommand);
                    return;
                }
                return;
            }
            // Layout direction 1 is right-to-left, where page left moves forward, so the forward
            // and backward ids swap.
            boolean isRtl = viewPager2.getLayoutDirection() == 1;
            int pageForwardId = isRtl ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (isRtl) {
                pageBackwardId = android.R.id.accessibilityActionPageRight;
            }
            int currentItem = viewPager2.getCurrentItem();
            if (currentItem < itemCount - 1) {
                ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(pageForwardId, null), forwardCommand);
            }
            if (currentItem > 0) {
                ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(pageBackwardId, null), backwardCommand);
            }
        }
    }

    @Override
    public String toString() {
        // Only kind 4 has a custom form, printing its two axes; every other kind uses Object's
        // default.
        switch (this.kind) {
            case 4:
                return "horizontal=" + ((WindowAxis) this.context) + "; vertical=" + ((WindowAxis) this.target);
            default:
                return super.toString();
        }
    }

    /** All menu panels (the name the backup export and restore read). */
    public final List<MenuEntity> getAll() {
        // Delegates to getAllMenus; the cast to a typed list is unchecked.
        return (List<MenuEntity>) getAllMenus();
    }

    /** Inserts the panels in one write transaction (ActionDispatcher kind 14, the menu insert). */
    public final List insertAll(List<MenuEntity> menus) {
        // The input is copied into a new ArrayList before it is handed to the dispatcher, so the
        // caller's later changes to its own list do not affect the insert.
        return (List) AppUtils.withTransaction((AppDatabase_Impl) this.target, false, true, new app.dispatch.ActionDispatcher(14, this, new ArrayList(menus)));
    }
}
