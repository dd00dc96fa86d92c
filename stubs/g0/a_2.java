// Stands in for androidx.core.content.ContextCompat under its renamed name g0.a_2: a is its lock object,
// a(context, permission) is checkSelfPermission, a_3.b is getDrawable and b_2.a is getColor; each hands on
// to ContextCompat.
package g0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public final class a_2 {
    /** the lock the callers synchronize on around compat lookups */
    public static final Object a = new Object();

    private a_2() {
    }

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class a_3 {
        private a_3() {
        }

        /** getDrawable */
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class b_2 {
        private b_2() {
        }

        /** getColor */
        public static int a(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
