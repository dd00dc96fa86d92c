/*
 * Click listener whose constructor fixes the mode and reuses three Object fields for different
 * types. The media constructor (mode 0) selects a video item in ProfileMediaDefaultImageAdapter:
 * it swaps the cover image for an animated small square preview, moves the selection to this
 * position and shows the presenter's options menu. The TextView constructor (mode 1) handles a
 * card's button in StoryTellerCardAdapter: an unselected view opens the listener's menu, a
 * selected one reports the card as followed.
 */
package app.profile.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.settings2.UiTask;

import app.ui.binding.ProfileMediaItemBinding;

import com.kakao.story.data.response.MediaResponse;
import com.kakao.story.data.response.StoryTellerHomeResponse;
import com.kakao.story.data.response.VideoResponse;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.storyteller.StoryTellerCardAdapter;
import com.kakao.story.ui.storyteller.StoryTellerContract;
import com.kakao.story.ui.widget.DialogHolder;

public final class StoryTellerMediaClickListener implements View.OnClickListener {

    /**
     * Holds the ProfileMediaItemBinding in mode 0 and the TextView in mode 1; payload and extra
     * likewise swap between media, adapter and card.
     */
    public final Object target;
    public final Object payload;
    public final int position;
    public final Object extra;
    public final int mode;

    public StoryTellerMediaClickListener(ProfileMediaItemBinding profileMediaItemBinding, MediaResponse mediaResponse, ProfileMediaDefaultImageAdapter profileMediaDefaultImageAdapter, int i) {
        mode = 0;
        target = profileMediaItemBinding;
        payload = mediaResponse;
        extra = profileMediaDefaultImageAdapter;
        position = i;
    }

    public StoryTellerMediaClickListener(TextView textView, StoryTellerCardAdapter storyTellerCardAdapter, int i, StoryTellerHomeResponse.TellerCard tellerCard) {
        mode = 1;
        target = textView;
        payload = storyTellerCardAdapter;
        position = i;
        extra = tellerCard;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ProfileMediaItemBinding binding = (ProfileMediaItemBinding) target;
                MediaResponse mediaResponse = (MediaResponse) payload;
                ProfileMediaDefaultImageAdapter profileMediaDefaultImageAdapter = (ProfileMediaDefaultImageAdapter) extra;
                StoryGifImageView imageView = (StoryGifImageView) binding.gifImage;
                imageView.setVisibility(View.VISIBLE);

                // Mode 0 reads the preview URL through VideoResponse, so the MediaResponse given
                // to the constructor is expected to be a video.
                String urlSquareSmall = ((VideoResponse) mediaResponse).getMedia().getUrlSquareSmall();
                imageView.loadUri(urlSquareSmall);

                ((ImageView) binding.coverImage).setVisibility(View.GONE);
                // Unlike StoryTellerClickListener, tapping the selected item keeps it selected;
                // the previous row, possibly this one, is refreshed, and -1 means none was
                // selected.
                int i = profileMediaDefaultImageAdapter.selectedPosition;
                if (i != -1) {
                    profileMediaDefaultImageAdapter.notifyItemRangeChanged(i, 1);
                }
                profileMediaDefaultImageAdapter.selectedPosition = position;
                ((ImageView) binding.selectedMark).setVisibility(View.VISIBLE);

                ProfileMediaDefaultImagePresenter profileMediaDefaultImagePresenter = profileMediaDefaultImageAdapter.presenter;
                if (profileMediaDefaultImagePresenter != null) {
                    profileMediaDefaultImagePresenter.setOptionsMenuVisible(true);
                }
                break;
            }
            default: {
                TextView textView = (TextView) target;
                StoryTellerCardAdapter storyTellerCardAdapter = (StoryTellerCardAdapter) payload;
                StoryTellerHomeResponse.TellerCard tellerCard = (StoryTellerHomeResponse.TellerCard) extra;
                // The TextView's selected state picks the action: unselected opens the menu with a
                // DialogHolder on the adapter's context and a UiTask bound to this TextView,
                // selected calls onCardFollowed.
                boolean isSelected = textView.isSelected();
                StoryTellerContract.StoryTellerListener storyTellerListener = storyTellerCardAdapter.listener;
                if (!isSelected) {
                    Context context = storyTellerCardAdapter.mContext;
                    storyTellerListener.showMenu(position, tellerCard, new DialogHolder(context), new UiTask(4, textView));
                    break;
                } else {
                    storyTellerListener.onCardFollowed(position, tellerCard);
                    break;
                }
            }
        }
    }
}
