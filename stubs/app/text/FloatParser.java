package app.text;

import kotlin.text.StringsKt;

// Forwarding class: stands for app.text.FloatParser in the first commit's names; hands each member on to
// kotlin.text.StringsKt.toFloatOrNull.
public final class FloatParser {
    private FloatParser() {
    }

    public static Float toFloatOrNull(String s) {
        return StringsKt.toFloatOrNull(s);
    }

    public static Float parseOrNull(String s) {
        return StringsKt.toFloatOrNull(s);
    }
}
