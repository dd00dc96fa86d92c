/*
 * Inflates the title bar of the user's own story section and routes taps on its title row, setting
 * text and arrow to a listener. The constructor caches the title, setting text, setting icon and
 * arrow from the binding. It then registers click handlers on the title row, the setting text and
 * the arrow, each given this view. onClick picks the listener method by the tapped view's id. The
 * new-message text must be present in the layout but is not kept, and showBadge is only stored.
 */
package app.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.MyStoryTitleBinding;
import kotlin.jvm.internal.Intrinsics;
import app.click.ClickDispatcher;
import com.kakao.story.R;
import com.kakao.story.ui.evrivex.HighlightItemActionListener;
import app.util.CommonUtilsKt;
import app.feed.activity.ViewClickDispatcher;
import app.setting.privacy.SettingClickListener;
import app.feed.ui.BaseLayout;

public final class MyStoryTitleView extends BaseLayout<MyStoryTitleBinding> {
    public final ImageView arrowIcon;
    /**
     * The action listener passed to the constructor doubles as the MyStoryTitleListener that
     * onClick calls.
     */
    public final MyStoryTitleListener listener;
    public final ImageView settingIcon;
    public final TextView settingView;
    public final boolean showBadge;
    public final TextView titleView;

    public MyStoryTitleView(Context context, HighlightItemActionListener listener, boolean showBadge) {
        super(context, createBinding(context));
        this.listener = listener;
        this.showBadge = showBadge;
        View rlTitle = getBinding().rlTitle;
        Intrinsics.checkNotNullExpressionValue(rlTitle, "rlTitle");
        TextView tvTitle = getBinding().tvTitle;
        Intrinsics.checkNotNullExpressionValue(tvTitle, "tvTitle");
        this.titleView = tvTitle;
        TextView tvSetting = getBinding().tvSetting;
        Intrinsics.checkNotNullExpressionValue(tvSetting, "tvSetting");
        this.settingView = tvSetting;
        ImageView ivSet = getBinding().ivSet;
        Intrinsics.checkNotNullExpressionValue(ivSet, "ivSet");
        this.settingIcon = ivSet;
        TextView tvNewMessage = getBinding().tvNewMessage;
        Intrinsics.checkNotNullExpressionValue(tvNewMessage, "tvNewMessage");
        ImageView ivArrow = getBinding().ivArrow;
        Intrinsics.checkNotNullExpressionValue(ivArrow, "ivArrow");
        this.arrowIcon = ivArrow;
        // Each handler receives this view; the three views registered here are exactly the ids
        // that onClick recognises.
        rlTitle.setOnClickListener(new ClickDispatcher(5, this));
        tvSetting.setOnClickListener(new SettingClickListener(6, this));
        ivArrow.setOnClickListener(new ViewClickDispatcher(8, this));
    }

    private static MyStoryTitleBinding createBinding(Context context) {
        // Inflates with no parent; the root must be a RelativeLayout.
        View v = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.mystory_title, null, false);
        // Required children are looked up in a fixed order, and id is updated before each lookup
        // so the exception names the first one missing. For example, if tv_setting is absent after
        // the earlier children pass, the message reports tv_setting.
        int id = R.id.iv_arrow;
        ImageView imageView = ViewBindings.findChildViewById(v, id);
        if (imageView != null) {
            id = R.id.iv_set;
            ImageView imageView2 = ViewBindings.findChildViewById(v, id);
            if (imageView2 != null) {
                RelativeLayout relativeLayout = (RelativeLayout) v;
                id = R.id.rl_title;
                RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(v, id);
                if (relativeLayout2 != null) {
                    id = R.id.tv_new_message;
                    TextView textView = ViewBindings.findChildViewById(v, id);
                    if (textView != null) {
                        id = R.id.tv_setting;
                        TextView textView2 = ViewBindings.findChildViewById(v, id);
                        if (textView2 != null) {
                            id = R.id.tv_title;
                            TextView textView3 = ViewBindings.findChildViewById(v, id);
                            if (textView3 != null) {
                                return new MyStoryTitleBinding(relativeLayout, imageView, imageView2, relativeLayout2, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public interface MyStoryTitleListener {
        void onSettingClick();

        void onTitleClick();

        void onArrowClick();
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Dispatches by view id: the arrow, the title row and the setting text map to their listener
     * methods, and any other id is ignored.
     */
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        MyStoryTitleListener myStoryTitleListener = this.listener;
        if (id == R.id.iv_arrow) {
            myStoryTitleListener.onArrowClick();
        } else if (id == R.id.rl_title) {
            myStoryTitleListener.onTitleClick();
        } else if (id == R.id.tv_setting) {
            myStoryTitleListener.onSettingClick();
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
