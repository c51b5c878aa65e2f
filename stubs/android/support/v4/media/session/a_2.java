package android.support.v4.media.session;

// Forwarding class: stands for the R8-merged static bag android.support.v4.media.session.a_2 in the first
// commit's names; hands each member on to the real library call (Kotlin stdlib Result helpers, ...).
public final class a_2 {
    private a_2() {
    }

    /** kotlin.ResultKt.throwOnFailure(Object) */
    public static void Q(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** kotlin.ResultKt.createFailure(Throwable) */
    public static Object p(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** kotlin.time.DurationUnitKt.convertDurationUnit(long, DurationUnit, DurationUnit) (stdlib-internal, public in bytecode) */
    public static long k(long value, kotlin.time.DurationUnit sourceUnit, kotlin.time.DurationUnit targetUnit) {
        return kotlin.time.DurationUnitKt.convertDurationUnit(value, sourceUnit, targetUnit);
    }

    /** androidx.sqlite.SQLite.execSQL(SQLiteConnection, String) */
    public static void t(androidx.sqlite.SQLiteConnection connection, String sql) {
        androidx.sqlite.SQLite.execSQL(connection, sql);
    }

    /** androidx.navigation.fragment.FragmentKt.findNavController(Fragment) */
    public static androidx.navigation.NavController v(androidx.fragment.app.Fragment fragment) {
        return androidx.navigation.fragment.FragmentKt.findNavController(fragment);
    }

    /** Big-endian store of a long into bytes[offset..offset+7] (Pack.longToBigEndian) */
    public static void I(long value, byte[] bytes, int offset) {
        for (int i = 7; i >= 0; i--) {
            bytes[offset + i] = (byte) value;
            value >>>= 8;
        }
    }

    /** kotlinx.coroutines.channels.ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null) (mask 6: overflow and onUndeliveredElement left at their defaults) */
    @SuppressWarnings("rawtypes")
    public static kotlinx.coroutines.channels.Channel d(int capacity, int mask, Object onUndeliveredElement) {
        return kotlinx.coroutines.channels.ChannelKt.Channel(capacity, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }
}
