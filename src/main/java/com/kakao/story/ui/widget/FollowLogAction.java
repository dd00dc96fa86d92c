/*
 * Builds and sends the click log for an unfollow as a one-argument function. Given the page being
 * logged, it reads the presenter's unfollow action code, profile, screen name, category and
 * viewable type. It packs them into page metadata and passes everything to the page logger.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import collections.ListUtils;

public final class FollowLogAction extends Lambda implements Function1 {
    public final FollowPresenterImpl owner;

    public FollowLogAction(FollowPresenterImpl followController) {
        // The arity given to the base lambda is 1, which matches the single page argument that
        // invoke takes.
        super(1);
        this.owner = followController;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LoggablePage; any other type throws a ClassCastException here.
        LoggablePage loggablePage = (LoggablePage) obj;
        FollowPresenterImpl followController = this.owner;
        LogCodeResolver.ActionCode actionCode = followController.unfollowLogCode;
        ProfileFollowable.ProfileInfo profile = followController.getProfile();
        String str = followController.screenName;
        String str2 = followController.category;
        ViewableData.Type type = followController.viewableType;

        PageMeta pageMeta = new PageMeta();
        pageMeta.setInfo(str);
        pageMeta.put("category", str2);
        // The type key is added only when the profile's class list contains story_teller;
        // otherwise the metadata has no type entry at all.
        if (ListUtils.contains("story_teller", profile.getClasses())) {
            pageMeta.put("type", "story_teller");
        }
        pageMeta.put("profile_id", profile.getProfileId());

        PageLogger.logPageClickWithType(loggablePage, actionCode, pageMeta, type);
        return Unit.INSTANCE;
    }
}
