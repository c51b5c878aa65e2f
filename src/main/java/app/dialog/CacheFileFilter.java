/*
 * A file filter whose behaviour is fixed by mode: 0 keeps visible directories, 1 keeps any visible
 * entry, and any other value keeps names such as weather_cache_x.json that start with
 * weather_cache_ and end with .json.
 */
package app.dialog;

import app.text.StringUtils2;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter implements FileFilter {
    public final int mode;

    public CacheFileFilter(int i) {
        this.mode = i;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        switch (this.mode) {
            case 0:
                return file.isDirectory() && !file.isHidden();
            case 1:
                return !file.isHidden();
            default:
                String name = file.getName();
                return StringUtils2.startsWith(name, "weather_cache_", false) && StringUtils2.endsWith(file.getName(), ".json", false);
        }
    }
}
