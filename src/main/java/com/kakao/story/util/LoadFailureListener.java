/*
 * Adapts a LoadErrorCallback, used as a Kotlin Function1, to Glide's RequestListener.
 */
package com.kakao.story.util;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.Unit;
import errors.LoadErrorCallback;
import kotlin.jvm.functions.Function1;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class LoadFailureListener implements RequestListener<Drawable> {
    public final Function1<Exception, Unit> onError;

    public LoadFailureListener(LoadErrorCallback onError) {
        this.onError = onError;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z3) {
        Intrinsics.checkNotNullParameter(target, "target");
        // The GlideException is passed as is, and Glide may report a failure with a null one.
        this.onError.invoke(glideException);
        // Both callbacks return false, so Glide keeps its default handling, showing the error
        // drawable or the loaded image.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object obj, Target target, DataSource dataSource, boolean z3) {
        Intrinsics.checkNotNullParameter(obj, "model");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        return false;
    }
}
