// Stands in for androidx.core.content.ContextCompat (the old support-library ContextCompat) under
// its renamed name o.i.c.a: a_4 is its lock object, a(context, permission) is checkSelfPermission,
// b(context, id) is getColor and c.b(context, id) is getDrawable; each hands on to ContextCompat.
package o.i.c;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class a {
    /** the lock the callers touch before compat lookups */
    public static final Object a_4 = new Object();

    private a() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColor */
    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final class c {
        private c() {
        }

        /** getDrawable */
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
