/*
 * Gson type token that keeps ArrayList<ShortcutEntity> available as a runtime generic type.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import app.entity.ShortcutEntity;

import java.util.ArrayList;

public final class RuleSetTypeToken extends TypeToken<ArrayList<ShortcutEntity>> {
}
