package com.bumptech.glide;

// Forwarding class: stands for the static members of the R8-merged bag com.bumptech.glide.c_2 (not Glide) in
// the first commit's names; hands each member on to the real library call. (As a type, c_2 stands for
// androidx.room.EntityDeleteOrUpdateAdapter: those uses are pointed there.)
public final class c_2 {
    private c_2() {
    }

    /** kotlin.io.CloseableKt.closeFinally(Closeable, Throwable) */
    public static void j(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /** kotlin.random.RandomKt.nextInt(Random.Default, IntRange) */
    public static int E(kotlin.ranges.IntRange range) {
        return kotlin.random.RandomKt.nextInt(kotlin.random.Random.Default, range);
    }

    /** androidx.core.view.WindowCompat.setDecorFitsSystemWindows(Window, boolean) */
    public static void I(android.view.Window window, boolean decorFitsSystemWindows) {
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /** androidx.room.util.SQLiteConnectionUtil.getLastInsertedRowId(SQLiteConnection) */
    public static long s(androidx.sqlite.SQLiteConnection connection) {
        return androidx.room.util.SQLiteConnectionUtil.getLastInsertedRowId(connection);
    }
}
