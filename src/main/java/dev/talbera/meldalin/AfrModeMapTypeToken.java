package dev.talbera.meldalin;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the per-app AFR mode map (package name to mode) stored under "afr_mode_for_app_list".
 */
public final class AfrModeMapTypeToken extends TypeToken<HashMap<String, String>> {
}
