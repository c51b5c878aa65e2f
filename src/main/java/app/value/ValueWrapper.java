/*
 * Final ValueHolder subtype that passes its value straight to the parent constructor.
 */
package app.value;

import app.holder.ValueHolder;

public final class ValueWrapper extends ValueHolder {
    public ValueWrapper(Object value) {
        super(value);
    }
}
