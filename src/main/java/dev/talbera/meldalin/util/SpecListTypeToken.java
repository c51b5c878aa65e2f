package dev.talbera.meldalin.util;

import app.data.MenuEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of MenuEntity */
public final class SpecListTypeToken extends TypeToken<ArrayList<MenuEntity>> {}
