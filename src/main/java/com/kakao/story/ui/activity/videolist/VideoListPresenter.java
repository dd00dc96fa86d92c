/*
 * Drives a video list screen by forwarding fetch, delete and merge requests to VideoListModel and
 * redrawing VideoListView when the model reports back. firstFetch resets the screen before
 * loading. onModelUpdated shows either the empty state or the whole list, and onModelApiNotSucceed
 * shows the retry view. The footer state tells the user whether more pages exist, a load failed or
 * the list is done.
 */
package com.kakao.story.ui.activity.videolist;

import android.view.View;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.ui.common.PresenterBase;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.feed.ui.LoadingFooterViewHolder;
import app.feed.ui.VideoFeedAdapter;
import app.feed.ui.VideoListView;

public final class VideoListPresenter extends PresenterBase<VideoListView, VideoListModel> {
    public VideoListPresenter(VideoListView videoListView, VideoListModel videoListModel) {
        Intrinsics.checkNotNullParameter(videoListView, "view");
        Intrinsics.checkNotNullParameter(videoListModel, "model");
        super(videoListView, videoListModel);
    }

    public final boolean delete(ActivityModel activityModel) {
        return this.model.delete(activityModel);
    }

    /**
     * Paging stops once the model reports no more items, which includes after a failed load.
     */
    public final void fetchMore() {
        if (hasMore()) {
            this.model.fetchMore();
        }
    }

    /**
     * Hides every state view first, so no stale empty message, error view, refresh spinner or
     * footer remains while the first page loads.
     */
    public final void firstFetch() {
        VideoListView videoListView = this.view;
        videoListView.emptyMessage.hide();
        videoListView.scrollHelper.hideView();
        videoListView.refreshLayout.setRefreshing(false);
        videoListView.footer.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
        this.model.fetchFirst();
    }

    public final List<VideoModel> getMediaList() {
        return this.model.getMedias();
    }

    public final boolean hasMore() {
        return this.model.getHasMore();
    }

    /**
     * True when the section info reports a count of zero, even if items are loaded, or when the
     * loaded list is empty. A null section info falls back to the list size alone.
     */
    public final boolean isEmpty() {
        DefaultSectionInfoModel mediaSectionInfo = this.model.getMediaSectionInfo();
        return mediaSectionInfo != null && mediaSectionInfo.getCount() == 0 || this.model.getMedias().size() == 0;
    }

    public final boolean merge(ActivityModel activityModel) {
        return this.model.merge(activityModel);
    }

    @Override
    public void onModelApiNotSucceed(int code) {
        VideoListView videoListView = this.view;
        // The retry view is shown, with no error model, so the user can load again.
        videoListView.scrollHelper.showError(null);
        videoListView.refreshLayout.setVisibility(View.GONE);
        videoListView.loadingProgress.setVisibility(View.GONE);
        // A failure while the footer was loading a further page is shown as FAILED; any other
        // failure ends the list with END.
        if (LoadingFooterViewHolder.FooterState.LOADING == videoListView.footer.state) {
            videoListView.footer.setState(LoadingFooterViewHolder.FooterState.FAILED);
        } else {
            videoListView.footer.setState(LoadingFooterViewHolder.FooterState.END);
        }
    }

    @Override
    public void onModelUpdated(int code, Object... args) {
        Intrinsics.checkNotNullParameter(args, "any");
        // With nothing to show, the list and progress are hidden, the empty message is reset and
        // the footer is hidden.
        if (isEmpty()) {
            VideoListView videoListView = this.view;
            videoListView.loadingProgress.setVisibility(View.GONE);
            videoListView.refreshLayout.setVisibility(View.GONE);
            videoListView.scrollHelper.hideView();
            videoListView.emptyMessage.reset();
            videoListView.footer.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
            return;
        }
        VideoListView videoListView2 = this.view;
        // The media list is read through the view's presenter reference.
        VideoListPresenter videoListPresenter = videoListView2.presenter;
        List<VideoModel> mediaList = videoListPresenter.getMediaList();
        VideoFeedAdapter videoFeedAdapter = videoListView2.adapter;
        // The adapter is cleared and refilled with the whole list each time, not appended to, so
        // removed or merged items show up correctly.
        videoFeedAdapter.clear();
        videoFeedAdapter.addAll((Collection) mediaList);
        videoFeedAdapter.notifyDataSetChanged();
        videoListView2.refreshLayout.setVisibility(View.VISIBLE);
        videoListView2.loadingProgress.setVisibility(View.GONE);
        // The footer is HIDDEN while more pages remain and shows END once the last page has
        // loaded.
        videoListView2.footer.setState(videoListPresenter.hasMore() ? LoadingFooterViewHolder.FooterState.HIDDEN : LoadingFooterViewHolder.FooterState.END);
    }
}
