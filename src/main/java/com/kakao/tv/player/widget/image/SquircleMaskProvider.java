/*
 * Lazily loads the squircle mask drawable for KTVImageView from resources and returns a mutated
 * copy, or null when the resource cannot be loaded.
 */
package com.kakao.tv.player.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SquircleMaskProvider extends Lambda implements Function0 {
    public final Context context;

    public SquircleMaskProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.ktv_mask_squarecle);
        if (drawable != null) {
            // mutate gives this view its own drawable state, so changes to it do not reach other
            // users of the same resource.
            return drawable.mutate();
        }
        // A null mask makes onDraw skip drawing the squircle shape.
        return null;
    }
}
