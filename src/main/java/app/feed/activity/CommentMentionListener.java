/*
 * Handles a tap on a mention inside a comment. It builds a ProfileModel that holds only the
 * mentioned id and asks the feed item's event listener to open that profile's home, passing along
 * the activity's feed id. Nothing happens when the layout has no event listener.
 */
package app.feed.activity;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.layout.main.feed.FeedActivityItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.widget.CommentMentionSpan;
import kotlin.jvm.internal.Intrinsics;

public final class CommentMentionListener implements CommentMentionSpan.OnMentionClickListener {
    public final FeedActivityItemLayout layout;
    public final ActivityModel model;

    public CommentMentionListener(ActivityModel activityModel, FeedActivityItemLayout feedActivityItemLayout) {
        this.layout = feedActivityItemLayout;
        this.model = activityModel;
    }

    @Override // com.kakao.story.ui.widget.CommentMentionSpan.OnMentionClickListener
    public final void onGoToCommentMentionProfile(long id, View view) {
        BaseFeedItemLayout feedActivityItemLayout = this.layout;
        Intrinsics.checkNotNullParameter(feedActivityItemLayout, "this$0");
        ActivityModel activityModel = this.model;
        Intrinsics.checkNotNullParameter(activityModel, "$model");
        ProfileModel profileModel = new ProfileModel();
        // The long id is cast to int, so only its low 32 bits are kept; an id above
        // Integer.MAX_VALUE arrives as a different number.
        profileModel.setId((int) id);
        BaseFeedItemLayout.FeedEventListener feedEventListener = feedActivityItemLayout.eventListener;
        if (feedEventListener != null) {
            feedEventListener.onGoToProfileHome(profileModel, activityModel.getFeedId());
        }
    }
}
