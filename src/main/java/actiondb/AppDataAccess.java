/*
 * Serves three roles through the same untyped fields, and each role expects different objects in
 * them. As a Room open-helper factory, create wraps the helper made by the delegate in context. As
 * the DAO for bt_device_actions, context must be the AppDatabase_Impl, and each lookup, save or
 * clear runs as a Function1 inside a DbRunner transaction. As an attribute reader built by
 * obtainStyledAttributes, attributes is a TypedArray read by index, and recycleAttributes must
 * come after the last read.
 */
package actiondb;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.model.ConnectionType;
import app.bundles.BundleFactory;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import androidx.room.support.QueryInterceptorOpenHelper;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import app.dispatch.ActionDispatcher;
import app.entity.DorroVelEntity;
import app.surface.DrawableUtils;
import androidx.core.content.res.ResourcesCompat;
import kotlinx.coroutines.CoroutineScope;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory;
import dbutil.DbRunner;
import androidx.appcompat.widget.AppCompatDrawableManager;

import java.util.ArrayList;
import java.util.List;

public final class AppDataAccess implements Factory {
    /**
     * Holds the TypedArray for attribute reads, the CoroutineScope for create, or the
     * InsertAdapter that DaoLambda kind 0 casts it to.
     */
    public Object attributes;
    /**
     * Holds the Context for attribute reads, the delegate Factory for create, or the
     * AppDatabase_Impl given to every DbRunner call.
     */
    public Object context;
    /**
     * getFont sets it to a TypedValue on first use and reuses that object afterwards; create reads
     * it as a QueryCallback instead, and DaoLambda reads it as an UpdateAdapter.
     */
    public Object typedValueCache;
    /** The bt_device_actions insert adapter (the same object as attributes), read by ActionDispatcher kind 8. */
    public Object insertAdapter;

    public AppDataAccess() {
    }

    public AppDataAccess(final Context context, final TypedArray array) {
        this.context = context;
        this.attributes = array;
    }

    /**
     * The inverse of connectionTypeToString, and case-sensitive: "CONNECT" and "DISCONNECT" map to
     * their constants, while "connect" reaches the throw. The getClass call makes a null value
     * fail with NullPointerException before any comparison.
     */
    public static ConnectionType connectionTypeFromString(final String value) {
        value.getClass();
        if (!value.equals("DISCONNECT")) {
            if (value.equals("CONNECT")) {
                return ConnectionType.CONNECT;
            }
        } else {
            return ConnectionType.DISCONNECT;
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Can't convert value to enum, unknown value: ");
        sb.append(value);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Switches on the ordinal, so it depends on CONNECT being declared first and DISCONNECT
     * second. Any other ordinal reaches the throw, and a null argument fails at ordinal().
     */
    public static String connectionTypeToString(final AppDataAccess appDataAccess, final ConnectionType connectionType) {
        final int ordinal = connectionType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return "DISCONNECT";
            }
        } else {
            return "CONNECT";
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("Can't convert enum to string, unknown enum value: ");
        sb.append(connectionType);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Passes n as the default style attribute and 0 as the default style resource.
     */
    public static AppDataAccess obtainStyledAttributes(final Context context, final AttributeSet set, final int[] array, final int n) {
        return new AppDataAccess(context, context.obtainStyledAttributes(set, array, n, 0));
    }

    // wraps the helper of the delegate factory kept in the context field
    @Override
    public SupportSQLiteOpenHelper create(final Configuration clazz) {
        // The context field must hold an Factory here, and attributes and
        // typedValueCache the interceptor's scope and helper.
        final SupportSQLiteOpenHelper helper = ((Factory) this.context).create(clazz);
        return new QueryInterceptorOpenHelper(helper, (CoroutineScope) this.attributes, (androidx.room.RoomDatabase.QueryCallback) this.typedValueCache);
    }

    /**
     * Writes pass the flag pair false, true, as saveAll does, while the lookups pass true, false.
     */
    public void clearAllTables() {
        final DbQueryDispatcher runnable = new DbQueryDispatcher(9);
        DbRunner.withTransaction((AppDatabase_Impl) this.context, false, true, runnable);
    }

    /**
     * The suspending form of findDorroVel: it runs kind 0 of the same query through
     * withTransactionScope with the caller's continuation.
     */
    public Object fetchDorroVel(final String s, final kotlin.coroutines.Continuation suspendLambdaBase) {
        final DorroVelQuery function = new DorroVelQuery(this, s, 0);
        return DbRunner.withTransactionScope((AppDatabase_Impl) this.context, suspendLambdaBase, function, true, false);
    }

    /**
     * Returns null when no row matches or when s is null.
     */
    public DorroVelEntity findDorroVel(final String s) {
        return (DorroVelEntity) DbRunner.withTransaction((AppDatabase_Impl) this.context, true, false, new DorroVelQuery(this, s, 1));
    }

    /**
     * Prefers the resource id resolved through BundleFactory. It falls back to the TypedArray's
     * own list when the attribute is absent, its id is 0 or the resolver returns null.
     */
    public ColorStateList getColorStateList(final int n) {
        final TypedArray array = (TypedArray) this.attributes;
        if (array.hasValue(n)) {
            final int resourceId = array.getResourceId(n, 0);
            if (resourceId != 0) {
                final ColorStateList list = BundleFactory.getColorStateList((Context) this.context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(n);
    }

    /**
     * Unlike getColorStateList, a nonzero id returns the result of DrawableUtils directly, even if
     * that result is null. Only an absent attribute or an id of 0 falls back to the TypedArray.
     */
    public Drawable getDrawable(final int n) {
        final TypedArray array = (TypedArray) this.attributes;
        if (array.hasValue(n)) {
            final int resourceId = array.getResourceId(n, 0);
            if (resourceId != 0) {
                return DrawableUtils.getDrawable((Context) this.context, resourceId);
            }
        }
        return array.getDrawable(n);
    }

    /**
     * Returns null when index holds no resource id or when the context is restricted. n is passed
     * to ResourcesCompat.getFont as the style, and callback is handed over with it.
     */
    public Typeface getFont(final int index, final int n, final ResourcesCompat.FontCallback callback) {
        final int resourceId = ((TypedArray) this.attributes).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (((TypedValue) this.typedValueCache) == null) {
            this.typedValueCache = new TypedValue();
        }
        final TypedValue typedValue = (TypedValue) this.typedValueCache;
        final Context context = (Context) this.context;
        Typeface typeface;
        if (context.isRestricted()) {
            typeface = null;
        }
        else {
            typeface = ResourcesCompat.getFont(context, resourceId, typedValue, n, callback);
        }
        return typeface;
    }

    /**
     * Returns null for an absent attribute or an id of 0, with no TypedArray fallback.
     */
    public Drawable loadCachedDrawable(final int index) {
        if (!((TypedArray) this.attributes).hasValue(index)) {
            return null;
        }
        final int resourceId = ((TypedArray) this.attributes).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        final AppCompatDrawableManager manager = AppCompatDrawableManager.get();
        final Context context = (Context) this.context;
        synchronized (manager) {
            return manager.getDrawable(context, resourceId);
        }
    }

    /**
     * The getClass call rejects a null list before any transaction opens. The whole list then goes
     * to one ActionDispatcher inside a single withTransaction call.
     */
    public void saveAll(final ArrayList actions) {
        actions.getClass();
        final ActionDispatcher function = new ActionDispatcher(8, this, actions);
        final List list = (List) DbRunner.withTransaction((AppDatabase_Impl) this.context, false, true, function);
    }

    public void recycleAttributes() {
        ((TypedArray) this.attributes).recycle();
    }

    /** Every bt_device_actions row (the backup reads it as dorroVelDao().getAll()). */
    @SuppressWarnings("unchecked")
    public List<DorroVelEntity> getAll() {
        return (List<DorroVelEntity>) DbRunner.withTransaction((AppDatabase_Impl) this.context, true, false, new emu.DaoQuery(14, this));
    }
}
