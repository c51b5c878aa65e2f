package B4;

// Forwarding class: stands for kotlin.text.StringsKt (StringsJVM part) under the first commit's name B4.t_2;
// hands each member on to the real StringsKt call.
public final class t_2 {
    private t_2() {
    }

    /** StringsKt.startsWith(String, String, boolean) */
    public static boolean g0(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }

    /** StringsKt.endsWith(String, String, boolean) */
    public static boolean Z(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }

    /** StringsKt.replace(String, String oldValue, String newValue, ignoreCase = false) */
    public static String e0(String text, String oldValue, String newValue) {
        return kotlin.text.StringsKt.replace(text, oldValue, newValue, false);
    }
}
