package strings;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values already known for placeholder keys ("{key}" in a text), looked up by StringResolver
 * before a key is given up. Concurrent, so it can be filled and read from several threads.
 */
public final class ResourceId {
    public final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
}
