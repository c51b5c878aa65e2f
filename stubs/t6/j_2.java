package t6;

// Forwarding class: stands for kotlin.jvm.internal.Intrinsics under the first commit's name t6.j_2 (same member
// names as t4.k_2); hands each member on to Intrinsics.
public final class j_2 {
    private j_2() {
    }

    /** Intrinsics.areEqual(Object, Object) */
    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkNotNullParameter(Object, String) */
    public static void f(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}
