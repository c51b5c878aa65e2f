/*
 * Adds no members of its own and only extends Base.
 */
package app.serial;

public interface KeyedBase extends Base
{

}
