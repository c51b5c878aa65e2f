package app.appcache;

/**
 * Gives the value that ChainedComparator uses to break a tie between two bracket pairs of the
 * condition editor, looked up by the pair's key.
 */
public interface ValueResolver {
    Object resolve(String key);
}
