package i6;

import java.util.List;

// Forwarding class: stands for kotlin.collections.CollectionsKt under the first commit's name i6.p_2;
// hands each member on to CollectionsKt.
public final class p_2 {
    private p_2() {
    }

    /** CollectionsKt.getOrNull(List, int) (the first commit's order is index, list) */
    public static <T> T e0(int index, List<? extends T> list) {
        return kotlin.collections.CollectionsKt.getOrNull(list, index);
    }
}
