/*
 * Accepts directory entries whose names start with "event", for use with File.list or
 * File.listFiles. The filter type fixed at construction decides whether names ending in "_" pass:
 * type 0 keeps "event_" and type 1 rejects it.
 */
package reports;

import java.nio.charset.StandardCharsets;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventFileFilter implements FilenameFilter {
    public final int filterType;

    public EventFileFilter(int filterType) {
        this.filterType = filterType;
    }

    // Type 0 accepts every event file; any other type also skips names ending with "_"
    @Override
    public final boolean accept(File file, String name) {
        switch (this.filterType) {
            case 0: {
                Charset charset = StandardCharsets.UTF_8;
                return name.startsWith("event");
            }
            default: {
                Charset charset = StandardCharsets.UTF_8;
                return name.startsWith("event") && !name.endsWith("_");
            }
        }
    }
}
