package app.serial;

/**
 * Root of the app.serial contracts: a marker with no members that KeyedBase narrows.
 */
public interface Base {
}
