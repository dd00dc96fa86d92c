package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LikeModel;

/**
 * The like button of a post: shows the button image of the emotion the user left on the post,
 * or the empty like button while the post is not liked.
 */
public class LikeButtonImageView extends AppCompatImageView {
    /** The image shown while the post is not liked. */
    private int disLikeResId = R.drawable.btn_like_l_off;

    public LikeButtonImageView(Context context) {
        super(context);
    }

    public LikeButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LikeButtonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the button of the post's liked emotion; a liked post without one shows LIKE's. */
    public void setImageResourceByLikedType(ActivityModel model) {
        if (model == null || !model.isLiked()) {
            setImageResource(disLikeResId);
            setSelected(false);
            return;
        }
        LikeModel emotion = model.getLikedEmotion();
        LikeModel.Type type = emotion != null && emotion.getType() != null ? emotion.getType() : LikeModel.Type.LIKE;
        setImageResource(type.getButtonResId());
        setSelected(true);
    }

    /** Sets the image shown while the post is not liked, and shows it now if not liked. */
    public void setDisLikeImage(int resId) {
        disLikeResId = resId;
        if (!isSelected()) {
            setImageResource(resId);
        }
    }
}
