/*
 * Shows the friend request setting screen with two choices, all or friend of friend, and marks the
 * one stored in the account. onCreate inflates the layout, checks that four required child views
 * exist, wraps them in a StoryBrowserBinding and sets the content view. Only after that do
 * showAllSelected and showFriendOfFriendSelected work, since both go through the binding. The
 * presenter from createPresenter sends changes and calls those show methods back through
 * FriendRequestView.
 */
package com.kakao.story.ui.setting.friendrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.click.DispatchClickListener;
import app.prefs.AccountPreference;
import app.shell.ShellBridge;
import app.ui.binding.StoryBrowserBinding;
import app.ui.handlers.MultiActionClickListener;

@PageCodeTag(LogPageType.TargetFriendSettingPage)
public final class FriendRequestSettingActivity extends MVPActivity
                                                implements FriendRequestView {

    public static final int INITIAL_STATE = 0;

    public StoryBrowserBinding binding;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater inflater = getLayoutInflater();
        final View rootView = inflater.inflate(R.layout.friend_request_setting_activity, null, false);
        // i tracks the id being checked, so when a lookup returns null the code below can name
        // that view in the exception.
        int i = R.id.iv_all_follow_notify;
        final ImageView allFollowImageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
        if (allFollowImageView != null) {
            i = R.id.iv_friend_of_friend_follow_notify;
            final ImageView friendOfFriendFollowImageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (friendOfFriendFollowImageView != null) {
                i = R.id.tv_all_follow_title;
                final TextView allFollowTextView = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (allFollowTextView != null) {
                    i = R.id.tv_friend_of_friend_follow_title;
                    final TextView friendOfFriendFollowTextView = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (friendOfFriendFollowTextView != null) {
                        // The layout root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        final LinearLayout rootLayout = (LinearLayout) rootView;
                        binding = new StoryBrowserBinding(rootLayout,
                                                          allFollowImageView,
                                                          friendOfFriendFollowImageView,
                                                          allFollowTextView,
                                                          friendOfFriendFollowTextView,
                                                          0);
                        setContentView(rootLayout);

                        int initialState = AccountPreference.VERSION;
                        AccountPreference instance = AccountPreference.Companion.getInstance();
                        AccountModel account = instance.getAccount();
                        // A missing account counts as no level. Like any level other than
                        // FRIEND_OF_FRIEND, it falls through to the all option below.
                        AccountModel.FriendAcceptLevel friendAcceptLevel =  (account != null) ? account.getFriendAcceptLevel() : null;
                        if (AccountModel.FriendAcceptLevel.FRIEND_OF_FRIEND == friendAcceptLevel) {
                            showFriendOfFriendSelected();
                        } else {
                            showAllSelected();
                        }
                        binding.friendOfFriendFollowNotifyView.setOnClickListener(new MultiActionClickListener(1, this));
                        binding.allFollowNotifyView.setOnClickListener(new DispatchClickListener(7, this));
                        // Returning here keeps the success path from reaching the missing-view
                        // exception.
                        return;
                    }
                }
            }
        }
        // Reached only when one of the four lookups failed. The message carries that view's
        // resource name.
        String resourceName = rootView.getResources().getResourceName(i);
        final NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        throw nullPointerException;
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // Each presenter gets a new ShellBridge as its model.
        return new FriendRequestPresenter(this, new ShellBridge());
    }

    @Override
    public final void showFriendOfFriendSelected() {
        // The two options stay mutually exclusive, so exactly one is selected after either show
        // method.
        binding.friendOfFriendFollowNotifyView.setSelected(true);
        binding.allFollowNotifyView.setSelected(false);
    }

    @Override
    public final void showAllSelected() {
        binding.friendOfFriendFollowNotifyView.setSelected(false);
        binding.allFollowNotifyView.setSelected(true);
    }
}
