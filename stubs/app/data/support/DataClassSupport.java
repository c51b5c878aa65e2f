package app.data.support;

// Forwarding class: stands for the R8-synthesized outline helpers (support.DataClassSupport and its other forms)
// in the first commit's names; no library holds them, so each member does the small hash/concat step itself.
public final class DataClassSupport {
    private DataClassSupport() {
    }

    /** (h + (s == null ? 0 : s.hashCode())) * m */
    public static int hashString(int h, int m, String s) {
        return (h + (s == null ? 0 : s.hashCode())) * m;
    }

    /** Same as hashString. */
    public static int mixString(int h, int m, String s) {
        return hashString(h, m, s);
    }

    /** (h + x) * m */
    public static int hashInt(int x, int h, int m) {
        return (h + x) * m;
    }

    /** Same as hashInt. */
    public static int mixInt(int x, int h, int m) {
        return hashInt(x, h, m);
    }

    /** (h + Long.hashCode(v)) * m */
    public static int mixLong(int h, int m, long v) {
        return (h + Long.hashCode(v)) * m;
    }

    /** a + b */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** a + b + c */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    /** sb.append(v).append(close).toString() */
    public static String appendAndClose(StringBuilder sb, String v, String close) {
        sb.append(v);
        sb.append(close);
        return sb.toString();
    }

    /** Same as hashString. */
    public static int combineString(int h, int m, String s) {
        return hashString(h, m, s);
    }

    /** Same as hashString. */
    public static int combineHash(int h, int m, String s) {
        return hashString(h, m, s);
    }

    /** Same as hashInt. */
    public static int combineInt(int x, int h, int m) {
        return hashInt(x, h, m);
    }

    /** Same as mixLong. */
    public static int combineLong(int h, int m, long v) {
        return mixLong(h, m, v);
    }

    /** sb.append(v).append(close).toString() */
    public static String finishString(StringBuilder sb, String v, String close) {
        return sb.append(v).append(close).toString();
    }

    /** sb.append(v).append(close).toString() */
    public static String finishInt(StringBuilder sb, int v, String close) {
        return sb.append(v).append(close).toString();
    }

    /** sb.append(v).append(close).toString() */
    public static String i(StringBuilder sb, int v, String close) {
        return sb.append(v).append(close).toString();
    }

    /** a + b */
    public static String g(String a, String b) {
        return a + b;
    }

    /** a + b + c */
    public static String prepend(String a, String b, String c) {
        return a + b + c;
    }

    /** a + b */
    public static String append(String a, String b) {
        return a + b;
    }

    /** sb.append(v).append(close).toString() */
    public static String appendClosing(StringBuilder sb, String v, String close) {
        sb.append(v);
        sb.append(close);
        return sb.toString();
    }

    /** Outlined linear step (a - b) * f + c, the shimmer offset between c and c + (a - b) */
    public static float interpolate(float a, float b, float f, float c) {
        return (a - b) * f + c;
    }

    /** Same as hashString. */
    public static int addStringHash(int h, int m, String s) {
        return hashString(h, m, s);
    }

    /** a + b + c */
    public static String wrap(String a, String b, String c) {
        return a + b + c;
    }

    /** Outlined data-class hash step: (h + (s == null ? 0 : s.hashCode())) * m */
    public static int mixHash(int h, int m, String s) {
        return (h + (s == null ? 0 : s.hashCode())) * m;
    }

    /** Outlined string concatenation String.valueOf(path) + suffix */
    public static String join(String path, String suffix) {
        return String.valueOf(path) + suffix;
    }

    /** Outlined interpolation (a - b) * f + c */
    public static float lerp(float a, float b, float f, float c) {
        return (a - b) * f + c;
    }

    /** a + b + c (String.valueOf(a) for a null first part) */
    public static String joinPath(String a, String b, String c) {
        return a + b + c;
    }

    /** R8 outline: (h + Long.hashCode(v)) * m */
    public static int hashLong(int h, int m, long v) {
        return (h + Long.hashCode(v)) * m;
    }

    /** R8 outline: (h + x) * m */
    public static int combine(int x, int h, int m) {
        return (h + x) * m;
    }

    /** R8 outline: sb.append(v).append(close).toString() */
    public static String appendAndBuild(StringBuilder sb, String v, String close) {
        sb.append(v);
        sb.append(close);
        return sb.toString();
    }

    /** R8 outline: the name of an unboxed androidx.constraintlayout.core.widgets.ConstraintAnchor.Type (ordinal + 1; 0 is null) */
    public static String typeName(int type) {
        return type == 0 ? "null" : androidx.constraintlayout.core.widgets.ConstraintAnchor.Type.values()[type - 1].name();
    }

    /** R8 outline: null check of an unboxed enum parameter (0 is null) */
    public static void requireValid(int value, String paramName) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** sb.append(v).append(close).toString() */
    public static String appendAndBuild(StringBuilder sb, boolean v, String close) {
        sb.append(v);
        sb.append(close);
        return sb.toString();
    }
}
