package a7;

// Forwarding class: stands for kotlin.text.StringsKt (StringsJVM part) under the first commit's name a7.j_2;
// hands each member on to StringsKt.
public final class j_2 {
    private j_2() {
    }

    /** StringsKt.endsWith(String, String, boolean) */
    public static boolean t0(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
