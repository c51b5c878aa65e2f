/*
 * Gson TypeToken for ArrayList<CustomCode>, which keeps the generic element type at runtime.
 */
package app.settings;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CodeListTokenA extends TypeToken<ArrayList<CustomCode>> {}
