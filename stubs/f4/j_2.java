package f4;

import java.util.Set;

// Forwarding class: stands for kotlin.collections.ArraysKt under the first commit's name f4.j_2;
// hands each member on to the real ArraysKt call.
public final class j_2 {
    private j_2() {
    }

    /** ArraysKt.toSet(Object[]) (what setOf(vararg) compiles to) */
    public static Set j0(Object[] elements) {
        return kotlin.collections.ArraysKt.toSet(elements);
    }

    /** ArraysKt.contains(Object[], Object) */
    public static boolean W(Object[] array, Object element) {
        return kotlin.collections.ArraysKt.contains(array, element);
    }

    /** ArraysKt.indexOf(Object[], Object) */
    public static int d0(Object[] array, Object element) {
        return kotlin.collections.ArraysKt.indexOf(array, element);
    }

    /** ArraysKt.toList(Object[]) */
    public static java.util.List h0(Object[] array) {
        return kotlin.collections.ArraysKt.toList(array);
    }
}
