/*
 * Gson type token for a HashSet of strings, used when decoding.
 */
package app.prefs2;

import java.util.HashSet;

import com.google.gson.reflect.TypeToken;

class StringSetType extends TypeToken <HashSet <String>> {}
