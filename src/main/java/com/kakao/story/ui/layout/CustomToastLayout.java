/*
 * Builds a toast view with an optional icon and a message on a rounded background, and shows it
 * through a cached Toast. inflate creates and checks the view, and setIcon and the setMessage
 * methods fill it in. showToast either reuses the cached toast or creates one through ToastUtils.
 * There is no event bus or lifecycle work.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;
import com.kakao.story.ui.widget.RoundRectDrawable;
import com.kakao.story.util.ToastUtils;

import binding.ToastLayoutBinding;
import views.ViewFinder;

public final class CustomToastLayout extends BaseLayout<ToastLayoutBinding> {
    /**
     * Cached toast, created by getToast or showToast on first use and reused afterwards.
     */
    public Toast toast;
    public final ImageView iconView;
    public final TextView messageView;

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    public CustomToastLayout(Context context) {
        super(context, inflate(context));
        getView().setBackground(new RoundRectDrawable(ContextCompat.getColor(context, R.color.toast_helper_bg)));
        ImageView imageView = getBinding().IDIVICON;
        this.iconView = imageView;
        TextView textView = getBinding().IDTVNOTI;
        this.messageView = textView;
    }

    /**
     * id tracks the lookup in progress, so the exception names whichever of the icon or message
     * view is missing; a root that is not a LinearLayout fails the cast instead.
     */
    private static ToastLayoutBinding inflate(Context context) {
        View view = androidx.activity.j_2.f("context", context, context, "layoutInflater",
                R.layout.view_custom_toast, null, false);
        int id = R.id.ID_IV_ICON;
        ImageView iconView = (ImageView) ViewFinder.findChildView(R.id.ID_IV_ICON, view);
        if (iconView != null) {
            id = R.id.ID_TV_NOTI;
            TextView messageView = (TextView) ViewFinder.findChildView(R.id.ID_TV_NOTI, view);
            if (messageView != null) {
                return new ToastLayoutBinding((LinearLayout) view, iconView, messageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * Returning false keeps BaseLayout from adding this layout to the host lifecycle.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Creates the toast with duration 0 on first use and caches it.
     */
    public final Toast getToast() {
        Toast toast = this.toast;
        if (toast == null) {
            View view = this.getView();
            toast = ToastUtils.showCustomToast(0, view);
            this.toast = toast;
        }
        return toast;
    }

    /**
     * A resource id of 0 means no icon: the drawable is cleared and the view is set to GONE so it
     * takes no space.
     */
    public final void setIcon(int iconRes) {
        if (iconRes == 0) {
            this.iconView.setImageDrawable(null);
            this.iconView.setVisibility(View.GONE);
            return;
        }

        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageResource(iconRes);
    }

    public final void setMessageRes(int textRes) {
        this.messageView.setText(textRes);
    }

    public final void setMessageText(String string) {
        this.messageView.setText(string);
    }

    /**
     * With a cached toast, the view is attached again and the new duration applied before showing;
     * otherwise ToastUtils creates the toast with this duration and it is cached for later calls.
     */
    public final void showToast(int duration) {
        Toast toast = this.toast;
        if (toast != null) {
            View view = this.getView();
            toast.setView(view);
            toast.setDuration(duration);
            toast.show();
        } else {
            View view2 = this.getView();
            this.toast = ToastUtils.showCustomToast(duration, view2);
        }
    }
}
