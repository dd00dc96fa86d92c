package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Reads colors and drawables from resources on every API level (through ContextCompat). The
 * nested classes are the entry points the callers use; INSTANCE, LOCK and defaults are the one
 * shared instance.
 */
public final class ColorResources {

    public static final ColorResources INSTANCE = new ColorResources();
    public static final Object LOCK = INSTANCE;
    public static final Object defaults = INSTANCE;

    private ColorResources() {
    }

    /** Colors by resource id. */
    public static final class ColorResolver {
        private ColorResolver() {
        }

        /** The color of the resource id, as an ARGB int. */
        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }

        /** The same as {@link #getColor}. */
        public static int resolve(Context context, int colorResId) {
            return getColor(context, colorResId);
        }
    }

    /** Colors by resource id, for callers that name the compat path. */
    public static final class Compat {
        private Compat() {
        }

        public static int getColor(Context context, int colorResId) {
            return ContextCompat.getColor(context, colorResId);
        }
    }

    /** Drawables by resource id. */
    public static final class DrawableLoader {
        private DrawableLoader() {
        }

        /** A new drawable of the resource id, or null for id 0. */
        public static Drawable getDrawable(Context context, int drawableResId) {
            if (drawableResId == 0) {
                return null;
            }
            return ContextCompat.getDrawable(context, drawableResId);
        }
    }
}
