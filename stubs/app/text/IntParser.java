package app.text;

import kotlin.text.StringsKt;

// Forwarding class: stands for app.text.IntParser in the first commit's names; hands each member on to
// kotlin.text.StringsKt.toIntOrNull.
public final class IntParser {
    private IntParser() {
    }

    public static Integer toIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer parseOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer parseIntOrNull(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer parse(String s) {
        return StringsKt.toIntOrNull(s);
    }

    public static Integer fromString(String s) {
        return StringsKt.toIntOrNull(s);
    }
}
