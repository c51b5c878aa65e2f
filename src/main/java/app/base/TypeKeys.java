/*
 * When the class is first initialized, sets id to 0 and registers a new ActionHelper(20) under
 * TypeKeys.class in TypeRegistry.entries.
 */
package app.base;

import app.actions3.ActionHelper;
import registry.TypeRegistry;

public abstract class TypeKeys {
    public static final int id;

    static {
        id = 0;
        ActionHelper helper = new ActionHelper(20);
        TypeRegistry.entries.put(TypeKeys.class, helper);
    }
}
