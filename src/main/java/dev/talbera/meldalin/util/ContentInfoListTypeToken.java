/*
 * Captures ArrayList of IntentEntity as a full generic type so Gson can deserialize the list.
 */
package dev.talbera.meldalin.util;

import app.entity.IntentEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ContentInfoListTypeToken extends TypeToken<ArrayList<IntentEntity>> {

}
