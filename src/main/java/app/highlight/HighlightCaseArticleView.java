/*
 * Builds a highlight section made of article rows. The constructor inflates the section layout and
 * keeps its ll_contents container. Each addArticleItem call inflates one row, shows or hides its
 * count and set icon according to showCount, wires the row's message area to the given click
 * listener, and appends the row. setPermissionIcon maps an exposure permission to its icon.
 * CaseArticleData carries counters for such a section and reports no type, no preferences and no
 * titles. Unlike the other views here, this is a plain class rather than a BaseLayout.
 */
package app.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.evrivex.HighlightHeaderListener;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class HighlightCaseArticleView {
    public final boolean showCount;
    public final CaseArticleListener listener;
    public final View rootView;
    public final LinearLayout contentLayout;


    public HighlightCaseArticleView(Context context, boolean showCount, HighlightHeaderListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.showCount = showCount;
        this.listener = listener;
        View layoutView = android.support.v4.media.session.a_2.c(context, R.layout.highlight_case_article_layout,
                null, false, "inflate(...)");
        this.rootView = layoutView;
        // checkNotNullExpressionValue fails fast if the layout has no ll_contents, so
        // contentLayout is always set after construction.
        View contents = layoutView.findViewById(R.id.ll_contents);
        Intrinsics.checkNotNullExpressionValue(contents, "findViewById(...)");
        contentLayout = (LinearLayout) contents;
    }

    /**
     * Only FRIENDS, MUTUAL and ALL have icons; any other constant throws
     * NoWhenBranchMatchedException. A null permission throws NullPointerException at the switch.
     * Each call also makes the view VISIBLE, so an icon hidden earlier shows again.
     */
    public static void setPermissionIcon(ImageView view, UserSettingPreference.ExposePermission permission) {
        int iconResId;
        switch (permission) {
            case FRIENDS:
                iconResId = R.drawable.ico_highlight_friend;
                break;
            case MUTUAL:
                iconResId = R.drawable.ico_highlight_private;
                break;
            case ALL:
                iconResId = R.drawable.ico_highlligt_all;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        view.setImageResource(iconResId);
        view.setVisibility(View.VISIBLE);
    }

    public final View addArticleItem(View.OnClickListener onClickListener) {
        // The row is inflated without a parent, so layout params on its XML root are not applied.
        // addView below gives it the container's default params.
        View itemView = LayoutInflater.from(this.rootView.getContext())
                .inflate(R.layout.highlight_case_article_item_layout, null, false);
        View messageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_message);
        TextView tvCount = (TextView) itemView.findViewById(R.id.tv_count);
        ImageView ivSetIcon = (ImageView) itemView.findViewById(R.id.iv_set_icon);
        View divider = itemView.findViewById(R.id.v_line);
        // showCount is fixed for the whole section, so every row in it shows or hides both the
        // count and the set icon together.
        if (showCount) {
            ivSetIcon.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.VISIBLE);
        } else {
            ivSetIcon.setVisibility(View.GONE);
            tvCount.setVisibility(View.GONE);
        }
        // Only the message area receives the click listener, not the whole row.
        messageLayout.setOnClickListener(onClickListener);
        // The divider is shown only on rows after the first. When the first item is added the
        // child count is 0, so v_line keeps its layout visibility. For the second item the count
        // is 1, so the line appears.
        int count = contentLayout.getChildCount();
        if (count > 0) {
            divider.setVisibility(View.VISIBLE);
        }
        contentLayout.addView(itemView);
        return itemView;
    }

    public interface CaseArticleListener {
        void onCaseClick();

        void onCaseEdit();

        void onCaseDelete();
    }

    /**
     * Plain holder of counts and flags for a case-article section. getType and getPreferences
     * return null, so any caller reading them gets null.
     */
    public static final class CaseArticleData implements HighlightItem {
        public boolean hasCount;
        public boolean hasLink;
        public boolean hasArticle;
        public int itemCount;
        public int maxCount;
        public boolean hasMore;

        @Override
        public final HighlightModel.Type getType() {
            return null;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            return null;
        }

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
            return false;
        }
    }
}
