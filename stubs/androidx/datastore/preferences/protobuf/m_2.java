package androidx.datastore.preferences.protobuf;

// Forwarding class: stands for the R8-merged static bag androidx.datastore.preferences.protobuf.m_2 (not
// DataStore) in the first commit's names; hands each member on to the real library call (Gson, ...).
public final class m_2 {
    private m_2() {
    }

    /** Gson.fromJson(String, Class) (the first commit's argument order is Class, Gson, String) */
    public static Object k(Class<?> type, com.google.gson.Gson gson, String json) {
        return gson.fromJson(json, type);
    }

    /** Outlined string concatenation a + o1 + b + o2 */
    public static String q(String a, Object o1, String b, Object o2) {
        return a + o1 + b + o2;
    }

    /** Outlined Room schema step: columns.put(name, column); then a new empty foreign-key set */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static java.util.HashSet x(java.util.Map map, String name, androidx.room.util.TableInfo.Column column, int capacity) {
        map.put(name, column);
        return new java.util.HashSet(capacity);
    }

    /** the shared Gson instance (new Gson()) */
    public static com.google.gson.Gson i() {
        return GsonHolder.GSON;
    }

    private static final class GsonHolder {
        static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    }

    /** Outlined sb.append(v).append(close).toString() */
    public static String v(StringBuilder sb, Object v, String close) {
        sb.append(v);
        sb.append(close);
        return sb.toString();
    }

    /** R8 outline: s + i */
    public static String p(String s, int i) {
        return s + i;
    }

    /** R8 outline: sb.append(a).append(s1).append(b).append(s2) */
    public static void z(StringBuilder sb, int a, String s1, int b, String s2) {
        sb.append(a);
        sb.append(s1);
        sb.append(b);
        sb.append(s2);
    }

    /** stripped log call, then ContextCompat.getDrawable(context, resId) */
    public static android.graphics.drawable.Drawable g(Object logger, Object[] args, android.content.Context context, int resId) {
        return androidx.core.content.ContextCompat.getDrawable(context, resId);
    }
}
