package util;

import java.util.HashMap;

/**
 * The in-memory copy of a preferences file (CachedPreferences): a HashMap whose typed reads fall
 * back to the caller's default when the key is missing or holds null.
 */
public class DefaultingMap<K, V> extends HashMap<K, V> {

    /**
     * Returns the stored value as the default's type. A number stored under another number type
     * (e.g. an int read with getLong) is converted to the default's type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getTyped(K key, T defValue) {
        Object value = get(key);
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number && defValue instanceof Number && value.getClass() != defValue.getClass()) {
            Number number = (Number) value;
            if (defValue instanceof Integer) {
                return (T) Integer.valueOf(number.intValue());
            } else if (defValue instanceof Long) {
                return (T) Long.valueOf(number.longValue());
            } else if (defValue instanceof Float) {
                return (T) Float.valueOf(number.floatValue());
            } else if (defValue instanceof Double) {
                return (T) Double.valueOf(number.doubleValue());
            }
        }
        return (T) value;
    }
}
