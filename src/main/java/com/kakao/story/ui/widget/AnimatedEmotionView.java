/*
 * Shows one animated emotion image for a like type inside a frame. The constructor inflates the
 * layout, requires the emotion image child, wraps it in a binding and attaches an animation
 * listener. setEmotion then makes the view visible and either starts loading the type's animation
 * or hides the view when the type has no value. Detaching cancels loading, clears the image and
 * hides the view.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.story.R;
import com.kakao.story.data.model.LikeModel;

import app.ui.binding.ConditionalViewBinding;
import app.util2.DiagnosticsReporter;
import app.emotion.EmotionImageLoader;
import app.image2.EmotionLoader;

public class AnimatedEmotionView extends FrameLayout {

    public final ConditionalViewBinding emotionBinding;
    public final EmotionLoader emotionLoader;

    public AnimatedEmotionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_animated_emotion, this, false);
        addView(root);
        // A layout without the iv_emotion child fails here with a NullPointerException naming the
        // missing resource, so construction never yields a view without its image.
        AnimatedItemImageView emotionView = (EmotionView) ViewBindings.findChildViewById(root, R.id.iv_emotion);
        if (emotionView == null) {
            String resourceName = root.getResources().getResourceName(R.id.iv_emotion);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        emotionBinding = new ConditionalViewBinding(0, emotionView, (RelativeLayout) root);
        emotionLoader = EmotionLoader.INSTANCE;
        emotionView.setOnAnimationListener(new EmotionViewListener(this));
    }

    public final void setEmotion(LikeModel.Type emotionType) {
        // Any image already present is cancelled and cleared before the new type loads, and the
        // minimum loop count is reset to one for every call.
        if(((EmotionView) emotionBinding.view).getAnimatedImage() != null) {
            if(emotionLoader != null) {
                emotionLoader.cancelLoadingImage((EmotionView) emotionBinding.view);
                ((EmotionView) emotionBinding.view).setAnimatedImage(null);
            }
        }
        ((EmotionView) emotionBinding.view).setMinLoopCount(1);
        setVisibility(VISIBLE);
        // A null emotionType throws inside this block. The exception is printed and reported, and
        // the view stays visible from the step above.
        try {
            if(TextUtils.isEmpty(emotionType.value())) {
                if(emotionLoader != null) {
                    emotionLoader.cancelLoadingImage((EmotionView) emotionBinding.view);
                    ((EmotionView) emotionBinding.view).setAnimatedImage(null);
                }
                setVisibility(GONE);
            } else {
                EmotionImageLoader.INSTACE.loadEmotion((EmotionView) emotionBinding.view, emotionType);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DiagnosticsReporter.logException(e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(emotionLoader != null) {
            emotionLoader.cancelLoadingImage((EmotionView) emotionBinding.view);
            ((EmotionView) emotionBinding.view).setAnimatedImage(null);
        }
        // Only setEmotion makes the view visible again, so after reattaching it stays hidden until
        // the next setEmotion call.
        setVisibility(GONE);
    }
}
