/*
 * Gson type token that keeps the full generic type ArrayList<ShortcutEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.ShortcutEntity;

public final class ShortcutListTypeToken3 extends TypeToken<ArrayList<ShortcutEntity>> {
    public ShortcutListTypeToken3() {
    }
}
