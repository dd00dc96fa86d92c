/*
 * Presenter for the tagged post list: it wraps the loader in RecyclerPresenter, turns the loaded
 * activities into the adapter's content list and turns the view's callbacks into Navigator calls.
 * Each navigation builds a new Navigator from the current view.
 */
package com.kakao.story.ui.evrivex.taggedactivitylist;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;
import app.ui.navigation.Navigator;
import app.activity.ui.ActivityModelList;
import app.activity.ui.TaggedActivityListLoader;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedActivityListPresenter extends RecyclerPresenter<TaggedActivityListView, TaggedActivityListLoader> implements TaggedActivityListView.TaggedActivityListViewListener {
    public TaggedActivityListPresenter(TaggedActivityListView recyclerViewContract, TaggedActivityListLoader pagedDataSource) {
        super(recyclerViewContract, pagedDataSource);
    }

    /**
     * Clears the waiting dialog, swipe refresh, retry, empty and content states first, then passes
     * the error to the view, so the error is the last thing applied.
     */
    public final void onErrorState(ErrorModel errorModel) {
        Intrinsics.checkNotNullParameter(errorModel, "errorModel");
        this.view.hideWaitingDialog();
        this.view.setSwipeRefreshStatus(false);
        this.view.setRetryVisibility(false);
        this.view.setEmptyVisibility(false);
        this.view.setContentsVisibility(false);
        this.view.showError(errorModel);
    }

    @Override
    public final void onActivityLike(ActivityModel activityModel) {
        Intrinsics.checkNotNullParameter(activityModel, "model");
        // Reached from the activity's profile tap, and opens the article detail for the model.
        new Navigator((CommonView) this.view).openArticleDetail(activityModel);
    }

    @Override
    public final void onSettingsClick() {
        Navigator navigator = new Navigator((CommonView) this.view);
        // Opens the settings screen through the intent made for this list, using the Navigator's
        // own context.
        navigator.startIntent(FriendsFollowsOpenSettingActivity.Companion.newIntentForTaggedActivityList(navigator.navigatorContext), true);
    }

    @Override
    public final ContentList convert(int i, Object[] objArr) {
        Intrinsics.checkNotNullParameter(objArr, "data");
        // The page index and data array are not used beyond the null check; the list is rebuilt
        // each time from everything the loader holds.
        ActivityModelList activityModelList = new ActivityModelList();
        activityModelList.addAll(this.model.getActivities());
        return activityModelList;
    }

    @Override
    public final void onActivityDetail(ActivityModel activityModel) {
        Navigator navigator = new Navigator((CommonView) this.view);
        // The detail transition is set before openProfile so that the opening uses it.
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        // There is no null check, so a null model fails at getActor; a content tap opens the
        // author's profile.
        navigator.openProfile(activityModel.getActor());
    }
}
