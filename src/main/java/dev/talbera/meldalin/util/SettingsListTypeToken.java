/*
 * Gson type token that keeps the generic type ArrayList<RequestEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.RequestEntity;

public final class SettingsListTypeToken extends TypeToken<ArrayList<RequestEntity>> {
    public SettingsListTypeToken() {
    }
}
