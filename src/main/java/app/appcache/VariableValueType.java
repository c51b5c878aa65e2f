package app.appcache;

/**
 * What kind of value a variable holds, which picks how VariableDialogs offers its values: free
 * text, or a list of installed apps, Bluetooth devices, key mappings, HDMI inputs, macros or web
 * widgets. VariableDialogs.showVariableActions branches on the ordinal, so the order is fixed.
 */
public enum VariableValueType {
    TEXT,
    APP,
    BT,
    MAPPING,
    HDMI,
    MACRO,
    WEBWIDGET
}
