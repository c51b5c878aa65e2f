/*
 * Captures HashMap<String, Boolean> for Gson so both type arguments are available at runtime.
 */
package actiondb;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class StringBooleanMapTypeToken extends TypeToken<HashMap<String, Boolean>> {
}
