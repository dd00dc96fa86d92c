/*
 * Screen for composing and posting an article: plain text, an image, a story link, or a share of
 * another article. The factory methods encode the kind of post as extras, and onCreate picks a
 * matching WriteArticlePresenter from them. The layout and the presenter then report back through
 * the two listener interfaces. Friend tagging goes out to SelectFriendsActivity and comes back in
 * onActivityResult, and post state changes drive progress, errors, a feed change broadcast and the
 * final publishTask.
 */
package com.kakao.story.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.WriteArticleLayout;
import com.kakao.story.layout.WriteArticleListener;
import com.kakao.story.model.ImageArticlePresenter;
import com.kakao.story.model.LikesListener;
import com.kakao.story.model.LikesLoadedEvent;
import com.kakao.story.model.LinkArticlePresenter;
import com.kakao.story.model.PostPermission;
import com.kakao.story.model.PostState;
import com.kakao.story.model.ShareArticlePresenter;
import com.kakao.story.model.SourceArticleState;
import com.kakao.story.model.TaggedFriend;
import com.kakao.story.model.TextArticlePresenter;
import com.kakao.story.model.WriteArticlePresenter;
import com.kakao.story.tracking.AnalyticsTracker;
import com.kakao.story.tracking.WriteArticleEvent;

import java.util.ArrayList;
import java.util.List;

public class WriteArticleActivity extends BaseActivity implements LikesListener, WriteArticleListener {

    private WriteArticleLayout articleLayout;
    private WriteArticlePresenter articlePresenter;


    public static Intent newIntent(Context context) {
        // Base intent used by the message, image and story link factories; the share factories
        // build their own.
        Intent intent = new Intent(context, WriteArticleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent newMessageIntent(Context context, String message) {
        return newIntent(context).putExtra("KEY_MESSAGE", message);
    }


    public static Intent newImageIntent(Context context, String imagePath, String message) {
        return newIntent(context).putExtra("KEY_IMAGE_PATH", imagePath).putExtra("KEY_MESSAGE", message);
    }

    public static Intent newStoryLinkIntent(Context context, String storyLink) {
        return newIntent(context).putExtra("EXTRA_KEY_STORY_LINK", storyLink);
    }

    public static Intent newShareIntent(Context context, String mediaId) {
        // Sets share to true, which switches the title, and sets the target article id, which
        // selects the share presenter.
        Intent intent = new Intent(context, WriteArticleActivity.class);
        intent.putExtra("share", true);
        intent.putExtra("target article ID", mediaId);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    public static Intent newShareWithSourceIntent(Context context, String permalink, String authorName) {
        // Stores authorName under the source article key on top of a share intent whose target is
        // the permalink.
        return newShareIntent(context, permalink).putExtra("source article ID", authorName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.articleLayout = new WriteArticleLayout(this);
        this.setContentView(this.articleLayout.getView());
        this.articleLayout.setListener((WriteArticleListener) this);
        Intent intent = this.getIntent();
        // The title depends only on the share flag, while the presenter below depends on which
        // extras are present.
        int titleTextId = intent.getBooleanExtra("share", false) ? R.string.title_share : R.string.sumit;

        this.articleLayout.setTitle(titleTextId);
        // The checks run in a fixed order, so an intent carrying both an image path and a story
        // link gets the image presenter; only an intent with none of the three keys becomes a text
        // post.
        if (intent.hasExtra("KEY_IMAGE_PATH")) {
            this.articlePresenter = new ImageArticlePresenter(intent);
        } else if (intent.hasExtra("EXTRA_KEY_STORY_LINK")) {
            this.articlePresenter = new LinkArticlePresenter(intent);
        } else if (intent.hasExtra("target article ID")) {
            this.articleLayout.setShareMode();
            this.articlePresenter = new ShareArticlePresenter(intent);
        } else {
            this.articlePresenter = new TextArticlePresenter(intent);
        }

        // Both the view and the listener are attached before start, so the presenter holds them
        // from the moment it starts.
        this.articlePresenter.setView(this.articleLayout);
        this.articlePresenter.setListener(this);
        this.articlePresenter.start();
    }

    /**
     * Created along with this activity. It runs after a post completes or after a failure with no
     * message shown, and it is also handed to the retry dialog.
     */
    private Runnable publishTask = new WriteArticleFinishTask(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return is only logged, and the presenter's friends stay as they
        // were.
        if (resultCode != RESULT_OK) {
            Logger.debug("result code : %d", Integer.valueOf(resultCode));
        } else {
            switch (requestCode) {
                // result of the friend selection screen
                case 101:
                    // The returned ids replace the presenter's tagged friends as new TaggedFriend
                    // objects that carry only the user id. A null list leaves the friends
                    // unchanged, and any exception is logged rather than thrown.
                    try {
                        ArrayList<Integer> receivedUserIds = data.getIntegerArrayListExtra(SelectFriendsActivity.keyReceivedUser);
                        if (receivedUserIds != null) {
                            List<TaggedFriend> friends = new ArrayList<TaggedFriend>(receivedUserIds.size());

                            for (int userId : receivedUserIds) {
                                TaggedFriend friend = new TaggedFriend();
                                friend.setUserId(userId);
                                friends.add(friend);
                            }
                            this.articlePresenter.setFriends(friends);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
            }
        }
    }

    @Override
    public final void onPermissionSelected(PostPermission value) {
        AnalyticsTracker.getInstance().track(WriteArticleEvent.BUTTON_POST_PERMISSION);
        this.articlePresenter.setPermission(value);
    }

    @Override
    public final void openFriendSelection() {
        // The current tagged friends are passed as ids, so the selection screen opens with them
        // preselected.
        this.articleLayout.showPopup(R.drawable.icon_popup_with_friends, R.string.message_for_required_friends);
        List<TaggedFriend> selectedFriends = this.articlePresenter.getFriends();
        ArrayList<Integer> selectedFriendIds = new ArrayList<Integer>(selectedFriends.size());
        for (TaggedFriend friend : selectedFriends) {
            selectedFriendIds.add(friend.getUserId());
        }
        AnalyticsTracker.getInstance().track(WriteArticleEvent.BUTTON_WITH_FRIENDS);
        // Request code 101 is what onActivityResult matches to read the selection back.
        this.startActivityForResult(SelectFriendsActivity.newIntent(this, selectedFriendIds), 101);
    }

    @Override
    public final void onMessageChanged(String newMessage) {
        // Edits are applied only while the post is in the NORMAL state; otherwise the new text is
        // dropped. After applying it, an alert appears if the presenter says the post cannot be
        // made yet.
        if (this.articlePresenter.getState() == PostState.NORMAL) {
            this.articlePresenter.setMessage(newMessage);
            if (!this.articlePresenter.isPostable()) {
                AlertDialogHelper.showAlert(R.string.error_message_for_not_enough_info, null);
            }

        }
    }

    @Override
    public final boolean validateInput(Object object) {
        return this.articlePresenter.validate(object);
    }

    @Override
    public final void onPermissionRequested() {
        // The keyboard is hidden first so it does not cover the permission selector.
        KeyboardUtils.hide(this.articleLayout.getView());
        this.articleLayout.showPermissionSelector(this.articlePresenter);
    }

    @Override
    public final void onSubmit() {
        this.articlePresenter.post();
    }

    @Override
    public final void onPostStateChanged(LikesLoadedEvent event) {
        PostState state = this.articlePresenter.getState();
        switch (state) {
            case COMPLETED: 
                // ProfileHomeActivity registers a receiver for this same action; after the break,
                // publishTask runs below.
                this.broadcastManager.sendBroadcast(new Intent("NOTIFICATION_FEED_LIST_CHANGED"));
                break;
            case FAILED_POSTING:
                // A share whose source article failed offers a retry through publishTask and
                // returns, so publishTask does not run now.
                if (this.articlePresenter instanceof ShareArticlePresenter && this.articlePresenter.getSourceState() == SourceArticleState.FAILED) {
                    this.articleLayout.showRetryDialog(publishTask);
                    return;
                }

                if (this.articlePresenter.hasPendingUpload()) {
                    // Any pending upload is cancelled before the error is handled.
                    this.articlePresenter.cancelPendingUpload();
                }
                String message = this.articlePresenter.getErrorMessage();
                // When there is an error message, the screen stays open showing it and the method
                // returns; when there is none, the break leads on to publishTask.
                if (!TextUtils.isEmpty(message)) {
                    this.articleLayout.hideProgress();
                    this.articleLayout.showErrorMessage(message);
                    return;
                }
                break;
            case POSTING:
                // POSTING only shows progress; states not listed here do nothing in the switch.
                this.articleLayout.showProgress();
                break;
        }
        // Reached for COMPLETED, for FAILED_POSTING with neither a retry nor an error message, and
        // for every other state; only the first two run publishTask.
        if (state == PostState.COMPLETED || state == PostState.FAILED_POSTING) {
            this.publishTask.run();
        }

    }
}
