package dev.talbera.meldalin;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the panel button map stored under "panel_buttons_map_uid".
 */
public final class PanelButtonsMapTypeToken extends TypeToken<HashMap<String, Boolean>> {
}
