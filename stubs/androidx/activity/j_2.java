// Stands in for a small shared helper merged (outlined) under the renamed name androidx.activity.j_2: f checks
// the named context parameter, takes its LayoutInflater and inflates the layout. n, which names project log
// classes, is not here.
package androidx.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {
    }

    /** LayoutInflater.from(context).inflate(layout, parent, attach), with the named checks */
    public static View f(String name, Context checked, Context context, String inflaterName, int layout, ViewGroup parent,
            boolean attach) {
        Intrinsics.checkNotNullParameter(checked, name);
        LayoutInflater inflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflater, inflaterName);
        return inflater.inflate(layout, parent, attach);
    }
}
