/*
 * Gson type token for ArrayList<WebWidgetEntity>, keeping the element type past erasure.
 */
package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.WebWidgetEntity;

public final class ShortcutListTypeToken2 extends TypeToken<ArrayList<WebWidgetEntity>> {}
