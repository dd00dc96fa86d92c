package app.serialization;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * Names a field by its {@link ApiValue} where it has one, else by the given policy.
 * (@SerializedName is read by Gson itself before any naming strategy.)
 */
public final class ApiValueNamingStrategy implements FieldNamingStrategy {
    private final FieldNamingStrategy fallback;

    public ApiValueNamingStrategy(FieldNamingStrategy fallback) {
        this.fallback = fallback;
    }

    @Override
    public String translateName(Field field) {
        ApiValue apiValue = field.getAnnotation(ApiValue.class);
        if (apiValue != null && field.getAnnotation(SerializedName.class) == null) {
            return apiValue.value();
        }
        return fallback.translateName(field);
    }
}
