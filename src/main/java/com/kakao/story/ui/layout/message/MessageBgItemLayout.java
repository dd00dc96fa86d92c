/*
 * Wraps one background-choice item for a message. It inflates message_bg_color_item, checks that
 * its four required child views exist, and exposes them as public fields for whoever fills in the
 * item. The static applyPositionMargins sets an item's horizontal margins by its place in a row.
 * Two circle sizes are computed once as static pixel values. There is no event-bus work.
 */
package com.kakao.story.ui.layout.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageBgItem;
import com.kakao.story.ui.layout.BaseLayout;

import databinding.MessageBgItemLayoutBinding;

import util.DensityUtil;

import views.ViewFinder;

public class MessageBgItemLayout extends BaseLayout<MessageBgItemLayoutBinding> {

    public final ImageView bgCircleView;
    public final FrameLayout bgImageContainer;
    public final ImageView bgImageView;
    public final FrameLayout bgColorContainer;

    /**
     * Starts null and is never assigned in this class, so whoever binds the item sets it.
     */
    public MessageBgItem bgItem;

    /**
     * No observer and empty register/unregister methods mean this item never joins the event bus.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public MessageBgItemLayout(Context context) {
        super(context, inflateBinding(context));
        bgCircleView = getBinding().ivBgCircle;
        bgImageContainer = getBinding().flMessageBgImgFore;
        bgImageView = getBinding().ivMessageBgImg;
        bgColorContainer = getBinding().flMessageBgColorFore;
    }

    // Inflates the item layout and binds its required child views.
    private static MessageBgItemLayoutBinding inflateBinding(Context context) {
        // Inflated with no parent and not attached, so the root has no parent layout params until
        // it is added to one.
        View view = LayoutInflater.from(context).inflate(R.layout.message_bg_color_item, null, false);
        // id always holds the view being checked, so the exception names the first missing one: if
        // the color frame is found but the image frame is not, id is fl_message_bg_img_fore when
        // it throws.
        int id = R.id.fl_message_bg_color_fore;
        FrameLayout colorFore = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_message_bg_color_fore, view);
        if (colorFore != null) {
            id = R.id.fl_message_bg_img_fore;
            FrameLayout imageFore = (FrameLayout) ViewFinder.findChildViewById(R.id.fl_message_bg_img_fore, view);
            if (imageFore != null) {
                id = R.id.iv_bg_circle;
                ImageView bgCircle = (ImageView) ViewFinder.findChildViewById(R.id.iv_bg_circle, view);
                if (bgCircle != null) {
                    id = R.id.iv_message_bg_img;
                    ImageView bgImage = (ImageView) ViewFinder.findChildViewById(R.id.iv_message_bg_img, view);
                    if (bgImage != null) {
                        return new MessageBgItemLayoutBinding((LinearLayout) view, colorFore, imageFore, bgCircle, bgImage);
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public enum BubblePosition {
        FIRST, LAST, NORMAL
    }

    /**
     * FIRST puts 24.5dp on the left, LAST puts it on the right, and NORMAL clears both sides. The
     * view's layout params must already be MarginLayoutParams or the cast throws, and a null
     * position throws when the switch reads it.
     */
    public static void applyPositionMargins(FrameLayout view, BubblePosition position) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        switch (position) {
            case FIRST:
                params.leftMargin = DensityUtil.dpToPx(24.5f);
                params.rightMargin = DensityUtil.dpToPx(0.0f);
                break;
            case LAST:
                params.leftMargin = DensityUtil.dpToPx(0.0f);
                params.rightMargin = DensityUtil.dpToPx(24.5f);
                break;
            case NORMAL:
                params.leftMargin = DensityUtil.dpToPx(0.0f);
                params.rightMargin = DensityUtil.dpToPx(0.0f);
                break;
        }
        // Setting the params again is what makes the view pick up the changed margins.
        view.setLayoutParams(params);
    }

    /**
     * Both sizes are converted to pixels once, when the class initializes.
     */
    public static final int largeCircleSize = DensityUtil.dpToPx(5.5f);
    public static final int smallCircleSize = DensityUtil.dpToPx(3.5f);

}
