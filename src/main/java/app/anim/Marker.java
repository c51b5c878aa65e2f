/*
 * Empty final class with no fields, methods or state of its own.
 */
package app.anim;

public final class Marker {
}
