/*
 * A vertical, centered feed card showing a question and an answer between two profile images, with
 * an optional blinded label. The constructor inflates the layout and binds its views, after which
 * the bind and set methods fill images, texts and click handlers.
 */
package com.kakao.story.ui.widget.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FeedContentQnALayout extends LinearLayout {
    @BindView(R.id.iv_sender_profile)
    public ImageView ivSenderProfile;

    @BindView(R.id.iv_receiver_profile)
    public ImageView ivReceiverProfile;

    @BindView(R.id.tv_question)
    public TextView tvQuestion;

    @BindView(R.id.tv_answer)
    public TextView tvAnswer;

    @BindView(R.id.tv_blinded)
    public TextView tvBlinded;

    public FeedContentQnALayout(Context context) {
        this(context, null);
    }

    public FeedContentQnALayout(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation and binding must come first; every other method dereferences the bound views.
        ButterKnife.bind(this, inflate(context, R.layout.widget_feed_content_qna_layout, this));

        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER);
    }

    public final void bindSenderProfile(String senderProfileUrl, OnClickListener l) {
        // Loads the image through the shared loader with profile display options; the click
        // listener goes on the image only.
        ImageLoader.getInstance().displayImage(senderProfileUrl, this.ivSenderProfile, ImageOptions.PROFILE);
        this.ivSenderProfile.setOnClickListener(l);
    }

    public final void bindReceiverProfile(String receiverProfileUrl, OnClickListener l) {
        ImageLoader.getInstance().displayImage(receiverProfileUrl, this.ivReceiverProfile, ImageOptions.PROFILE);
        this.ivReceiverProfile.setOnClickListener(l);
    }

    public final void setQuestionAnswer(String question, String answer) {
        this.tvQuestion.setText(question);
        this.tvAnswer.setText(answer);
    }

    public void setContainer(OnClickListener l) {
        // Click handler for the whole card, separate from the profile-image handlers.
        this.setOnClickListener(l);
    }

    public void setBlindedLabelVisibility(boolean visibility) {
        // Passing false uses GONE, so the label takes no layout space.
        this.tvBlinded.setVisibility(visibility ? VISIBLE : GONE);
    }
}
