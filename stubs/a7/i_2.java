package a7;

// Forwarding class: stands for kotlin.text.StringsKt (StringNumberConversions part) under the first commit's name
// a7.i_2; hands each member on to StringsKt.
public final class i_2 {
    private i_2() {
    }

    /** StringsKt.toIntOrNull(String) */
    public static Integer r0(String text) {
        return kotlin.text.StringsKt.toIntOrNull(text);
    }
}
