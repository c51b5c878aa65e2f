/*
 * Single-method callback taking a type code, two message strings, x and y coordinates and a
 * duration.
 */
package dev.talbera.meldalin.server;

public interface OutputCallback {
    void onOutput(int type, String message1, String message2, int x, int y, int duration);
}
