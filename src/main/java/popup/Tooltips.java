package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ThemeColor;
import com.kakao.story.util.ViewUtils;

import animation.AnimationSpec;
import app.feed.ui.PopupWindowHelper;
import app.tooltip.ToolTipViewImpl;
import tooltip.TooltipConfig;
import tooltip.TooltipGravity;

/**
 * Builds and shows a text tooltip over an anchor view, through PopupWindowHelper (one popup at a
 * time).
 */
public final class Tooltips {
    private Tooltips() {
    }

    /** text wins over textRes; textRes 0 with no text gives an empty tooltip. */
    public static TooltipConfig createConfig(Context context, View anchor, TooltipGravity gravity, String text,
                                             int textRes, ThemeColor color, int paddingDp) {
        CharSequence message = text != null ? text : textRes != 0 ? context.getText(textRes) : "";
        return new TooltipConfig(anchor, gravity, message, color, paddingDp);
    }

    public static AnimationSpec createAnimation(boolean fade) {
        return new AnimationSpec(fade ? android.R.style.Animation_Toast : 0);
    }

    /**
     * A TOP tooltip stands above the anchor with its arrow pointing down, a BOTTOM one below it.
     * Both are centred on the anchor and moved by offsetX and offsetY. If the anchor is not laid
     * out yet, nothing is shown and null is returned.
     */
    public static ToolTipViewImpl show(Context context, TooltipConfig config) {
        View anchor = config.anchor;
        boolean top = config.gravity == TooltipGravity.TOP;
        View contentView = LayoutInflater.from(context).inflate(top ? R.layout.tooltip_down_arrow : R.layout.tooltip_up_arrow, null);
        TextView message = contentView.findViewById(R.id.tv_message);
        message.setText(config.text);
        int padding = ViewUtils.applyDimension(context, 1, (float) config.paddingDp);
        message.setPadding(padding, padding, padding, padding);
        if (config.color == ThemeColor.BLUE) {
            message.setTextColor(context.getResources().getColor(R.color.text_blue));
        }

        PopupWindowHelper.ViewBounds bounds = PopupWindowHelper.ViewBounds.measureAnchor(new PopupWindowHelper.ViewBounds(), anchor, contentView);
        if (bounds == null) {
            return null;
        }
        WindowManager.LayoutParams params = PopupWindowHelper.createLayoutParams();
        if (config.animationStyle != 0) {
            params.windowAnimations = config.animationStyle;
        }
        int topMargin = 0;
        if (anchor.getContext() instanceof Activity) {
            Rect frame = new Rect();
            ((Activity) anchor.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            topMargin = frame.top;
        }
        params.x = bounds.x + bounds.width / 2 - bounds.popupWidth / 2 + config.offsetX;
        params.y = (top ? bounds.y - bounds.popupHeight - config.offsetY : bounds.y + bounds.height + config.offsetY) - topMargin;
        if (!config.dismissOnOutsideTouch) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }
        config.checkMutable();
        config.shown = true;
        PopupWindowHelper.showPopup(params, context, contentView, (int) config.duration, null);
        return new ToolTipViewImpl(anchor, contentView);
    }
}
