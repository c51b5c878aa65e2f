package a7;

import java.util.List;

// Forwarding class: stands for kotlin.text.StringsKt (R8 name a7.n, a7 = kotlin.text) in the first commit's
// names; hands each member on to StringsKt.
public final class n {
    private n() {
    }

    /** StringsKt.contains(CharSequence, CharSequence, boolean) */
    public static boolean A0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }

    /** StringsKt.split(CharSequence, String[], false, 0) (the defaults ignoreCase and limit were dropped) */
    public static List<String> N0(CharSequence text, String[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
