/*
 * Abstract class with no members, constructors or behavior of its own.
 */
package app.dispatch2;

public abstract class SwitchMaps {
}
