/*
 * Inflates one message background choice, keeps its circle, image and color layer views in fields,
 * and offers a static helper that sets a view's horizontal margins from its place in a row. The
 * holder joins no event bus. bgItem is a mutable slot for callers to fill; the constructor leaves
 * it null.
 */
package app.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.kakao.story.R;
import com.kakao.story.data.model.message.MessageBgItem;

import app.feed.ui.BaseLayout;
import app.ui.binding.MessageBgColorBinding;
import util.DensityUtil;

public final class MessageBgColorHolder
        extends BaseLayout<MessageBgColorBinding> {

    /**
     * Converted from dp to pixels once, when the class is initialized, and shared by every
     * instance.
     */
    public static final int gapLarge = DensityUtil.dpToPx(5.5f);
    public static final int gapSmall = DensityUtil.dpToPx(3.5f);
    public MessageBgItem bgItem;
    public final ImageView bgCircle;
    public final FrameLayout imageFore;
    public final ImageView imageBg;
    public final FrameLayout colorFore;

    /**
     * The binding is built before the superclass constructor runs, so a layout missing any
     * required child throws before the holder exists.
     */
    public MessageBgColorHolder(Context context) {
        super(context, inflateBinding(context));

        final ImageView bgCircle = getBinding().ivBgCircle;
        this.bgCircle = bgCircle;
        final FrameLayout imageFore = getBinding().flMessageBgImgFore;
        this.imageFore = imageFore;
        final ImageView imageBg = getBinding().ivMessageBgImg;
        this.imageBg = imageBg;
        final FrameLayout colorFore = getBinding().flMessageBgColorFore;
        this.colorFore = colorFore;
    }

    public enum MessagePosition {
        FIRST,
        LAST,
        NORMAL,
    }

    /**
     * Children are checked in a fixed order and id always names the one being checked, so the
     * exception reports the first missing child. The root must be a LinearLayout or the cast
     * fails. Inflating with a null parent leaves the root without layout params until it is added
     * to a parent.
     */
    private static MessageBgColorBinding inflateBinding(Context context) {
        final View inflate = LayoutInflater.from(context).inflate(
                R.layout.message_bg_color_item,
                null,
                false);
        int id = R.id.fl_message_bg_color_fore;
        FrameLayout colorFore = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl_message_bg_color_fore);
        if (colorFore != null) {
            id = R.id.fl_message_bg_img_fore;
            FrameLayout imageFore =
                    (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl_message_bg_img_fore);
            if (imageFore != null) {
                id = R.id.iv_bg_circle;
                ImageView bgCircle =
                        (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_bg_circle);
                if (bgCircle != null) {
                    id = R.id.iv_message_bg_img;
                    ImageView imageBg =
                            (ImageView) ViewBindings.findChildViewById(inflate, R.id.iv_message_bg_img);
                    if (imageBg != null) {
                        return new MessageBgColorBinding(
                                (LinearLayout) inflate,
                                colorFore,
                                imageFore,
                                bgCircle,
                                imageBg);
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returning false and leaving both bus hooks empty keeps this holder off the event bus.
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

    /**
     * FIRST gets 24.5dp on the left, LAST 24.5dp on the right, and NORMAL zero on both sides; top
     * and bottom margins are left as they are. The view must already carry MarginLayoutParams from
     * its parent, or the cast throws.
     */
    public static void applyPositionMargins(FrameLayout view, MessagePosition pos) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (pos) {
            case FIRST:
                params.leftMargin = DensityUtil.dpToPx(24.5f);
                params.rightMargin = DensityUtil.dpToPx(0f);
                break;
            case NORMAL:
                params.leftMargin = DensityUtil.dpToPx(0f);
                params.rightMargin = DensityUtil.dpToPx(0f);
                break;
            case LAST:
                params.leftMargin = DensityUtil.dpToPx(0f);
                params.rightMargin = DensityUtil.dpToPx(24.5f);
                break;
        }
        // Setting the params again makes the view request a layout with the changed margins.
        view.setLayoutParams(params);
    }
}
