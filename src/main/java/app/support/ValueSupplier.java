/*
 * Supplies a value on demand; ObservableFactory passes it into ResourceHelper.
 */
package app.support;

public interface ValueSupplier {
    Object get();
}
