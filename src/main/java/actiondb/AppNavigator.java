/*
 * Holds two untyped payloads whose meaning depends on the kind fixed by the constructor. Kind 0
 * wraps the app database for the macro variable table and runs its queries and writes through
 * AppUtils.performBlocking. Kind 2 keeps five write-once slots picked by a MotionEvent tool type,
 * with a fallback. Kind 4 keeps the lower and upper insets of an animation's bounds, and kind 7
 * keeps a constraint row. accumulateBlock, setAt and lookupByToolType cast the payloads
 * themselves, so each works only on an instance built with the layout it expects.
 */
package actiondb;

import android.view.MotionEvent;
import android.view.WindowInsetsAnimation;

import com.bumptech.glide.load.data.DataFetcher;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.graphics.Insets;
import com.bumptech.glide.load.Key;
import app.model.ShortcutUtils;
import app.util3.ConstraintVariable;
import androidx.constraintlayout.core.PriorityGoalRow;
import app.util3.StringBuilderHelper;
import app.util.AppUtils;

import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class AppNavigator {
    /**
     * Chosen by the constructor and never changed: 0 database, 2 tool-type slots, 4 bounds, 7 row,
     * 8 empty; the three-argument constructor takes any value. Only toString branches on it.
     */
    public final int kind;
    /**
     * Each method casts this to the type its own layout stores, so calling it on an instance of
     * another layout fails at the cast or on a null.
     */
    public Object first;
    public Object second;
    /** The macro_variables insert adapter (the database constructor's second); ActionDispatcher kind 13 reads it. */
    public Object insertAdapter;


    /**
     * Kind 7 puts the row in second and leaves first null, which is the field toString reads for
     * this kind.
     */
    public AppNavigator(PriorityGoalRow row) {
        this.kind = 7;
        this.second = row;
    }

    /**
     * Lets the caller pick the kind and both payloads freely, for example a long[][] table in
     * second for accumulateBlock.
     */
    public AppNavigator(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }



    /**
     * Hands query object 14 to the database in first; reads here pass the flags true, false, while
     * delete and insert pass false, true. The unchecked cast assumes the query yields a List.
     */
    public List getAllItems() {
        DbQueryDispatcher dbQueryDispatcher = new DbQueryDispatcher(14);
        return (List) AppUtils.performBlocking((AppDatabase_Impl) this.first, true, false, dbQueryDispatcher);
    }

    /**
     * The insert adapter is kept in second and also aliased as insertAdapter, so code reading
     * either field gets the same object.
     */
    public AppNavigator(AppDatabase_Impl appDatabase) {
        this.kind = 0;
        this.first = appDatabase;
        this.second = new EntityInsertionAdapter(3);
        this.insertAdapter = this.second;
    }

    /** Multiplies the 16-byte block in place using the precomputed byte table, as two big-endian longs. */
    public void accumulateBlock(byte[] block) {
        // The table needs at least 256 rows because a byte masked with 0xff indexes it. The row
        // for the last byte (index 15) seeds the 128-bit accumulator, split into high and low.
        long[] entry = ((long[][]) this.second)[block[15] & 0xff];
        long high = entry[0];
        long low = entry[1];
        // Walks the remaining bytes from index 14 down to 0: each step shifts the 128-bit value
        // right by 8 bits across both longs and XORs in the row for the next byte.
        for (int i = 14; i >= 0; i--) {
            long[] row = ((long[][]) this.second)[block[i] & 0xff];
            // carry holds the eight bits about to fall off the low word, moved to the top; the
            // next line folds them back into high with shifts of 0, 1, 2 and 7.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ row[1];
            high = high >>> 8 ^ row[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        android.support.v4.media.session.a_2.I(high, block, 0);
        android.support.v4.media.session.a_2.I(low, block, 8);
    }

    public void setAt(int i, Object obj) {
        // Only indices 0 to 4 exist, matching the five slots made by the kind-2 constructor;
        // anything else throws IllegalArgumentException.
        androidx.core.util.Preconditions.checkArgument(i >= 0 && i <= 4);
        List list = (List) this.first;
        // Each slot can be filled once: setting an occupied slot again throws
        // IllegalStateException.
        androidx.core.util.Preconditions.checkState(list.get(i) == null, null);
        list.set(i, obj);
    }

    public Object lookupByToolType(MotionEvent motionEvent) {
        // The tool type of pointer 0 is used directly as the slot index, so it must fall in the
        // same 0 to 4 range as setAt.
        Object obj = ((List) this.first).get(motionEvent.getToolType(0));
        if (obj != null) {
            return obj;
        }
        // An unfilled slot falls back to second; for example, if only slot 1 was set, an event
        // whose tool type is 2 returns the fallback.
        return this.second;
    }

    public AppNavigator() {
        this.kind = 8;
    }

    /**
     * Arrays.asList gives a fixed-size list, so set works for setAt while add or remove would
     * throw.
     */
    public AppNavigator(Object fallback) {
        this.kind = 2;
        this.first = Arrays.asList(new Object[]{null, null, null, null, null});
        this.second = fallback;
    }

    /**
     * Converts both platform Insets to androidx compat Insets, which toString then prints.
     */
    public AppNavigator(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 4;
        this.first = Insets.toCompatInsets(bounds.getLowerBound());
        this.second = Insets.toCompatInsets(bounds.getUpperBound());
    }

    @Override
    public String toString() {
        // Only kinds 4 and 7 get custom text; every other kind uses Object.toString.
        switch (kind) {
            case 4:
                return "Bounds{lower=" + first + " upper=" + second + "}";
            // Reads first, so an instance built from a PriorityGoalRow (first null) prints "[ ]
            // null"; with a ConstraintVariable in first it lists its nine matrix entries, then the
            // variable itself.
            case 7: {
                ConstraintVariable variable = (ConstraintVariable) first;
                String s = "[ ";
                if (variable != null) {
                    for (int i = 0; i < 9; i++) {
                        s = StringBuilderHelper.toBuilder(s).append(((ConstraintVariable) first).matrix[i]).append(" ").toString();
                    }
                }
                return StringBuilderHelper.concat(s, "] ").append(first).toString();
            }
            default:
                return super.toString();
        }
    }

    /** All macro variables, ordered by name (valid for the instance built from AppDatabase_Impl). */
    public List<app.entity.MacroVariableEntity> getAll() {
        return (List<app.entity.MacroVariableEntity>) getAllItems();
    }

    /** Deletes the macro variable with this name (CacheClearAction kind 16). */
    public void delete(String name) {
        AppUtils.performBlocking((AppDatabase_Impl) this.first, false, true, new dev.talbera.meldalin.CacheClearAction(name, 16));
    }

    /** Inserts or replaces one macro variable (ActionDispatcher kind 13, the macro_variables insert). */
    public void insert(app.entity.MacroVariableEntity variable) {
        AppUtils.performBlocking((AppDatabase_Impl) this.first, false, true, new app.dispatch.ActionDispatcher(13, this, variable));
    }
}
