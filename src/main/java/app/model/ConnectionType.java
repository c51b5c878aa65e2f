/*
 * Two-valued choice between a connect and a disconnect.
 */
package app.model;

public enum ConnectionType {
    CONNECT,
    DISCONNECT
}
