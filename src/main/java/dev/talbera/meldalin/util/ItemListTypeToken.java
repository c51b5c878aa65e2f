/*
 * Gson type token for ArrayList<TapScreenEntity>, keeping the element type past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.TapScreenEntity;

public final class ItemListTypeToken extends TypeToken<ArrayList<TapScreenEntity>> {}
