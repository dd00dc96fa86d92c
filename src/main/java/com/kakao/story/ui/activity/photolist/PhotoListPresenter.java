/*
 * Connects the photo list screen to its PhotoListModel. Fetch requests reset the view's message,
 * empty and pull-to-refresh states and then delegate to the model, while the model's callbacks
 * decide what the view shows. A failed request shows the error state and moves the footer to
 * FAILED or END. An update either hides the list when nothing is there, or refills the adapter
 * from the model's media and sets the footer from hasMore. The accessors pass the model's lists,
 * section info and paging flag through for the view.
 */
package com.kakao.story.ui.activity.photolist;

import android.view.View;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.ui.widget.ItemAdapter;

import app.feed.ui.LoadingFooterViewHolder;
import app.feed.ui.PhotoListView;
import java.util.ArrayList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoListPresenter extends PresenterBase<PhotoListView, PhotoListModel> {
    public PhotoListPresenter(PhotoListView photoListView, PhotoListModel photoListModel) {
        super(photoListView, photoListModel);
        Intrinsics.checkNotNullParameter(photoListView, "view");
        Intrinsics.checkNotNullParameter(photoListModel, "model");
    }

    public final void fetchFirst() {
        PhotoListView photoListView = this.view;
        photoListView.messageView.hide();
        photoListView.emptyViewHelper.hideView();
        // The refresh spinner is turned off before the model starts loading, so only the model's
        // callbacks decide what appears next.
        photoListView.getBinding().srlRefresh.setRefreshing(false);
        this.model.fetchFirst();
    }

    public final void fetchMore() {
        PhotoListView photoListView = this.view;
        photoListView.messageView.hide();
        photoListView.emptyViewHelper.hideView();
        photoListView.getBinding().srlRefresh.setRefreshing(false);
        this.model.fetchMore();
    }

    public final List<ActivityModel> getActivityModels() {
        return this.model.getActivityModels();
    }

    public final List<PhotoModel> getMediaList() {
        return this.model.getMedias();
    }

    public final DefaultSectionInfoModel getMediaSectionInfo() {
        return this.model.getMediaSectionInfo();
    }

    public final boolean hasMore() {
        return this.model.getHasMore();
    }

    public final boolean isEmpty() {
        DefaultSectionInfoModel mediaSectionInfo = this.model.getMediaSectionInfo();
        // && binds tighter than ||, so the list counts as empty when the section info reports zero
        // or when no media are loaded. For example, a section count of 5 with no loaded photos is
        // empty, while null section info with loaded photos is not.
        return mediaSectionInfo != null && mediaSectionInfo.getCount() == 0 || this.model.getMedias().isEmpty();
    }

    @Override
    public void onModelApiNotSucceed(int i10) {
        PhotoListView photoListView = this.view;
        String errorMsg = this.model.getErrorMsg();
        // The error state is shown with a null argument, and the list area is hidden so only the
        // error and any message remain.
        photoListView.emptyViewHelper.showError(null);
        photoListView.getBinding().srlRefresh.setVisibility(View.GONE);
        if (errorMsg != null) photoListView.messageView.withMessage(errorMsg).reset();
        photoListView.progressBar.setVisibility(View.GONE);
        // Only a footer caught in LOADING becomes FAILED; a footer in any other state is moved to
        // END.
        LoadingFooterViewHolder.FooterState footerState = LoadingFooterViewHolder.FooterState.LOADING;
        LoadingFooterViewHolder loadingFooterViewHolder = photoListView.retryView;
        if (footerState == loadingFooterViewHolder.state) {
            loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.FAILED);
        } else {
            loadingFooterViewHolder.setState(LoadingFooterViewHolder.FooterState.END);
        }
    }

    @Override
    public void onModelUpdated(int i10, Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "data");
        // Nothing to list: the progress bar, list and footer are hidden, messages are reset, and
        // the empty view helper stays hidden as well.
        if (isEmpty()) {
            PhotoListView photoListView = this.view;
            photoListView.progressBar.setVisibility(View.GONE);
            photoListView.getBinding().srlRefresh.setVisibility(View.GONE);
            photoListView.emptyViewHelper.hideView();
            photoListView.messageView.reset();
            photoListView.retryView.setState(LoadingFooterViewHolder.FooterState.HIDDEN);
        } else {
            // Rebuilds the adapter from scratch: columns are reset and old items and cached
            // heights are dropped. It then receives a new ArrayList filled from the media list
            // reached through the view's presenter field, so the adapter does not share the
            // model's list object.
            PhotoListView photoListView = this.view;
            photoListView.getBinding().lvList.resetColumns();
            ItemAdapter adapter = photoListView.photoAdapter;
            if (adapter.items != null) adapter.items.clear();
            adapter.heightCache.clear();
            adapter.setItems(new ArrayList<>(photoListView.presenter.getMediaList()), true);
            PhotoListView photoListView2 = this.view;
            photoListView2.getBinding().lvList.resetColumns();
            ItemAdapter adapter2 = photoListView2.photoAdapter;
            if (adapter2.items != null) adapter2.items.clear();
            adapter2.heightCache.clear();
            PhotoListPresenter presenter = photoListView2.presenter;
            adapter2.setItems(new ArrayList<>(presenter.getMediaList()), true);
            adapter2.setItems(new ArrayList<>(presenter.getMediaList()), true);
            photoListView2.getBinding().srlRefresh.setVisibility(View.VISIBLE);
            // The footer shows END only when the model reports no further page; otherwise it stays
            // hidden.
            LoadingFooterViewHolder.FooterState footerState = presenter.hasMore() ? LoadingFooterViewHolder.FooterState.HIDDEN : LoadingFooterViewHolder.FooterState.END;
            photoListView2.retryView.setState(footerState);
            photoListView2.progressBar.setVisibility(View.GONE);
        }
    }
}
