/*
 * Holds the state of QuickActionUtils.restoreBackup while it is suspended: label holds the step,
 * and the other fields hold its locals across suspension, namely a Context, a string, Gson, the
 * AppDatabase, three iterators, a map and a flag.
 */
package dev.talbera.meldalin.util;

import android.content.Context;

import com.google.gson.Gson;

import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.Iterator;
import java.util.Map;

public final class DataImportContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public QuickActionUtils L$0;
    public Context L$1;
    public String L$2;
    public Gson L$3;
    public AppDatabase L$4;
    public Iterator L$5;
    public Iterator L$6;
    public Iterator L$7;
    public Map L$8;
    public boolean Z$0;
    public final QuickActionUtils this$0;

    public DataImportContinuation(final QuickActionUtils $receiver, final kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label on top of the saved step, then calls restoreBackup again with
        // this object; its arguments are null because the inputs travel in these fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreBackup(null, null, false, this);
    }
}
