package app.bundles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;

// Forwarding class: stands for BundleFactory (bundles., compat., bundle. ... forms) in the first commit's names,
// an R8 bag of static calls; hands each library member on to BundleKt, CoroutineContext, ContextCompat, ...
public final class BundleFactory {
    private BundleFactory() {
    }

    /** BundleKt.bundleOf(pairs) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Bundle bundleOf(Pair... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    /** BundleKt.bundleOf() */
    public static Bundle empty() {
        return BundleKt.bundleOf();
    }

    /** first.plus(second) */
    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    /** ContextCompat.getColorStateList(context, id) */
    public static ColorStateList getColorList(Context context, int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    /** ContextCompat.getColor(context, id) */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** first.plus(second) (CoroutineContext.plus) */
    public static kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext first, kotlin.coroutines.CoroutineContext second) {
        return first.plus(second);
    }

    /** ContextCompat.checkSelfPermission(context, permission) */
    public static int checkSelfPermission(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    /** androidx.room.coroutines.FlowUtil.createFlow(RoomDatabase, false, String[], Function1) */
    public static <R> kotlinx.coroutines.flow.Flow<R> createFlow(androidx.room.RoomDatabase db, String[] tables,
            kotlin.jvm.functions.Function1<? super androidx.sqlite.SQLiteConnection, ? extends R> block) {
        return androidx.room.coroutines.FlowUtil.createFlow(db, false, tables, block);
    }

    /** androidx.room.util.StringUtil.appendPlaceholders(StringBuilder, int) (the first commit's order is count, builder) */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
    }

    /** androidx.core.content.ContextCompat.getColorStateList(Context, int) */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColorStateList(context, id);
    }

    /** androidx.core.os.BundleKt.bundleOf(Pair...) (no pairs: an empty Bundle) */
    public static android.os.Bundle create(kotlin.Pair<String, ?>... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    /** androidx.core.os.BundleKt.bundleOf() (an empty Bundle) */
    public static android.os.Bundle emptyBundle() {
        return androidx.core.os.BundleKt.bundleOf();
    }

    /** androidx.core.os.BundleKt.bundleOf(Pair...) */
    public static Bundle createBundle(Pair... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    /** androidx.tracing.Trace.isEnabled() */
    public static boolean isTracingEnabled() {
        return androidx.tracing.Trace.isEnabled();
    }

    /** androidx.core.os.BundleKt.bundleOf(Pair...) */
    public static android.os.Bundle fromPairs(kotlin.Pair... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }

    /** CoroutineContext.plus(CoroutineContext) */
    public static kotlin.coroutines.CoroutineContext combineContext(kotlin.coroutines.CoroutineContext first,
            kotlin.coroutines.CoroutineContext second) {
        return first.plus(second);
    }

    /** ContextCompat.checkSelfPermission(Context, String) */
    public static int checkPermission(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
