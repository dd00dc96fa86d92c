package inflater;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * LayoutInflater.from with the null checks of its Kotlin callers: the context parameter and the
 * inflater it gives must not be null; the names given are those the exceptions report.
 */
public final class Inflaters {
    private Inflaters() {
    }

    public static LayoutInflater from(String paramName, Object param, Context context, String expression) {
        if (param == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return inflater;
    }
}
