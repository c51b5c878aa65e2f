package i1;

import android.content.Context;
import android.os.Bundle;

// Forwarding class: stands for an R8-merged static bag under the first commit's name i1.x_2 (BundleKt,
// ContextCompat, CoroutineContext.plus); hands each member on to the real library call.
public final class x_2 {
    private x_2() {
    }

    /** androidx.core.os.BundleKt.bundleOf(Pair...) */
    public static Bundle d(kotlin.Pair... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    /** androidx.core.os.BundleKt.bundleOf() (empty) */
    public static Bundle c() {
        return androidx.core.os.BundleKt.bundleOf();
    }

    /** ContextCompat.getColor(Context, int) */
    public static int y(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }

    /** ContextCompat.checkSelfPermission(Context, String) */
    public static int j(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    /** CoroutineContext.plus(CoroutineContext) */
    public static kotlin.coroutines.CoroutineContext M(kotlin.coroutines.CoroutineContext first, kotlin.coroutines.CoroutineContext second) {
        return first.plus(second);
    }

    /** androidx.room.coroutines.FlowUtil.createFlow(db, false, tables, block); the dropped inTransaction flag is false */
    public static <R> kotlinx.coroutines.flow.Flow<R> n(androidx.room.RoomDatabase db, String[] tables,
            kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block) {
        return androidx.room.coroutines.FlowUtil.createFlow(db, false, tables, block);
    }
}
