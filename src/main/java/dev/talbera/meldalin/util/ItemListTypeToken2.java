/*
 * Gson type token that keeps the generic type ArrayList<MenuEntity> for deserializing.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.data.MenuEntity;

public final class ItemListTypeToken2 extends TypeToken<ArrayList<MenuEntity>> {
    public ItemListTypeToken2() {
    }
}
