package dev.talbera.meldalin;

import java.util.List;

/**
 * A virtual input device whose reported device types (mouse, touchscreen, stylus) can be set.
 */
public interface InputController {
    void setDeviceTypes(List<String> types);
}
