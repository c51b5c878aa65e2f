package actiondb;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat;

import android.content.Context;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager2.widget.ViewPager2;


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
import androidx.recyclerview.widget.RecyclerView.State;
import app.bundles.BundleFactory;
import app.support.AppHelper;
import viewcompat.ViewAccessibilityHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

// Each constructor sets its own kind; the fields hold whatever that kind works with.
public final class MenuActionController {
    public final int kind;
    public final Object context;
    public Object menus;
    public Object sessions;
    public final Object target;
    /** The menu adapters (InsertAdapter and UpdateAdapter of kind 3); set by the database constructor only. */
    public Object insertAdapter;
    public Object updateAdapter;

    /**
     * Kind 0 keeps the database in target, and every query and write below casts target to it, so
     * these methods work only on an instance built here.
     */
    public MenuActionController(AppDatabase_Impl database) {
        this.kind = 0;
        this.sessions = new AppHelper(22);
        this.target = database;
        this.context = new InsertAdapter(3, this);
        this.menus = new UpdateAdapter(3, this);
        // The same two adapters under the names MenuSaveTask and ActionDispatcher read.
        this.insertAdapter = this.context;
        this.updateAdapter = this.menus;
    }

    /**
     * Kind 2 holds layout state for the offset methods; target must be the LayoutConfig and
     * context the LayoutInfo.
     */
    public MenuActionController(PivotLayoutManager pivotLayoutManager, LayoutConfig config, LayoutInfo layoutInfo, PivotSettings pivotSettings, PivotSelector pivotSelector) {
        this.kind = 2;
        this.target = config;
        this.context = layoutInfo;
        this.sessions = pivotSettings;
        this.menus = pivotSelector;
    }

    public final Flow observeMenus() {
        // The flow is tied to the "menu" table, so it emits again when that table changes.
        return BundleFactory.createFlow((AppDatabase_Impl) this.target, new String[]{"menu"}, new AllMenusQuery(this, 0));
    }

    public final Object findMenuByName(String uid, Continuation continuation2) {
        return DbRunner.withTransactionScope((AppDatabase_Impl) this.target, continuation2, new MenuByUidQuery(this, uid, 1), true, false);
    }

    public final void deleteByKey(String key) {
        // Both boolean flags are the reverse of the read calls, marking this call as a write.
        DbRunner.withTransaction((AppDatabase_Impl) this.target, false, true, new CacheClearAction(key, 17));
    }

    public final List getAllMenus() {
        return (List) DbRunner.withTransaction((AppDatabase_Impl) this.target, true, false, new AllMenusQuery(this, 1));
    }

    public final MenuEntity findMenuFlow(String uid) {
        return (MenuEntity) DbRunner.withTransaction((AppDatabase_Impl) this.target, true, false, new MenuByUidQuery(this, uid, 0));
    }

    public final void deleteAll() {
        DbRunner.withTransaction((AppDatabase_Impl) this.target, false, true, new DbQueryDispatcher(15));
    }

    public final long insertMenu(MenuEntity menuEntity) {
        // The returned row id comes back boxed from the transaction and is unboxed here.
        return ((Long) DbRunner.withTransaction((AppDatabase_Impl) this.target, false, true, new MenuSaveTask(this, menuEntity, 2))).longValue();
    }

    public final void deleteMenu(MenuEntity menuEntity) {
        DbRunner.withTransaction((AppDatabase_Impl) this.target, false, true, new MenuSaveTask(this, menuEntity, 0));
    }

    /**
     * Vertical layouts return the span count; otherwise the result is the last item's span group
     * index plus one, for example 1 when the last item is in group 0, and 0 with no items.
     */
    public final int computeRightOffset(State state) {
        LayoutConfig config = (LayoutConfig) this.target;
        if (config.isVertical()) {
            return config.spanCount;
        }
        if (state.getItemCount() < 1) {
            return 0;
        }
        return ((LayoutInfo) this.context).getSpanGroupIndex(state.getItemCount() - 1) + 1;
    }

    /**
     * Mirror of computeRightOffset with the orientations swapped.
     */
    public final int computeLeftOffset(State state) {
        LayoutConfig config = (LayoutConfig) this.target;
        if (config.isHorizontal()) {
            return config.spanCount;
        }
        if (state.getItemCount() < 1) {
            return 0;
        }
        return ((LayoutInfo) this.context).getSpanGroupIndex(state.getItemCount() - 1) + 1;
    }

    /** Inserts (or replaces) every menu row of the list (menuDao().insertAll(list)). */
    public final List insertAll(List list) {
        return (List) DbRunner.withTransaction((AppDatabase_Impl) this.target, false, true, new app.dispatch.ActionDispatcher(14, this, new ArrayList(list)));
    }

    /** Every menu row, typed (menuDao().getAll() in the backup and the menu list). */
    @SuppressWarnings("unchecked")
    public final List<MenuEntity> getAll() {
        return (List<MenuEntity>) getAllMenus();
    }
}
