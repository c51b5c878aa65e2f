package B4;

// Forwarding class: stands for kotlin.text.StringsKt (number parsing) under the first commit's name B4.r_2;
// hands each member on to the real StringsKt call.
public final class r_2 {
    private r_2() {
    }

    /** StringsKt.toDoubleOrNull(String) */
    public static Double V(String text) {
        return kotlin.text.StringsKt.toDoubleOrNull(text);
    }

    /** StringsKt.toFloatOrNull(String) */
    public static Float W(String text) {
        return kotlin.text.StringsKt.toFloatOrNull(text);
    }
}
