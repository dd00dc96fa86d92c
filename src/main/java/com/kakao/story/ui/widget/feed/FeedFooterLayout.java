/*
 * Feed item footer with like, comment and share buttons plus a feedback counts row. Callers supply
 * the activity model, the emotion overlay view and the popup's root view through setters; tapping
 * or long-pressing the like button uses them to show or cancel a like. While attached the view
 * listens on the default EventBus, and each ActivityUpdateEvent for the same activity refreshes
 * the counts, the suggestion label and the liked state used by the next click.
 */
package com.kakao.story.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.events.ActivityUpdateEvent;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.EmotionPopupWindow;
import com.kakao.story.ui.widget.LikeButtonImageView;

import de.greenrobot.event.EventBus;

public class FeedFooterLayout extends LinearLayout {
    @BindView(R.id.v_feedback_info_line) public View vDivider;
    @BindView(R.id.feedback_info) public ActivityFeedbackInfoLayout feedback;
    @BindView(R.id.tv_suggest_feedback) public TextView tvSuggestFeedback;
    @BindView(R.id.iv_like) public LikeButtonImageView ivLike;
    @BindView(R.id.iv_comment) public ImageView ivComment;
    @BindView(R.id.iv_share) public ImageView ivShare;

    public AnimatedEmotionView emotionView;
    ActivityModel activityModel;
    FeedFooterListener listener;
    private EmotionPopupWindow emotionPopup = null;
    /**
     * Starts false and changes only when a matching update event arrives.
     */
    private boolean liked;
    /**
     * Read only while handling an update event, so a new value takes effect on the next event.
     */
    private boolean showSuggestLabel;
    /**
     * Parent passed to the emotion popup; it must be set before the first long press that opens
     * it.
     */
    private View rootView;

    public FeedFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ButterKnife.bind(this, inflate(context, R.layout.widget_feed_footer_layout, this));
        setOrientation(VERTICAL);
        // The suggestion label stays hidden until an update event with zero like, comment and
        // share counts decides otherwise.
        tvSuggestFeedback.setVisibility(View.GONE);
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setActivityModel(ActivityModel activityModel) {
        this.activityModel = activityModel;
    }

    public void setListener(FeedFooterListener listener){
        this.listener = listener;
    }

    public void setShareButtonVisibility(boolean isVisible) {
        ivShare.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setAnimatedEmotionView(AnimatedEmotionView emotionView){
        this.emotionView = emotionView;
    }

    public void setCommentButton(OnClickListener onClickListener) {
        ivComment.setOnClickListener(onClickListener);
    }

    /**
     * 좋아요, 댓글, 공유가 모두 0 일때
     * 피드백 유도 글씨를 보여줄지 여부
     */
    public void setFeedbackSuggestLabel(boolean isShow){
        showSuggestLabel = isShow;
    }

    @OnClick(R.id.iv_like)
    void onClickLikeButton(View view) {
        // A tap cancels an existing like; otherwise it shows a LIKE emotion with the model's event
        // skin. activityModel must be set before the first tap.
        if (liked) {
            emotionView.cancelLike();
        } else if (activityModel.getEventLikeSkin() != null && activityModel.isQuickLike()) {
            if(emotionView != null) {
                emotionView.showEmotion(LikeModel.Type.LIKE, activityModel.getEventLikeSkin());
            }
        } else {
            emotionView.showEmotion(LikeModel.Type.LIKE, activityModel.getEventLikeSkin());
        }
    }

    /**
     * The long press does the same as a tap when already liked, or for a quick-like model with an
     * event skin; otherwise it opens the emotion picker. Returning true consumes the press so no
     * click follows.
     */
    @OnLongClick(R.id.iv_like)
    boolean onLongClickLikeButton(View view) {
        boolean ret = true;
        if (liked) {
            emotionView.cancelLike();
        } else if (activityModel.getEventLikeSkin() != null && activityModel.isQuickLike()) {
            if(emotionView != null) {
                emotionView.showEmotion(LikeModel.Type.LIKE, activityModel.getEventLikeSkin());
            }
        } else {
            // The popup is built once with this model's event skin and reused for later long
            // presses.
            if (emotionPopup == null) {
                emotionPopup = EmotionPopupWindow.newInstance(getContext(), new EmotionPopupWindow.EmotionPopupListener() {
                        @Override public void onEmotionSelected(LikeModel.Type likeType, boolean isKaTalkEmoticon, boolean emotionChanged) {
                            emotionView.showEmotion(likeType, activityModel.getEventLikeSkin());
                            if (listener != null) {
                                FeedFooterListener feedFooterListener = listener;
                            }
                        }

                        @Override public void onDismiss() {

                        }
                }, false, activityModel.getEventLikeSkin());
            }
            // Avoids showing the popup again while it is already on screen, anchored on the like
            // button.
            if (!emotionPopup.popupWindow.isShowing()) {
                emotionPopup.show(rootView, ivLike, true);
            }
        }

        return ret;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a reattached view from being registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus, so views can be changed directly.
     */
    public void onEventMainThread(ActivityUpdateEvent event){
        final ActivityModel update = event.activityModel;
        // Updates for other activities, or arriving before a model is set, are ignored.
        if(update != null && activityModel != null && update.getActivityId().equals(activityModel.getActivityId())) {
            final int like = update.getLikeCount();
            final int comment = update.getCommentCount();
            final int share = update.getShareCount();
            final int emotion = update.getSympathyCount();

            // Example: counts 0, 0, 0 show the divider and label only when the suggestion flag is
            // on; any nonzero count shows the divider and hides the label.
            if(like + comment + share == 0){
                if(showSuggestLabel){
                    vDivider.setVisibility(VISIBLE);
                    tvSuggestFeedback.setVisibility(VISIBLE);
                } else {
                    vDivider.setVisibility(GONE);
                    tvSuggestFeedback.setVisibility(GONE);
                }
            } else {
                vDivider.setVisibility(VISIBLE);
                tvSuggestFeedback.setVisibility(GONE);
            }

            final boolean isOfficialType = activityModel.getActor().isOfficialType();
            // The third value is shares minus sympathy: 5 shares and 2 sympathy pass 3.
            feedback.setFeedbackCounts(like, comment, share - emotion, emotion);
            liked = update.isLiked();
            ivLike.setImageResourceByLikedType(update);
        }
    }

    public interface FeedFooterListener{

    }
}
