/*
 * Plays an intro when attached. It loads one fixed animated sticker into the guide emoticon view
 * and, in portrait only, runs a staged entrance of the text, sticker, line and start child views.
 * The stages are chained through listeners: the first AnimatorSet slides and fades in the two text
 * views. When it ends, ShowAnimatorListener reveals the sticker and starts the second set, which
 * raises the sticker and then fades in the line and start views. EmptyAnimatorListener lets these
 * listeners implement only the end callback.
 */
package com.kakao.emoticon.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.net.response.ItemSubType;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;

import app.emoticon.util.DeviceOrientation;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideView extends FrameLayout {

    /**
     * Recomputed on each attach; in landscape nothing is animated and the children keep their
     * layout state.
     */
    public boolean portrait;

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The layout editor preview skips loading and animation.
        if (isInEditMode())
            return;

        EmoticonView emoticonView = findViewById(R.id.guide_emoticon);
        emoticonView.setStartAnimationWhenImageLoaded(true);
        // Stays null if building the JSON fails, and the null is still passed to loadEmoticon.
        EmoticonViewParam viewParam = null;
        ItemSubType itemSubType = ItemSubType.ANIMATED_STICKER;
        try {
            JSONObject sticker = new JSONObject();
            sticker.put("item_id", "4402790");
            sticker.put("item_sub_type", itemSubType.getType());
            sticker.put("item_ver", 1);
            sticker.put("resource_id", 6);
            String stickerJsonString = sticker.toString();
            viewParam = EmoticonViewParam.fromJson(stickerJsonString);
        } catch (JSONException e) {
        }
        emoticonView.loadEmoticon(viewParam, null);
        DeviceOrientation displayUtils = DeviceOrientation.INSTANCE;
        portrait = !displayUtils.isLandscape();
        if (portrait)
            stage0(displayUtils);
    }

    /**
     * Timing: the text set runs 700 ms, the length of its longest animator. The sticker then rises
     * for 400 ms, and the line and start views fade in after a further 300 ms delay, finishing
     * about 2000 ms in.
     */
    private void stage0(DeviceOrientation displayUtils) {
        View form = findViewById(R.id.text1);
        View facemoji = findViewById(R.id.text2);
        View emoticon = findViewById(R.id.guide_emoticon);
        View line = findViewById(R.id.line);
        View start = findViewById(R.id.start);
        // Hidden and transparent up front so nothing shows before its stage begins; only the end
        // listener makes the sticker visible.
        emoticon.setVisibility(View.INVISIBLE);
        line.setAlpha(0.0f);
        start.setAlpha(0.0f);
        float offset = displayUtils.dp2px(50.0f);
        float offsetY = displayUtils.dp2px(100.0f);

        ObjectAnimator formTx = ObjectAnimator.ofFloat(form, View.TRANSLATION_X, offset, 0.0f).setDuration(600);
        formTx.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator facemojiTx = ObjectAnimator.ofFloat(facemoji, View.TRANSLATION_X, -offset, 0.0f).setDuration(
                700);
        facemojiTx.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator formAlpha = ObjectAnimator.ofFloat(form, View.ALPHA, 0.0f, 1.0f).setDuration(600);
        ObjectAnimator facemojiAlpha = ObjectAnimator.ofFloat(facemoji, View.ALPHA, 0.0f, 1.0f).setDuration(700);
        ObjectAnimator emoticonTy = ObjectAnimator.ofFloat(emoticon, View.TRANSLATION_Y, offsetY, 0.0f).setDuration(400);
        emoticonTy.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator lineAlpha = ObjectAnimator.ofFloat(line, View.ALPHA, 0.0f, 1.0f).setDuration(600);
        lineAlpha.setStartDelay(300);
        ObjectAnimator startAlpha = ObjectAnimator.ofFloat(start, View.ALPHA, 0.0f, 1.0f).setDuration(600);
        startAlpha.setStartDelay(300);

        final AnimatorSet stage2 = new AnimatorSet();
        stage2.play(lineAlpha).with(startAlpha).after(emoticonTy);
        final AnimatorSet stage1 = new AnimatorSet();
        stage1.play(facemojiTx).with(formTx).with(formAlpha).with(facemojiAlpha);
        stage1.start();
        // The listener is added after start, but the set ends on a later frame, so the end
        // callback still reaches it.
        stage1.addListener(new ShowAnimatorListener(emoticon, stage2));
    }

    /**
     * Makes three of the callbacks final no-ops, leaving subclasses to implement only
     * onAnimationEnd.
     */
    public static abstract class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public final void onAnimationCancel(Animator animation) {
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
        }

        @Override
        public final void onAnimationStart(Animator animation) {
        }
    }

}
