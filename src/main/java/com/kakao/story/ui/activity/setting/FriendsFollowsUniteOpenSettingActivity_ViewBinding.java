/*
 * Looks up the views of a FriendsFollowsUniteOpenSettingActivity layout in the source view, stores
 * them in the activity's fields and routes clicks on four of those views to the activity's single
 * onClick(View) handler. The constructor does all the binding. unbind() may be called at most
 * once; it clears the activity's fields and detaches the listeners this class attached. The four
 * clickable views are also held here so that unbind() can reach them.
 */
package com.kakao.story.ui.activity.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FriendsFollowsUniteOpenSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that null marks the bindings as already cleared.
     */
    private FriendsFollowsUniteOpenSettingActivity target;
    /**
     * Each of these four fields holds a view whose click listener this class set, kept only so
     * unbind() can remove that listener.
     */
    private View friendsListSettingView;
    private View followeeListSettingView;
    private View allowFollowView;
    private View requestFriendSettingView;

    public FriendsFollowsUniteOpenSettingActivity_ViewBinding(final FriendsFollowsUniteOpenSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this description if the id is absent, so a
        // layout missing any bound id cannot be bound at all.
        view = Utils.findRequiredView(source, R.id.rl_friends_list_setting, "field 'vgFriendsListSetting' and method 'onClick'");
        target.vgFriendsListSetting = Utils.castView(view, R.id.rl_friends_list_setting, "field 'vgFriendsListSetting'", ViewGroup.class);
        friendsListSettingView = view;
        // Each listener passes the clicked view itself, so onClick has to tell the rows apart from
        // v. The debouncing base class drops repeat clicks that arrive before it re-enables
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_followee_list_setting, "field 'vgFolloweeListSetting' and method 'onClick'");
        target.vgFolloweeListSetting = Utils.castView(view, R.id.rl_followee_list_setting, "field 'vgFolloweeListSetting'", ViewGroup.class);
        followeeListSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.include_follower_setting, "field 'vgAllowFollow' and method 'onClick'");
        target.vgAllowFollow = Utils.castView(view, R.id.include_follower_setting, "field 'vgAllowFollow'", ViewGroup.class);
        allowFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvFriendsListKeyword = Utils.findRequiredViewAsType(source, R.id.tv_friens_list_keyword, "field 'tvFriendsListKeyword'", TextView.class);
        target.tvFolloweeListKeyword = Utils.findRequiredViewAsType(source, R.id.tv_folowee_list_keyword, "field 'tvFolloweeListKeyword'", TextView.class);
        target.cbAllowFollow = Utils.findRequiredViewAsType(source, R.id.cb_allow_follow, "field 'cbAllowFollow'", CheckBox.class);
        target.requestFriendText = Utils.findRequiredViewAsType(source, R.id.tv_request_friend_setting_subtitle, "field 'requestFriendText'", TextView.class);

        // This row is clickable but has no field on the activity, so only this binding holds a
        // reference to it.
        view = Utils.findRequiredView(source, R.id.ll_request_friend_setting_layout, "method 'onClick'");
        requestFriendSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FriendsFollowsUniteOpenSettingActivity target = this.target;
        // A second unbind() throws rather than doing nothing, because the first call already
        // nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vgFriendsListSetting = null;
        target.vgFolloweeListSetting = null;
        target.vgAllowFollow = null;
        target.tvFriendsListKeyword = null;
        target.tvFolloweeListKeyword = null;
        target.cbAllowFollow = null;
        target.requestFriendText = null;

        // The anonymous listeners capture target, so leaving them attached would keep the activity
        // reachable from these views.
        friendsListSettingView.setOnClickListener(null);
        friendsListSettingView = null;
        followeeListSettingView.setOnClickListener(null);
        followeeListSettingView = null;
        allowFollowView.setOnClickListener(null);
        allowFollowView = null;
        requestFriendSettingView.setOnClickListener(null);
        requestFriendSettingView = null;
    }
}
