/*
 * Captures the Gson type Map<Integer, ? extends Boolean> so its type arguments survive erasure.
 */
package actiondb;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class IntBooleanMapTypeToken extends TypeToken<Map<Integer, ? extends Boolean>> {
}
