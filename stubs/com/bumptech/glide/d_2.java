package com.bumptech.glide;

// Forwarding class: stands for the R8-merged static bag com.bumptech.glide.d_2 (not Glide) in the first
// commit's names; hands each member on to the real library call (Room CursorUtil, ...).
public final class d_2 {
    private d_2() {
    }

    /** androidx.room.util.CursorUtil.getColumnIndexOrThrow(Cursor, String) */
    public static int v(android.database.Cursor cursor, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(SQLiteStatement, String) */
    public static int v(androidx.sqlite.SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
    }

    /** androidx.room.util.SQLiteStatementUtil.columnIndexOf(SQLiteStatement, String) (-1 when absent) */
    public static int n(androidx.sqlite.SQLiteStatement statement, String name) {
        return androidx.room.util.SQLiteStatementUtil.columnIndexOf(statement, name);
    }

    /** androidx.navigation.NavDestination.Companion.getDisplayName(NavContext, int) */
    public static String w(android.content.Context context, int id) {
        return androidx.navigation.NavDestination.Companion.getDisplayName(new androidx.navigation.internal.NavContext(context), id);
    }

    /** kotlin.ranges.RangesKt.until(int, int) */
    public static kotlin.ranges.IntRange T(int start, int end) {
        return kotlin.ranges.RangesKt.until(start, end);
    }

    /** kotlin.ranges.RangesKt.coerceIn(int, int, int) */
    public static int l(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.ranges.RangesKt.coerceIn(long, long, long) */
    public static long l(long value, long minimum, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.ranges.RangesKt.coerceIn(long, long, long) */
    public static long m(long value, long minimum, long maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }

    /** kotlin.ranges.RangesKt.coerceIn(value, min, max) (the int value is widened to float) */
    public static float k(int value, float min, float max) {
        return kotlin.ranges.RangesKt.coerceIn((float) value, min, max);
    }
}
