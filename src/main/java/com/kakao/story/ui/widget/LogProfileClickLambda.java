/*
 * Function1 that logs a follow click on the given loggable page, using the presenter's profile and
 * logging context.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.log.StoryLogger;

import app.util.CommonUtilsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import util.CoroutineUtils;

public final class LogProfileClickLambda extends Lambda implements Function1 {
    public final FollowPresenterImpl presenter;

    public LogProfileClickLambda(FollowPresenterImpl presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object obj) {
		// The argument must be a LoggablePage, or the cast throws.
		LoggablePage page = (LoggablePage) obj;
        Intrinsics.checkNotNullParameter(page, "it");
        StoryLogger storyLogger = StoryLogger.INSTANCE;
        // The follow action code is always used here, whatever the current follow state.
        LogCodeResolver.ActionCode actionCode = this.presenter.followLogCode;
        ProfileFollowable.ProfileInfo profile = this.presenter.getProfile();
        String str = this.presenter.screenName;
        String str2 = this.presenter.category;
        ViewableData.Type type = this.presenter.viewableType;
        PageMeta pageMeta = this.presenter.logBuilder;
        storyLogger.getClass();
        Intrinsics.checkNotNullParameter(actionCode, "actionCode");
        // Without a prepared logBuilder a fresh PageMeta is created. Otherwise the presenter's own
        // PageMeta is filled in and keeps these keys.
        if (pageMeta == null) {
            pageMeta = PageMeta.create();
        }
        pageMeta.setInfo(str);
        pageMeta.put("category", str2);
        // The type key is added only when the profile's class list exists and contains
        // story_teller.
        if (profile.getClasses() != null && profile.getClasses().contains("story_teller")) {
            pageMeta.put("type", "story_teller");
        }
        pageMeta.put("profile_id", profile.getProfileId());
        // Sends the click with the viewable type stored on the presenter. Unit is returned to
        // satisfy the Kotlin function contract.
        PageLogger.logPageClickWithType(page, actionCode, pageMeta, type);
        return Unit.INSTANCE;
    }
}
