package B4;

// Forwarding class: stands for kotlin.text.StringsKt (integer parsing) under the first commit's name B4.s_2;
// hands each member on to the real StringsKt call.
public final class s_2 {
    private s_2() {
    }

    /** StringsKt.toLongOrNull(String) */
    public static Long Y(String text) {
        return kotlin.text.StringsKt.toLongOrNull(text);
    }

    /** StringsKt.toIntOrNull(String) */
    public static Integer X(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
