package dev.talbera.meldalin.util;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.entity.DorroVelEntity;

/**
 * Gson type token so a JSON array deserializes to an ArrayList of DorroVelEntity rather than
 * raw maps.
 */
public final class PairedDeviceListToken extends TypeToken<ArrayList<DorroVelEntity>> {
}
