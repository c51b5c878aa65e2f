/*
 * Names four Bluetooth operations: connect, disconnect, create a bond and remove a bond.
 */
package dev.talbera.meldalin.util;

public enum BluetoothAction {
    CONNECT,
    DISCONNECT,
    CREATE_BOND,
    REMOVE_BOND
}
