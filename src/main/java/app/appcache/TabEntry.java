package app.appcache;

/**
 * One pair of brackets in the condition editor: it opens before the condition at {@code start} and
 * closes after the condition at {@code end} (both indexes into the editor's condition rows,
 * start &lt; end). {@code key} names the pair.
 */
public final class TabEntry {
    public final String key;
    public int start;
    public int end;

    public TabEntry(String key, int start, int end) {
        this.key = key;
        this.start = start;
        this.end = end;
    }
}
