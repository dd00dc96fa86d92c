/*
 * Builds the highlight title bar and routes taps on its title area, setting text and arrow icon to
 * a TitleListener. The constructor inflates and checks the binding, copies the views it needs into
 * fields, and points three click listeners at onClick, which chooses a listener method by view ID.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.EvriVexTitleListener;

import binding.MystoryTitleBinding;

public final class HighlightTitleLayout extends BaseLayout<MystoryTitleBinding> {

    public final TitleListener listener;
    public final TextView titleText;
    public final ImageView arrowIcon;
    public final ImageView setIcon;
    public final TextView settingText;
    public final boolean isMyStory;

    public interface TitleListener {

        void onArrowClick();

        void onSettingClick();

        void onTitleClick();
    }

    /**
     * IDs other than the three handled here are ignored.
     */
    public final void onClick(final View view) {
        switch(view.getId()) {
            case R.id.iv_arrow:
                listener.onArrowClick();
                return;
            case R.id.rl_title:
                listener.onTitleClick();
                return;
            case R.id.tv_setting:
                listener.onSettingClick();
                return;
        }
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    /**
     * isMyStory is stored for callers, and listener is the EvriVexTitleListener used as the
     * TitleListener.
     */
    public HighlightTitleLayout(final Context context,
                                final EvriVexTitleListener listener,
                                final boolean isMyStory) {
        super(context, inflateBinding(context));
        this.listener = listener;
        this.isMyStory = isMyStory;

        View titleView =  getBinding().rlTitle;

        TextView textView = getBinding().tvTitle;
        titleText = textView;
        TextView textView2 = getBinding().tvSetting;
        settingText = textView2;
        ImageView imageView = getBinding().ivSet;
        setIcon = imageView;
        ImageView imageView2 = getBinding().ivArrow;
        arrowIcon = imageView2;

        // Only the title area, setting text and arrow get click handlers; setIcon does not, so
        // taps on it reach no listener method.
        titleView.setOnClickListener(this::onClick);
        settingText.setOnClickListener(this::onClick);
        arrowIcon.setOnClickListener(this::onClick);
    }

    // Inflates the layout and binds its views, failing on the first missing child
    private static MystoryTitleBinding inflateBinding(final Context context) {
        View view = j_2.f("context", context, context, "layoutInflater", R.layout.mystory_title, null, false);
        // missingId is moved to each ID just before that lookup, so the exception names the first
        // absent view: if iv_arrow and iv_set exist but rl_title does not, the message names
        // rl_title.
        int missingId = R.id.iv_arrow;
        ImageView arrowView = (ImageView) a2.a_2.S(R.id.iv_arrow, view);
        if (arrowView != null) {
            missingId = R.id.iv_set;
            ImageView setView = (ImageView) a2.a_2.S(R.id.iv_set, view);
            if (setView != null) {
                RelativeLayout rootLayout = (RelativeLayout) view;
                missingId = R.id.rl_title;
                RelativeLayout titleLayout = (RelativeLayout) a2.a_2.S(R.id.rl_title, view);
                if (titleLayout != null) {
                    missingId = R.id.tv_new_message;
                    // tv_new_message must exist for the binding to be built, even though this
                    // class keeps no field for it.
                    TextView newMessageView = (TextView) a2.a_2.S(R.id.tv_new_message, view);
                    if (newMessageView != null) {
                        missingId = R.id.tv_setting;
                        TextView settingView = (TextView) a2.a_2.S(R.id.tv_setting, view);
                        if (settingView != null) {
                            missingId = R.id.tv_title;
                            TextView titleView = (TextView) a2.a_2.S(R.id.tv_title, view);
                            if (titleView != null) {
                                return new MystoryTitleBinding(rootLayout, arrowView, setView, titleLayout,
                                        newMessageView, settingView, titleView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups found nothing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
