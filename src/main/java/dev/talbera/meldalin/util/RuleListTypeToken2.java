/*
 * Gson type token that keeps ArrayList<IntentEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.IntentEntity;

import java.util.ArrayList;

public final class RuleListTypeToken2 extends TypeToken<ArrayList<IntentEntity>> {
}
