// Methods of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/actiondb/MenuActionController.java, verbatim.
package actiondb;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;
import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;
import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import androidx.leanback.widget.V_2;
import androidx.viewpager2.widget.ViewPager2;
import collection.CompactArray;
import collection.CompactMap;
import collection.LongArrayMap;
import com.rubensousa.dpadrecyclerview.layoutmanager.PivotLayoutManager;
import kotlin.coroutines.Continuation;
import dbutil.DbRunner;
import dev.talbera.meldalin.CacheClearAction;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import dpadinfo.LayoutInfo;
import dpadlayout.LayoutConfig;
import dpadlayout.PivotSettings;
import dpadpivot.PivotSelector;
import kotlinx.coroutines.flow.Flow;
import app.data.MenuEntity;
import menuwrap.CompatMenu;
import menuwrap.MenuItemWrapper;
import menuwrap.MenuWrapper;
import pager.PageActionCommand;
import pools.ObjectPool;
import androidx.recyclerview.widget.RecyclerView.State;
import app.bundles.BundleFactory;
import app.support.AppHelper;
import supportmenu.CompatMenuItem;
import viewcompat.ViewAccessibilityHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class MenuActionControllerInternals {
// The moved members, inside a class of the merged class's name so that its constructors stay constructors.
static final class MenuActionController {
    /**
     * Kind 3 builds compact arrays and maps, kind 4 builds two V_2 values, and every other kind
     * builds a pool, map, list and set; the other constructors set kinds 0, 2, 5 and 6 themselves.
     */
    public MenuActionController(int kind) {
        this.kind = kind;
        if (kind == 3) {
            this.target = new CompactArray(0);
            this.context = new SparseArray();
            this.sessions = new LongArrayMap();
            this.menus = new CompactArray(0);
        } else if (kind != 4) {
            this.target = new ObjectPool(10);
            this.context = new CompactMap(0);
            this.sessions = new ArrayList();
            this.menus = new HashSet();
        } else {
            V_2 vertical = new V_2();
            this.target = vertical;
            V_2 horizontal = new V_2();
            this.context = horizontal;
            // In kind 4 sessions points at the same object as context and menus at the same object
            // as target, so writing through one name also changes the other.
            this.sessions = horizontal;
            this.menus = vertical;
        }
    }

    /**
     * Kind 6 adapts a platform ActionMode.Callback; sessions caches one wrapper per mode and menus
     * caches one Menu wrapper per CompatMenu.
     */
    public MenuActionController(Context context, ActionMode.Callback callback) {
        this.kind = 6;
        this.context = context;
        this.target = callback;
        this.sessions = new ArrayList();
        this.menus = new CompactMap(0);
    }

    /**
     * Kind 5 drives page actions; forward and backward commands are made once and reused on every
     * reset.
     */
    public MenuActionController(ViewPager2 viewPager2) {
        this.kind = 5;
        this.menus = viewPager2;
        this.target = new PageActionCommand(this, 0);
        this.context = new PageActionCommand(this, 1);
    }

    @Override
    public final boolean onActionItemClicked(CompatActionMode mode, MenuItem menuItem) {
        ActionModeWrapper session = getOrCreateSession(mode);
        return ((ActionMode.Callback) this.target).onActionItemClicked(session, new MenuItemWrapper((Context) this.context, (CompatMenuItem) menuItem));
    }

    @Override
    public final boolean onCreateActionMode(CompatActionMode mode, CompatMenu compatMenu) {
        // The session is looked up before the menu so the callback always gets the same wrapper
        // for the same mode.
        ActionModeWrapper session = getOrCreateSession(mode);
        CompactMap menuMap = (CompactMap) this.menus;
        Menu menu = (Menu) menuMap.get(compatMenu);
        // Caching the wrapper keeps one Menu per CompatMenu across create and prepare calls, so
        // the callback sees a stable object.
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, compatMenu);
            menuMap.put(compatMenu, menu);
        }
        return ((ActionMode.Callback) this.target).onCreateActionMode(session, menu);
    }

    @Override
    public final void onDestroyActionMode(CompatActionMode mode) {
        ((ActionMode.Callback) this.target).onDestroyActionMode(getOrCreateSession(mode));
    }

    @Override
    public final boolean onPrepareActionMode(CompatActionMode mode, CompatMenu compatMenu) {
        ActionModeWrapper session = getOrCreateSession(mode);
        CompactMap menuMap = (CompactMap) this.menus;
        Menu menu = (Menu) menuMap.get(compatMenu);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.context, compatMenu);
            menuMap.put(compatMenu, menu);
        }
        return ((ActionMode.Callback) this.target).onPrepareActionMode(session, menu);
    }

    // Depth-first walk that appends every node after the nodes it depends on
    public void visitDependencies(Object node, ArrayList sorted, HashSet visiting) {
        // A node already in the sorted list is done, which keeps shared dependencies from being
        // appended twice.
        if (sorted.contains(node)) {
            return;
        }
        // Meeting a node that is still on the current path means the walk came back to it, which
        // is a cycle.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList dependencies = (ArrayList) ((CompactMap) this.context).get(node);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependencies(dependencies.get(i), sorted, visiting);
            }
        }
        // Removing the node before appending it lets other paths reach it later without a false
        // cycle.
        visiting.remove(node);
        sorted.add(node);
    }

    /**
     * Matches by identity, not equality; null entries are skipped, and a mode not yet seen gets a
     * new wrapper that is kept in the list.
     */
    public ActionModeWrapper getOrCreateSession(CompatActionMode mode) {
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

    public void resetAccessibilityActions() {
        ViewPager2 viewPager2 = (ViewPager2) this.menus;
        int pageBackwardId = android.R.id.accessibilityActionPageLeft;
        // All four page actions are cleared first, so only the ones valid for the current page are
        // added back.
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
            // Nothing is added back with an empty adapter or when the E flag is false.
            if (itemCount == 0 || !viewPager2.isUserInputEnabled()) {
                return;
            }
            int orientation = viewPager2.getOrientation();
            PageActionCommand forwardCommand = (PageActionCommand) this.target;
            PageActionCommand backwardCommand = (PageActionCommand) this.context;
            // A non-zero orientation maps forward to page down and backward to page up.
            if (orientation != 0) {
                int currentItem = viewPager2.getCurrentItem();
                // Forward is offered only when a later page exists, for example current 2 of 3
                // items offers none.
                if (currentItem < itemCount - 1) {
                    ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageDown, null), forwardCommand);
                }
                if (currentItem > 0) {
                    ViewAccessibilityHelper.replaceAction(viewPager2, new AccessibilityActionCompat(android.R.id.accessibilityActionPageUp, null), backwardCommand);
                    return;
                }
                return;
            }
            // Right-to-left layout swaps left and right, so forward becomes page left.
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
        switch (this.kind) {
            case 4:
                return "horizontal=" + ((V_2) this.context) + "; vertical=" + ((V_2) this.target);
            default:
                return super.toString();
        }
    }
}
}
