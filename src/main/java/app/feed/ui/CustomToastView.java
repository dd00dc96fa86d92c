/*
 * Builds a reusable toast whose content is an inflated icon-and-text layout on a filled,
 * antialiased rounded background in the toast helper colour. Callers set the icon and notice text
 * on the shared views, then call showToast. The first call creates the Toast through ToastUtils
 * and caches it. Later calls reuse the cached Toast with the same view and the new duration, and
 * getToast reads and fills the same cache.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.ImageTextItemBinding;
import com.kakao.story.R;
import com.kakao.story.ui.widget.RoundRectDrawable;
import com.kakao.story.util.ToastUtils;

/**
 * 아이콘과 알림 텍스트를 보여주는 공통 toast 뷰
 */
public final class CustomToastView extends BaseLayout<ImageTextItemBinding> {
    /**
     * Null until getToast or showToast first runs. After that it is reused rather than rebuilt.
     */
    private Toast toast;
    public final ImageView icon;
    public final TextView notice;

    public CustomToastView(Context context) {
        super(context, inflateBinding(context));
        View view = getView();
        int color = ContextCompat.getColor(context, R.color.toast_helper_bg);
        RoundRectDrawable background = new RoundRectDrawable();
        (background.path = new Path()).setFillType(Path.FillType.EVEN_ODD);
        Paint paint = new Paint();
        background.paint = paint;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        background.bounds = new RectF();
        view.setBackground(background);
        ImageView icon = getBinding().imageView;
        this.icon = icon;
        TextView notice = getBinding().textView;
        this.notice = notice;
    }

    /**
     * Inflates without a parent, then checks both required children in order. The id variable is
     * updated before each lookup, so the exception names the first child that is missing.
     */
    private static ImageTextItemBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null, false);
        int id = R.id.ID_IV_ICON;
        ImageView imageView = ViewBindings.findChildViewById(view, R.id.ID_IV_ICON);
        if (imageView != null) {
            id = R.id.ID_TV_NOTI;
            TextView textView = ViewBindings.findChildViewById(view, R.id.ID_TV_NOTI);
            if (textView != null) {
                return new ImageTextItemBinding((LinearLayout) view, imageView, textView);
            }
        }
        // Holds the icon id if the icon was missing, or the text id if only the text was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No observer or event bus is used, so these hooks report false or do nothing.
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

    public final Toast getToast() {
        Toast toast = this.toast;
        if (toast == null) {
            // When fetched before any showToast call, the toast is created with duration 0.
            toast = ToastUtils.showCustomToast(0, getView());
            this.toast = toast;
        }
        return toast;
    }

    public final void setIconResource(int resId) {
        ImageView icon = this.icon;
        // Zero means no icon. The drawable is cleared and the view is set to GONE, so it takes no
        // space next to the text.
        if (resId == 0) {
            icon.setImageDrawable(null);
            icon.setVisibility(View.GONE);
        } else {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(resId);
        }
    }

    public final void setNoticeText(int resId) {
        TextView notice = this.notice;
        notice.setText(resId);
    }

    public final void setNoticeText(String text) {
        TextView notice = this.notice;
        notice.setText(text);
    }

    public final void showToast(int duration) {
        Toast toast = this.toast;
        if (toast == null) {
            // On the first call, creation is handed to ToastUtils with this duration and the
            // result is cached.
            this.toast = ToastUtils.showCustomToast(duration, getView());
        } else {
            // On later calls, the view is reattached and the duration updated before showing
            // again.
            toast.setView(getView());
            toast.setDuration(duration);
            toast.show();
        }
    }
}
