/*
 * Lists eight DataType codes in a fixed order.
 */
package app.datatype;

import java.util.Arrays;
import java.util.List;

public final class DataTypeRegistry {

    /**
     * Arrays.asList gives a fixed-size list, so entries can be replaced but not added or removed.
     */
    public static final List all = Arrays.asList(
            new DataType(5),
            new DataType(6),
            new DataType(1),
            new DataType(2),
            new DataType(3),
            new DataType(4),
            new DataType(0),
            new DataType(7)
    );

}
