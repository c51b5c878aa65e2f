/*
 * Accepts directories and visible files whose extension matches one of the configured extensions,
 * ignoring case. Hidden entries are always rejected, and directoriesOnly limits acceptance to
 * directories.
 */
package app.files;

import java.io.File;
import java.io.FileFilter;

public final class ExtensionFileFilter implements FileFilter {

    public boolean directoriesOnly;
    public String[] extensions;

    @Override
    public boolean accept(File file) {

        if (file.isHidden()) {
            return false;
        }

        if (directoriesOnly && !file.isDirectory()) {
            return false;
        }

        final var filters = this.extensions;


        // Directories pass before any extension check, so extensions only matter for plain files.
        if (file.isDirectory()) {
            return true;
        }

        String file_extension = "";

        final var indexOfLastDot = file.getName().lastIndexOf(".");
        if (indexOfLastDot >= 0) {
            file_extension = file.getName().substring(indexOfLastDot);
        }

        // Example: "photo.JPG" yields ".JPG" and then "JPG", which matches a filter of "jpg".
        if (file_extension.length() != 0) {
            file_extension = file_extension.substring(1); // remove leading dot
        }

        for (final var filter : filters) {
            if (file_extension.equalsIgnoreCase(filter)) {
                return true;
            }
        }

        return false;
    }
}
