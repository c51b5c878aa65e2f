package f4;

// Forwarding class: stands for kotlin.collections.CollectionsKt (Iterables part) under the first commit's
// name f4.m_2; hands each member on to the real CollectionsKt call.
public final class m_2 {
    private m_2() {
    }

    /** CollectionsKt.collectionSizeOrDefault(Iterable, int) */
    public static int b0(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
