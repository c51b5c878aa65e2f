package app.ui.settings;

/**
 * Plain pair of an int tag and an untyped value.
 */
public final class TaggedValue {
    public final int tag;
    public final Object value;

    public TaggedValue(int i, Object obj) {
        this.tag = i;
        this.value = obj;
    }
}
