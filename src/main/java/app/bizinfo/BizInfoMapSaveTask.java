/*
 * Gson type token for a map from string keys to string values.
 */
package app.bizinfo;

import java.util.Map;

public final class BizInfoMapSaveTask extends com.google.gson.reflect.TypeToken<Map<String, ? extends String>> {
}
