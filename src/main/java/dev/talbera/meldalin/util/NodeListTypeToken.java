package dev.talbera.meldalin.util;

import app.entity.WebWidgetEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of WebWidgetEntity */
public final class NodeListTypeToken extends TypeToken<ArrayList<WebWidgetEntity>> {}
