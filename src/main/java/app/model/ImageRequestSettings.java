/*
 * Mutable pair of key and value strings, both null until set.
 */
package app.model;

public final class ImageRequestSettings {
    public String key;
    public String value;
}
