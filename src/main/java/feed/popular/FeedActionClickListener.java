/*
 * A single click handler for two unrelated targets, chosen by kind. Kind 0 controls a popular
 * video row's playback, and any other kind reports a teller-card tap to that adapter's listener.
 * Each constructor fixes kind and fills target and extra with the objects its branch casts back.
 * The pairing set at construction is what keeps those casts valid.
 */
package feed.popular;

import android.view.View;

import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.ui.storyteller.StoryTellerCardAdapter;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.media.VideoMediaPlayer;

import mobileplay.MobilePlayConfirmRunnable;

public final class FeedActionClickListener
implements View.OnClickListener {
    /**
     * Second object for the branch: the video widget for kind 0, and the teller card otherwise.
     */
    public final Object extra;
    public final int kind;
    public final int position;
    public final Object target;

    public FeedActionClickListener(StoryTellerCardAdapter storyTellerCardAdapter, int position, StoryTellerHomeResponse.TellerCard tellerCard) {
        this.kind = 1;
        this.target = storyTellerCardAdapter;
        this.position = position;
        this.extra = tellerCard;
    }

    public FeedActionClickListener(ActivityViewHolder activityViewHolder, AbstractVideoWidget baseMediaView, int position) {
        this.kind = 0;
        this.target = activityViewHolder;
        this.extra = baseMediaView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int position = this.position;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            // Every kind other than 0 lands here, so target and extra must be a
            // StoryTellerCardAdapter and a TellerCard.
            default: {
                StoryTellerCardAdapter storyTellerCardAdapter = (StoryTellerCardAdapter)target;
                StoryTellerHomeResponse.TellerCard tellerCard = (StoryTellerHomeResponse.TellerCard)extra;
                storyTellerCardAdapter.listener.onCardClicked(position, tellerCard);
                break;
            }
            case 0: {
                ActivityViewHolder activityViewHolder = (ActivityViewHolder)target;
                AbstractVideoWidget baseMediaView = (AbstractVideoWidget)extra;
                // Taps do nothing while the row is dimmed, that is, while alphaContainer is not
                // GONE.
                if (!activityViewHolder.isHidden()) break;
                boolean mediaMethodAllowed = VideoMediaPlayer.isMediaMethodAllowed();
                AbstractVideoWidget videoPlayer = activityViewHolder.videoPlayer;
                // With the media method allowed, a row without a media player yet goes through the
                // mobile-play check, which is handed a MobilePlayConfirmRunnable for this position
                // and holder. A row that already has a player is paused instead.
                if (mediaMethodAllowed) {
                    if (videoPlayer.mediaPlayer == null) {
                        VideoMediaPlayer.checkMobilePlayAndRun(baseMediaView.getContext(), new MobilePlayConfirmRunnable(position, activityViewHolder));
                        break;
                    }
                    baseMediaView.onPause();
                    break;
                }
                // Without the media method, the tap is forwarded to the widget as a click on the
                // row's play button.
                videoPlayer.onClick(activityViewHolder.playButton);
            }
        }
    }
}
