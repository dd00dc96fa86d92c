/*
 * Builds the business-info highlight, a clickable row whose layout is checked for its required
 * children before BaseLayout receives the binding. BizInfoHighlight is the matching HighlightItem.
 * It always reports content, biz_info type and visibility ALL, and it returns 0 for both text
 * resources. The host passed in is kept as the BizInfoListener, and a click listener built with
 * this layout is attached once the superclass is set up.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.BizInfoHighlightHost;

import views.ViewFinder;

import ie.HighlightBizInfoBinding;

import ih.HighlightItem;

import tg.BizInfoClickListener;

public final class HighlightBizInfoLayout extends BaseLayout<HighlightBizInfoBinding> {
    public final BizInfoListener listener;

    public interface BizInfoListener {
        void onClick();
    }

    public static final class BizInfoHighlight implements HighlightItem {
        /**
         * A plain mutable flag, false until assigned; no code in this class reads it.
         */
        public boolean checked;

        @Override
        public final boolean hasContent() {
            return true;
        }

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.biz_info;
        }

        @Override
        public final int getTitleResId(boolean z) {
            // 0 is Android's null resource id, so this highlight supplies neither a title nor a
            // description resource.
            return 0;
        }

        @Override
        public final int getDescriptionResId(boolean z) {
            return 0;
        }

        @Override
        public final void refresh() {
        }

        @Override
        public final Preferences.OpenOption getVisibility() {
            return Preferences.OpenOption.ALL;
        }
    }

    public HighlightBizInfoLayout(Context context, BizInfoHighlightHost highlightHost) {
        super(context, inflateBinding(context));
        // This assignment compiles only because BizInfoHighlightHost is a BizInfoListener.
        this.listener = highlightHost;
        // Runs after super() has received the inflated binding, and after the listener field is
        // set on the line above, so the click listener gets a fully assigned layout.
        getView().setOnClickListener(new BizInfoClickListener(3, this));
    }

    // Inflates the layout and binds its required child views.
    private static HighlightBizInfoBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.highlight_biz_info_layout, null, false);
        int missingId = R.id.iv_arrow;
        RelativeLayout messageLayout;
        TextView titleText;
        View lineView;
        found: {
            // iv_arrow is only checked for presence and is not kept in the binding. missingId
            // moves ahead before each later lookup, so the exception names the first absent id.
            if (ViewFinder.findChildView(R.id.iv_arrow, view) != null) {
                missingId = R.id.rl_message;
                messageLayout = (RelativeLayout) ViewFinder.findChildView(R.id.rl_message, view);
                if (messageLayout != null) {
                    missingId = R.id.tv_title;
                    titleText = (TextView) ViewFinder.findChildView(R.id.tv_title, view);
                    if (titleText != null) {
                        missingId = R.id.v_line;
                        lineView = ViewFinder.findChildView(R.id.v_line, view);
                        if (lineView != null) {
                            break found;
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new HighlightBizInfoBinding((ConstraintLayout) view, messageLayout, titleText, lineView);
    }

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
}
