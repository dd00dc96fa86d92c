package com.kakao.story.ui.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Receives the KakaoLink sharing result and error; both are ignored.
public final class ShareResultCallback extends Lambda implements Function2 {
    public static final ShareResultCallback INSTANCE = new ShareResultCallback();

    public ShareResultCallback() {
        // Arity 2 matches Function2, whose invoke receives the sharing result and the error.
        super(2);
    }

    @Override
    public final Object invoke(Object sharingResult, Object error) {
        return Unit.INSTANCE;
    }
}
