package text;

/**
 * Forwarding class: stands for the compiler's string-builder outline in the first commit's names
 * (text.StringBuilders.of); hands on to a StringBuilder with each part appended in order.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }
}
