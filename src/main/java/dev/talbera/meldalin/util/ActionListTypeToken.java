package dev.talbera.meldalin.util;

import app.entity.ActionEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of ActionEntity */
public final class ActionListTypeToken extends TypeToken<ArrayList<ActionEntity>> {}
