package j1;

import java.util.List;

// Forwarding class: stands for an R8-merged static bag under the first commit's name j1.s_2;
// hands each member on to the real library call.
public final class s_2 {
    private s_2() {
    }

    /** CollectionsKt.listOf(T) */
    public static List H(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
