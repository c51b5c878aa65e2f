package app.resources;

// Forwarding class: stands for DimenUtils (common., util., ui. ... forms) in the first commit's names, R8-synthesized
// outline helpers that no library holds; each member does its small hash/append step itself.
public final class DimenUtils {
    private DimenUtils() {
    }

    /** (h + Boolean.hashCode(b)) * m */
    public static int hashBoolean(int h, boolean b, int m) {
        return (h + Boolean.hashCode(b)) * m;
    }

    /** Same as hashBoolean. */
    public static int mixBoolean(int h, boolean b, int m) {
        return hashBoolean(h, b, m);
    }

    /** Same as hashBoolean. */
    public static int addHash(int h, boolean b, int m) {
        return hashBoolean(h, b, m);
    }

    /** sb.append(a).append(b).append(c).append(d) */
    public static void appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /** (h + Boolean.hashCode(b)) * m */
    public static int combineBoolean(int h, boolean b, int m) {
        return (h + Boolean.hashCode(b)) * m;
    }

    /** the four sb.append calls */
    public static void appendFields(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /** a + b + c */
    public static String wrap(String a, String b, String c) {
        return a + b + c;
    }

    /** a + b + c */
    public static String wrapString(String a, String b, String c) {
        return a + b + c;
    }

    /** R8 outline: a + b + c */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** R8 outline: a + b + c + d */
    public static String joinMessage(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** R8 outline: prefix + value + suffix */
    public static String formatError(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** R8 outline: takes the next listener, whose cast to a type that nothing implements fails */
    public static RuntimeException iteratorFailure(java.util.Iterator it) {
        Object next = it.next();
        return new ClassCastException(next == null ? "null" : next.getClass().getName());
    }

    /** Same as hashBoolean. */
    public static int addBooleanHash(int h, boolean b, int m) {
        return hashBoolean(h, b, m);
    }

    /** TypedValue.applyDimension(unit, value, the context's display metrics) */
    public static float applyDimension(android.content.Context context, int unit, int value) {
        return android.util.TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    /** Same as applyDimension. */
    public static float dpToPx(android.content.Context context, int unit, int value) {
        return applyDimension(context, unit, value);
    }

    /** a + b + c */
    public static String join(String a, String b, String c) {
        return a + b + c;
    }
}
