/*
 * Gson type token that keeps the generic type ArrayList<TapScreenEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.TapScreenEntity;

public final class TagListTypeToken extends TypeToken<ArrayList<TapScreenEntity>> {
    public TagListTypeToken() {
    }
}
