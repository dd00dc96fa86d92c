/*
 * Draws an emoticon inline in text by hosting an EmoticonView off-screen and painting that view's
 * current drawable where the span sits. The constructor sizes and lays out the view by hand,
 * registers this span as the view's index-change listener, and then starts the load with this span
 * passed as the second argument. Readiness reaches the host through the optional callback field,
 * from both onContainerChanged and invalidateDrawable. getDrawable supplies a placeholder square
 * of sticker size for the span's measured size, while draw paints the view's real drawable scaled
 * to that same height.
 */
package emoticon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;
import android.view.ViewGroup;

import app.common.AppConfig;
import app.common.TextLimits;
import app.logging.AppLog;
import app.tasks.SwitchRunnable;

import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.rensario.image.lib.ImageTarget;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.emoticon.ui.widget.EmptyMessageView;
import android.content.Context;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.ui.widget.DecoratorItem;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.ViewTypeProvider;

import emoticon2.EmoticonDialogCallback;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonDrawableSpan extends DynamicDrawableSpan implements DecoratorItem, EmoticonDialogCallback, ViewTypeProvider,
        Drawable.Callback,
        AnimatedItemImageView.OnIndexChangeListener {

    public final Handler handler;
    /**
     * Target height in pixels for the painted image, read once from AppConfig.stickerSize at
     * construction.
     */
    public final int size;
    public final EmoticonView view;
    /**
     * Host notification hook; it stays null until assigned from outside, and while null every
     * ready notification is dropped.
     */
    public ImageReadyCallback callback;
    public static final int OFFSET_X = 0;

    public EmoticonDrawableSpan(Context caller, EmoticonViewParam emoticonViewParam) {
        Intrinsics.checkNotNullParameter(emoticonViewParam, "emoticonViewParam");

        // create emoticon view
        EmoticonView emoView = new EmoticonView(caller);

        int sizeName_px = 4;
        emoView.size_px = sizeName_px;
        emoView.containerChanged = true;
        emoView.missing = true;
        emoView.resetPending = false;
        emoView.setOnLongClickListener(new EmptyMessageView(emoView));

        this.view = emoView;

        this.size = AppConfig.stickerSize;

        handler = new Handler();

        // The view is never added to a parent here, so it gets explicit 200x200 layout params and
        // bounds; without them it would keep zero size.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(200, 200);

        int sizeName_x = 200;
        int sizeName_y = 200;
        EmoticonView emoticonView = this.view;

        emoticonView.layout(0, 0, sizeName_x, sizeName_y);

        emoticonView.setLayoutParams(layoutParams);
        // Registered before the load starts, so index changes raised during loading already reach
        // this span.
        emoticonView.setOnIndexChangeListener(this);

        emoticonView.loadEmoticon(emoticonViewParam, this);
    }

    @Override
    public final void onContainerChanged(ImageTarget imageTarget, int i) {
        Intrinsics.checkNotNullParameter(imageTarget, "container");

        // With no callback registered, the container change is ignored entirely, including the
        // invalidation below.
        ImageReadyCallback imageReadyCallback = this.callback;
        if (imageReadyCallback != null) {
            imageReadyCallback.onImageReady();

            Drawable drawable = getDrawable();
            drawable.invalidateSelf();
        }


    }

    @Override
    public final void onDismiss() {
        handler.postDelayed(new SwitchRunnable(20, this), 10L);
    }


    // EmoticonDialogCallback
    @Override
    public final void onComplete() {
    }

    @Override
    public final int getViewType() {
        return TextLimits.defaultPriority;
    }



    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");

        // The view has no drawable until its load delivers one; until then the span paints nothing
        // but still takes the placeholder's width.
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return;
        }

        // Width follows the drawable's aspect ratio at a fixed height: a 300x200 drawable with
        // size 120 gives ratio 1.5 and width 180. A drawable reporting -1 for both dimensions
        // gives ratio 1, a square.
        float intrinsicWidth = ((float) drawable.getIntrinsicWidth()) / ((float) drawable.getIntrinsicHeight());

        int width = (int) (size * intrinsicWidth);

        drawable.setBounds(0, 0, width, size);
        // Saving first keeps the translation below from shifting whatever is drawn after the span.
        canvas.save();

        Rect bounds = drawable.getBounds();
        // i5 is the line's bottom, so the image's bottom edge rests on it: with bottom 400 and
        // size 120, the image starts at y 280.
        float f2 = i5 - bounds.bottom;

        canvas.translate(f, f2);
        drawable.draw(canvas);
        canvas.restore();

    }

    @Override
    public final Drawable getDrawable() {
        // A new blue square on each call, sized to the sticker size; it only defines the span's
        // measured space, never the pixels painted by draw.
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLUE);

        int stickerSize = AppConfig.stickerSize;

        colorDrawable.setBounds(0, 0,
                stickerSize,
                stickerSize
        );

        return colorDrawable;


    }

    @Override
    public final DecoratorModel.Type getType() {
        return DecoratorModel.Type.EMOTICON;
    }

    @Override
    public final Object getDecoratorId() {
        return null;
    }

    // Drawable.Callback
    @Override
    public final void invalidateDrawable(Drawable who) {
        Intrinsics.checkNotNullParameter(who, "who");

        AppLog.log(3, "[emoticon]", "scheduleDrawable() called");

        // Each invalidation is forwarded so the host can redraw the text holding the span.
        ImageReadyCallback imageReadyCallback = callback;
        if (imageReadyCallback != null) {
            imageReadyCallback.onImageReady();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Intrinsics.checkNotNullParameter(who, "who");
        Intrinsics.checkNotNullParameter(what, "what");

        // Only logs; the runnable is neither posted nor kept.
        AppLog.log(3, "[emoticon]", "scheduleDrawable() called");

    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Intrinsics.checkNotNullParameter(who, "who");
        Intrinsics.checkNotNullParameter(what, "what");

        AppLog.log(3, "[emoticon]", "unscheduleDrawable() called");
    }

}
