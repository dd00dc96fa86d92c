// Stands in for com.bumptech.glide.Glide under its renamed name b_2, whose called members are renamed:
// b get(context), a clearMemory, g with(context). It holds the library's Glide and hands each on to it.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private final Glide glide;

    public b_2(Glide glide) {
        this.glide = glide;
    }

    public static b_2 b(Context context) {
        return new b_2(Glide.get(context));
    }

    public static RequestManager g(Context context) {
        return Glide.with(context);
    }

    public void a() {
        glide.clearMemory();
    }
}
