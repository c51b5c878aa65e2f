/*
 * Wraps an integer type code and builds the error raised for a value whose class has no supported
 * data type.
 */
package app.datatype;

import app.resources.DimenUtils;

public final class DataType {

    public final int type;

    public DataType(int i) {
        this.type = i;
    }

    /**
     * obj must be non-null, since its runtime class name goes into the message.
     */
    public static IllegalArgumentException unsupportedTypeException(Object obj) {
        return new IllegalArgumentException(DimenUtils.concat("Unsupported data type '", obj.getClass().getName(), "'"));
    }

}
