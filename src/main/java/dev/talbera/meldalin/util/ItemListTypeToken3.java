/*
 * Gson type token that keeps ArrayList<TapScreenEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.TapScreenEntity;

import java.util.ArrayList;

public final class ItemListTypeToken3 extends TypeToken<ArrayList<TapScreenEntity>> {
}
