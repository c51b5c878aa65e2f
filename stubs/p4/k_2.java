package p4;

// Forwarding class: stands for kotlin.io.FilesKt in the first commit's names (p4.k_2); hands each member on to
// the real call (defaults the names dropped are passed explicitly).
public final class k_2 {
    private k_2() {
    }

    /** kotlin.io.FilesKt.readText(File, Charsets.UTF_8) */
    public static String a0(java.io.File file) {
        return kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8);
    }
}
