/*
 * Shows incoming and outgoing friend requests and turns the layout's taps into controller calls.
 * Each fragment creates its own FriendRequestController in onActivityCreated and registers both
 * itself and the layout as listeners. The layout receives the data, while this fragment only uses
 * each load notification to close the waiting dialog and clear the loading state. Ignore and
 * accept open a non-cancelable waiting dialog before calling the controller, and that dialog stays
 * up until the next onDataLoaded. The refresh menu item and onReload both go through refresh().
 */
package com.kakao.story.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.story.R;
import com.kakao.story.activity.BaseFragment;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.activity.Refreshable;
import com.kakao.story.activity.article.ImageViewerActivity;
import com.kakao.story.model.FriendRequestController;
import com.kakao.story.model.FriendRequestItem;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.model.RequestType;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.friend.FriendRequestLayout;
import com.kakao.story.layout.friend.FriendRequestListener;
import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.RequestTrackingEvent;
import com.kakao.story.util.ActivityTransition;

public class FriendRequestFragment extends BaseFragment implements
    Refreshable, LikesListener, FriendRequestListener {
    private FriendRequestLayout requestLayout;

    FriendRequestController requestPresenter;

    AlertDialogHelper waitingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and dialog exist from onCreateView on, but the controller only from
        // onActivityCreated, so code that runs between the two sees a null requestPresenter.
        requestLayout = new FriendRequestLayout(getActivity());
        requestLayout.setListener(this);

        waitingDialog = new AlertDialogHelper(getActivity());

        return requestLayout.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedBundle) {
        super.onActivityCreated(savedBundle);

        requestLayout.setLoading(true);

        requestPresenter = new FriendRequestController();
        requestPresenter.addListener(this);
        requestPresenter.addListener(requestLayout);
        requestPresenter.load();
    }

    @Override
    public final void onRequestClicked(FriendRequestItem request) {
        // Requests with a story profile open that profile. Others can only show their profile
        // image, and the tap does nothing when that URL is null or empty.
        if (request.hasStoryProfile()) {
            // Only RECEIVED and SENT types are tracked; any other type still opens the profile,
            // just without tracking.
            if (request.getType() == RequestType.RECEIVED) {
                AnalyticsTracker.getInstance().track(RequestTrackingEvent.TAP_RECEIVED_REQUEST_PROFILE);
            } else if (request.getType() == RequestType.SENT) {
                AnalyticsTracker.getInstance().track(RequestTrackingEvent.TAP_SENT_REQUEST_PROFILE);
            }

            startActivityWithTransition(ProfileHomeActivity.newProfileIdIntent(getActivity(), request.getProfileId()),
                ActivityTransition.FORWARD);
        } else {
            if (!TextUtils.isEmpty(request.getProfileImageUrl())) {
                startActivity(ImageViewerActivity.createIntent(getActivity(), request.getProfileImageUrl()));
            }
        }
    }

    @Override
    public final void onIgnoreRequest(FriendRequestItem request) {
        AnalyticsTracker.getInstance().track(RequestTrackingEvent.TAP_RECEIVED_REQUEST_IGNORE);

        waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
        requestPresenter.ignore(request);
    }

    @Override
    public final void onAcceptRequest(FriendRequestItem request) {
        // Accept goes ahead only for a positive profile id. For zero or negative ids the tap does
        // nothing, not even tracking.
        if (request.getProfileId() > 0) {
            AnalyticsTracker.getInstance().track(RequestTrackingEvent.TAP_RECEIVED_REQUEST_ACCEPT);

            waitingDialog.showWaiting(R.string.message_for_waiting_dialog, false);
            // Unlike ignore, accept passes a callback bound to this fragment to receive the
            // result.
            requestPresenter.accept(request, new AcceptRequestCallback(this));
        }
    }

    @Override
    public final void onDataLoaded(LikesLoadedEvent event) {
        waitingDialog.dismissWaiting();
        requestLayout.setLoading(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuInflater menuInflater = activity.getMenuInflater();
        menuInflater.inflate(R.menu.refresh_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                refresh();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void refresh() {
        // The two fields are set in different lifecycle steps, so a refresh that arrives before
        // both exist is dropped rather than queued.
        if (requestLayout == null || requestPresenter == null) {
            return;
        }

        requestLayout.setLoading(true);
        requestPresenter.load();

    }

    @Override
    public final void onCancelRequest(FriendRequestItem request) {
        // Nothing is canceled here. The listener holds the fragment and the item and acts once the
        // confirm dialog is answered.
        AlertDialogHelper.showConfirm(-1, R.string.message_for_cancel_friend,
            new CancelRequestListener(FriendRequestFragment.this, request));
    }

    @Override
    public final void onReload() {
        refresh();
    }

}
