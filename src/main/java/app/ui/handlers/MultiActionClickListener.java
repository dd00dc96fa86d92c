/*
 * Routes a view click to one of several screens or widgets, chosen by kind, with target holding
 * the object to act on. The constructor pairs the two; onClick casts target to the type its kind
 * expects and performs that screen's action, mostly through a view listener, presenter or
 * callback. A target of the wrong type for its kind throws ClassCastException on the first click.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.ui.profile.ProfileDetailActivity;
import com.kakao.story.ui.profile.ProfileView;
import com.kakao.story.ui.setting.friendrequest.FriendRequestSettingActivity;
import com.kakao.story.ui.setting.friendrequest.FriendRequestView;
import com.kakao.story.ui.evrivex.RecommendedFriendsBinder;
import com.kakao.story.ui.storyteller.category.StoryTellerCategoryActivity;
import com.kakao.story.ui.video.VideoEncodingDialogFragment;
import com.kakao.story.ui.widget.FollowButton;
import com.kakao.story.ui.widget.VideoPlayerView;
import com.kakao.story.ui.widget.WithTagSuggestionAdapter;
import com.kakao.story.media.VideoMediaPlayer;

import java.util.Iterator;

import app.click.DispatchClickListener;
import app.highlight.DateSearchView;
import app.highlight.HighlightMediaView;
import app.video.VideoEncoder;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Values 0 through 8 each name one case; any other value is treated as a
     * WithTagSuggestionAdapter target.
     */
    public final int kind;
    public final Object target;

    public MultiActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: // ProfileDetailActivity
                ProfileDetailActivity activity = (ProfileDetailActivity) target;
                // checkNotNullParameter throws NullPointerException when the target is null; the
                // same check guards most cases below.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ProfileView.ProfileViewListener listener = (ProfileView.ProfileViewListener) activity.getViewListener();
                listener.onOpenProfileClick();
                break;
            case 1: // FriendRequestSettingActivity
                FriendRequestSettingActivity activity2 = (FriendRequestSettingActivity) target;
                int i2 = FriendRequestSettingActivity.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                ((FriendRequestView.FriendRequestPresenterContract) activity2.getViewListener()).selectFriendOfFriend();
                break;
            case 2: // RecommendedFriendsBinder
                RecommendedFriendsBinder binder = (RecommendedFriendsBinder) target;
                Intrinsics.checkNotNullParameter(binder, "this$0");
                // The container is shown and the recommended section hidden in the same click, so
                // only one of the two stays visible.
                binder.containerView.setVisibility(View.VISIBLE);
                binder.recommendedSection.setVisibility(View.GONE);
                break;
            case 3: // DateSearchView
                DateSearchView dateSearchView = (DateSearchView) target;
                Intrinsics.checkNotNullParameter(dateSearchView, "this$0");
                // The content area opens the date search with no month picked, as the "more" tile does.
                dateSearchView.listener.onDateSelected(0, 0, true);
                break;
            case 4: // HighlightMediaView.MediaListener
                HighlightMediaView.MediaListener listener1 = (HighlightMediaView.MediaListener) target;
                int viewType = HighlightMediaView.MediaViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(listener1, "$listener");
                // Tags that are section-type markers are ignored; any other tag, including null,
                // is passed on as the clicked item.
                if (!(view.getTag() instanceof HighlightModel.SectionsItemModel.SectionType)) {
                    listener1.onItemClick(view.getTag());
                }
                break;
            case 5: // StoryTellerCategoryActivity
                StoryTellerCategoryActivity activity3 = (StoryTellerCategoryActivity) target;
                int i3 = StoryTellerCategoryActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                activity3.hideCategoryList();
                break;
            case 6: // VideoEncodingDialogFragment
                VideoEncodingDialogFragment dialog = (VideoEncodingDialogFragment) target;
                // Without a listener the encoding is neither cancelled nor reported, and the
                // dialog only closes.
                if (dialog.listener != null) {
                    VideoEncoder encodingTask = dialog.encodingTask;
                    if (encodingTask != null) {
                        encodingTask.cancel();
                        // Clearing the field after cancel means a second click will not cancel the
                        // same task again.
                        dialog.encodingTask = null;
                    }
                    dialog.listener.onCancel();
                }
                // The dialog is dismissed on every click in this case.
                dialog.dismissSafely();
                break;
            case 7: // FollowButton
                com.kakao.story.ui.widget.ProfileFollowable followButton = (com.kakao.story.ui.widget.ProfileFollowable) target;
                Intrinsics.checkNotNullParameter(followButton, "this$0");
                // The presenter is told first, then each extra click listener the button holds
                // gets the same view, in iteration order.
                followButton.getPresenter().onViewAttached();
                Iterator it = followButton.getOnClickListeners().iterator();
                while (it.hasNext()) {
                    ((View.OnClickListener) it.next()).onClick(view);
                }
                break;
            case 8: // VideoPlayerView
                VideoPlayerView player = (VideoPlayerView) target;
                Intrinsics.checkNotNullParameter(player, "this$0");
                // Switches the player from muted to sound on: the off icon is hidden, the on
                // button is shown as an overlay, and the media player is unmuted.
                ImageView imageView = player.volumeOffView;
                if (imageView != null) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                // The on button is built once and kept in volumeOnView, so later clicks reuse it
                // instead of making a new view.
                if (player.volumeOnView == null) {
                    ImageView volumeButton = new ImageView(player.getContext());
                    volumeButton.setImageResource(R.drawable.btn_volume_on);
                    volumeButton.setScaleType(ImageView.ScaleType.CENTER);
                    // The accessibility label joins two string resources into one description.
                    volumeButton.setContentDescription(volumeButton.getContext().getString(R.string.ko_talkback_description_video_sound_off) + volumeButton.getContext().getString(R.string.ko_talkback_description_button));
                    // Taps on the new button go to a DispatchClickListener bound to this player.
                    volumeButton.setOnClickListener(new DispatchClickListener(12, player));
                    player.volumeOnView = volumeButton;
                }
                ImageView imageView2 = player.volumeOnView;
                if (imageView2 != null) {
                    player.addOverlayView(imageView2);
                }
                ImageView imageView3 = player.volumeOnView;
                if (imageView3 != null) {
                    imageView3.setVisibility(View.VISIBLE);
                }
                VideoMediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null) {
                    // Unmuting is skipped when no media player is attached, though the icons still
                    // change.
                    mediaPlayer.setMuted(false);
                }
                break;
            default: // WithTagSuggestionAdapter
                WithTagSuggestionAdapter adapter = (WithTagSuggestionAdapter) target;
                int typeMore = WithTagSuggestionAdapter.MoreViewHolder.TYPE_MORE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                WithTagSuggestionAdapter.OnWithTagSuggestionListener listener3 = adapter.listener;
                // A listener that was never set throws UninitializedPropertyAccessException
                // instead of ignoring the tap.
                if (listener3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
                listener3.onClickWithTagSuggestionMore();
                break;
        }
    }
}
