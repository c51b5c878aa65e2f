/*
 * Supplies a LoginBindingBase on demand through a single method.
 */
package app.support;

public interface ProviderSource {
    LoginBindingBase provide();
}
