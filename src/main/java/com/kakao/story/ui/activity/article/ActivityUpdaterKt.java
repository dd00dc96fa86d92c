package com.kakao.story.ui.activity.article;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.EmbeddedObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityUpdaterKt {

    /**
     * targetModel이 srcModel의 게시물을 공유한 게시물이면 updater를 실행한다.
     *
     * @param targetModel 확인할 게시물 모델
     * @param srcModel    공유 원본 게시물 모델
     * @param updater     일치할 때 실행할 함수
     */
    public static final void updateWhenMatchSharedActivity(final ActivityModel targetModel,
            final ActivityModel srcModel,
            final Function0<Unit> updater) {
        Intrinsics.checkParameterIsNotNull(srcModel, "srcModel");
        Intrinsics.checkParameterIsNotNull(updater, "updater");

        // A null target, or one without an embedded object, is a no-op. srcModel and updater must
        // be non-null, or the checks above throw.
        if (targetModel == null) {
            return;
        }

        final EmbeddedObject targetEmbedded = targetModel.getObject();
        if (targetEmbedded == null) {
            return;
        }

        // areEqual treats two null activity ids as equal, so the updater runs in that case too.
        if (targetEmbedded instanceof ActivityRefModel &&
                Intrinsics.areEqual((Object) ((ActivityRefModel) targetEmbedded).getActivityId(), (Object) srcModel.getActivityId())) {
            updater.invoke();
        }
    }
}
