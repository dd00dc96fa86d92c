/*
 * Inflates the business-info highlight row and checks that its arrow, message, title and divider
 * views exist. It wraps them in a FollowUserItemBinding and sends taps on the whole row to a
 * ClickDispatcher tagged with this view. BusinessInfoData is the matching highlight item: a
 * collapsible biz_info entry exposed to ALL, with no title resources. None of the event-bus hooks
 * do anything.
 */
package app.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.FollowUserItemBinding;
import app.click.ClickDispatcher;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.evrivex.HighlightActionListener;

import app.feed.ui.BaseLayout;
import app.util.CommonUtilsKt;

public final class BusinessInfoView extends BaseLayout<FollowUserItemBinding> {
    public final BusinessInfoListener listener;

    public BusinessInfoView(Context context, HighlightActionListener actionListener) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.highlight_biz_info_layout, null, false);
        // Resolve the required child views; the first missing one is reported by its id.
        int missingId = R.id.iv_arrow;
        ImageView arrowView = ViewBindings.findChildViewById(view, R.id.iv_arrow);
        RelativeLayout messageLayout;
        TextView titleView;
        View lineView;
        // Each lookup sets missingId before it runs, so if control reaches the throw, the message
        // names the first view that was not found. The break skips the throw only when all four
        // views were found.
        bind: {
            if (arrowView != null) {
                missingId = R.id.rl_message;
                messageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_message);
                if (messageLayout != null) {
                    missingId = R.id.tv_title;
                    titleView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                    if (titleView != null) {
                        missingId = R.id.v_line;
                        lineView = ViewBindings.findChildViewById(view, R.id.v_line);
                        if (lineView != null) {
                            break bind;
                        }
                    }
                }
            }
            // getResourceName turns the numeric id into its readable resource name, so the
            // exception text says which view the layout lacks.
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The inflated root is cast to ConstraintLayout, so a layout whose root is another type
        // fails here with ClassCastException.
        super(context, new FollowUserItemBinding((ConstraintLayout) view, arrowView, messageLayout, titleView,
                lineView, 0));
        // The HighlightActionListener passed in is kept as the BusinessInfoListener this view
        // exposes.
        listener = actionListener;
        // The dispatcher is attached to the root from getView(), so a tap anywhere on the row
        // reaches it, not only a tap on the message area.
        getView().setOnClickListener(new ClickDispatcher(4, this));
    }

    @Override
    public final boolean hasObserver() {
        // This view has no observers, and both event-bus hooks below are empty, so there is
        // nothing to unregister when it goes away.
        return false;
    }

    @Override
    public final void registerEventBus() {

    }

    @Override
    public final void unRegisterEventBus() {

    }

    public interface BusinessInfoListener {
        void onClick();
    }

    /**
     * Highlight item for the business-info row. hasInfo is a plain mutable flag; type, exposure
     * and collapsibility are fixed by the overrides.
     */
    public static final class BusinessInfoData implements HighlightItem {
        public boolean hasInfo;

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.biz_info;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            return UserSettingPreference.ExposePermission.ALL;
        }

        /**
         * Both title getters return 0 whatever isMine is, so this item has no title string for
         * either the owner or a visitor.
         */
        @Override
        public final int getSetTitleRes(boolean isMine) {
            return 0;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return 0;
        }

        @Override
        public final boolean isCollapsible() {
            return true;
        }
    }

}
