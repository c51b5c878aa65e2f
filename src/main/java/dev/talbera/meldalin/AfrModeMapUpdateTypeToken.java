package dev.talbera.meldalin;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token for the per-app AFR mode map (package name to mode) when "afr_mode_for_app_list" changes.
 */
public final class AfrModeMapUpdateTypeToken extends TypeToken<HashMap<String, String>> {
}
