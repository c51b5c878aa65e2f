package dev.talbera.meldalin.util;

import app.entity.TcpEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** Gson type token helper for an ArrayList of TcpEntity */
public final class ModelListTypeToken extends TypeToken<ArrayList<TcpEntity>> {}
