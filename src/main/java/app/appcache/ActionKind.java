/*
 * Enumerates seven action kinds, from TEXT to BT, in declaration order.
 */
package app.appcache;

public enum ActionKind {
    TEXT,
    APP,
    MACRO,
    MAPPING,
    WEBWIDGET,
    HDMI,
    BT;
}
