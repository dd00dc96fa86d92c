/*
 * Lets the user pick friends and returns their user ids to the caller. The caller's current
 * selection arrives under keyRequestedUser and is preselected in the layout. The final list goes
 * back under keyReceivedUser with RESULT_OK as soon as the layout reports a selection.
 */
package com.kakao.story.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.layout.SelectFriendsLayout;
import com.kakao.story.layout.SelectFriendsListener;
import com.kakao.story.model.FriendListController;

import java.util.ArrayList;

public class SelectFriendsActivity extends BaseActivity implements SelectFriendsListener {

    public static String keyReceivedUser = "EXTRA_RECEIVED_USER";
    public static String keyRequestedUser = "EXTRA_REQUESTED_USER";
    private SelectFriendsLayout selectFriendsLayout;
    private FriendListController friendsManager;

    public static Intent newIntent(Context context, ArrayList<Integer> receivedUserIds) {
        Intent intent = new Intent(context, SelectFriendsActivity.class);
        // Puts a fixed limit of 9 under MAX_ADD_FRIEND_COUNT; a null id list is simply left out,
        // and onCreate then skips preselection.
        intent.putExtra("MAX_ADD_FRIEND_COUNT", 9);
        if (receivedUserIds != null) {
            intent.putIntegerArrayListExtra(keyRequestedUser, receivedUserIds);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectFriendsLayout = new SelectFriendsLayout(this);
        this.selectFriendsLayout.setListener(this);
        this.setContentView(this.selectFriendsLayout.getView());
        // The controller comes from getInstance rather than being created here; it receives this
        // screen's layout as its view and then loads the friend list.
        this.friendsManager = FriendListController.getInstance();
        Intent intent = this.getIntent();
        if (intent.hasExtra(keyRequestedUser)) {
            ArrayList<Integer> userIds = intent.getIntegerArrayListExtra(keyRequestedUser);
            this.selectFriendsLayout.setSelectedUserIds(userIds);
        }

        this.friendsManager.setView(this.selectFriendsLayout);
        this.friendsManager.load();
    }

    @Override
    public final void onFriendsSelected(ArrayList<Integer> selectedUsers) {
        // Finishes right after setting the result, so one reported selection ends the screen.
        Intent result = new Intent();
        result.putIntegerArrayListExtra(keyReceivedUser, selectedUsers);
        this.setResult(RESULT_OK, result);
        this.finish();
    }
}
