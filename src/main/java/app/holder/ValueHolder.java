package app.holder;

/**
 * Holds one value, given at construction. Its only subclass, app.value.ValueWrapper, forwards its value here.
 */
public class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
