/*
 * Gson type token that captures the generic type ArrayList of IntentEntity.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.IntentEntity;

public final class ChannelListTypeToken extends TypeToken<ArrayList<IntentEntity>> {
}
