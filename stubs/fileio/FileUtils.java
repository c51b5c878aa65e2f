package fileio;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

// Forwarding class: stands for FileUtils (io., fileio., p4. forms) in the first commit's names; hands each
// member on to kotlin.io.FilesKt (UTF-8, the dropped default charset).
public final class FileUtils {
    private FileUtils() {
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }
}
