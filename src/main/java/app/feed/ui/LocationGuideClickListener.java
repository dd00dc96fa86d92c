/*
 * Handles a tap on the location-suggestion guide in the article editor by logging the click and
 * then passing it to the controller's presenter.
 */
package app.feed.ui;

import android.view.View;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;

public final class LocationGuideClickListener implements View.OnClickListener {

    public final WriteArticleController owner;

    public LocationGuideClickListener(WriteArticleController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // With no presenter the tap is ignored entirely, including the click log.
        if (owner.presenter != null) {
            LoggablePage page = owner.getStoryPage();
            ClickLogAction action = ClickLogAction._WA_A_85;
            LogCodeResolver.ActionCode.Companion.getClass();
            PageLogger.logPageClick(page, LogCodeResolver.ActionCode.ActionCodeFactory.create(action));
            owner.presenter.onClickLocationSuggestionGuide();
        }
    }

}
