package app.serial;

import kotlin.Function;

/**
 * Combines the KeyedBase and Function contracts with a lookup that maps a referent to a value.
 */
public interface ObjectLookup extends KeyedBase, Function
{
    /**
     * Returns the value for the given referent.
     *
     * @param referent the referent
     * @return         the value
     */
    Object get(final Object referent);

}
