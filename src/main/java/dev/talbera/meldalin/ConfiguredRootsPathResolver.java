/*
 * Maps a content URI onto a file under one of the named roots in rootsByName, and rejects anything
 * that resolves outside that root. The first path segment picks the root. The rest is decoded,
 * joined to the root and made canonical, then checked to be the root itself or inside it.
 */
package dev.talbera.meldalin;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public final class ConfiguredRootsPathResolver {
    public final HashMap<String, File> rootsByName = new HashMap<>();

    public final File getFileForUri(Uri uri) {
        String encodedPath = uri.getEncodedPath();
        // The first path segment names the root, the rest is relative to it
        int separatorIndex = encodedPath.indexOf('/', 1);
        // Example: the encoded path "/images/a%20b.png" gives separatorIndex 7, root name "images"
        // and relative path "a b.png". With no second "/", separatorIndex is -1 and substring
        // throws.
        String encodedRootName = encodedPath.substring(1, separatorIndex);
        String rootName = Uri.decode(encodedRootName);

        String encodedRelativePath = encodedPath.substring(separatorIndex + 1);
        String relativePath = Uri.decode(encodedRelativePath);

        File root = this.rootsByName.get(rootName);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File resolvedFile = new File(root, relativePath);
        try {
            // Making the path canonical resolves ".." and symbolic links, so "/images/../secret"
            // lands outside the root and fails the check below.
            resolvedFile = resolvedFile.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + resolvedFile);
        }


        String canonicalPath = resolvedFile.getPath();
        // The root is compared as stored, without being made canonical here, so roots in the map
        // must already be canonical. The added "/" keeps "/data/rootX" from passing as inside
        // "/data/root".
        String rootCanonicalPath = root.getPath();

        String canonicalPathKey = removeTrailingSlash(canonicalPath);
        String rootCanonicalPathKey = removeTrailingSlash(rootCanonicalPath);

        if (!canonicalPathKey.equals(rootCanonicalPathKey) && !canonicalPathKey.startsWith(rootCanonicalPathKey + "/")) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return resolvedFile;
    }

    /**
     * FileProvider's private removeTrailingSlash (the first commit called it as FileProvider.a): the
     * path without one trailing "/", so a root given with or without it compares the same.
     */
    private static String removeTrailingSlash(String path) {
        if (path.length() > 0 && path.charAt(path.length() - 1) == '/') {
            return path.substring(0, path.length() - 1);
        }
        return path;
    }
}
