package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.WebWidgetEntity;

/**
 * Gson type token for deserializing an ArrayList of WebWidgetEntity.
 */
public final class ServerListToken extends TypeToken<ArrayList<WebWidgetEntity>> {}
