package android.support.v4.media;

// Forwarding class: stands for an R8 outline bag under the first commit's name android.support.v4.media.a_2;
// hands each member on to the JDK call it stands for.
public final class a_2 {
    private a_2() {
    }

    /** Outlined new StringBuilder(prefix) */
    public static StringBuilder h(String prefix) {
        return new StringBuilder(prefix);
    }
}
