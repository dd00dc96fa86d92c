/*
 * Builds the personal-info highlight. HighlightInfoView inflates a LinearLayout and exposes the
 * binding's second layout as infoLayout. BiographyItemView is a row with a logo, a text and a bio
 * container. BiographyHighlight is the matching biography item: a list of BiographyItemData with
 * edit and info title strings and no preferences. Views and items share the HighlightListener
 * callbacks, which pass the clicked or edited item as an untyped Object. None of the views use the
 * event bus.
 */
package app.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import binding.BiographyItemBinding;
import app.ui.binding.LinearLayoutPairHolder;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.evrivex.HighlightItemClickListener;

import java.util.ArrayList;

import app.feed.ui.BaseLayout;
import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class HighlightInfoView extends BaseLayout<LinearLayoutPairHolder> {
    public final LinearLayout infoLayout;
    public final HighlightListener listener;

    public HighlightInfoView(Context context, HighlightItemClickListener itemClickListener) {
        View inflate = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.highlight_info_layout, null, false);
        // A null inflate result is reported as a NullPointerException naming rootView before the
        // LinearLayout cast is attempted.
        if (inflate == null) {
            throw new NullPointerException("rootView");
        }
        LinearLayout linearLayout = (LinearLayout) inflate;
        // Both holder slots receive the same inflated LinearLayout.
        super(context, new LinearLayoutPairHolder(linearLayout, linearLayout));
        listener = itemClickListener;
        LinearLayout linearLayout2 = getBinding().secondLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "llInfo");
        infoLayout = linearLayout2;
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

    public static final class BiographyItemView extends BaseLayout<BiographyItemBinding> {
        public final HighlightListener listener;
        public final ImageView logoView;
        public final TextView textView;
        public final LinearLayout bioLayout;

        /**
         * checkNotNullParameter throws immediately for a null context or listener and names the
         * offending parameter.
         */
        public BiographyItemView(Context context, HighlightListener itemListener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(itemListener, "listener");
            LayoutInflater inflater = LayoutInflater.from(context);
            Intrinsics.checkNotNullExpressionValue(inflater, "from(...)");
            View view = inflater.inflate(R.layout.highlight_biography_item_view, null, false);
            // Resolve the required child views; the first missing one is reported by its id.
            int missingId = R.id.iv_logo;
            ImageView logo = ViewBindings.findChildViewById(view, R.id.iv_logo);
            LinearLayout rootLayout;
            TextView text;
            // Unlike the other lookups, missingId switches to tv_text only after that lookup
            // fails, which still reports the right id. A missing logo reports iv_logo, and a
            // present logo with no text reports tv_text.
            bind: {
                if (logo != null) {
                    rootLayout = (LinearLayout) view;
                    text = (TextView) ViewBindings.findChildViewById(view, R.id.tv_text);
                    if (text != null) {
                        break bind;
                    }
                    missingId = R.id.tv_text;
                }
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The root LinearLayout fills two binding slots, and getBinding().bioLayout is read
            // from the binding below.
            super(context, new BiographyItemBinding(rootLayout, logo, rootLayout, text));
            listener = itemListener;
            ImageView ivLogo = getBinding().logoView;
            Intrinsics.checkNotNullExpressionValue(ivLogo, "ivLogo");
            this.logoView = ivLogo;
            TextView tvText = getBinding().textView;
            Intrinsics.checkNotNullExpressionValue(tvText, "tvText");
            this.textView = tvText;
            LinearLayout llBio = getBinding().bioLayout;
            Intrinsics.checkNotNullExpressionValue(llBio, "llBio");
            bioLayout = llBio;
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

    /**
     * Item callbacks shared by the info views. The item arrives as Object, so receivers must cast
     * it themselves.
     */
    public interface HighlightListener {
        void onItemClick(Object item);

        void onItemEdit(Object item);
    }

    public static final class BiographyHighlight implements HighlightItem {
        /**
         * The list is final and starts empty; callers fill this same instance rather than
         * replacing it.
         */
        public final ArrayList<BiographyItemData> items = new ArrayList<>();

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.biography;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            // No exposure permission, unlike the business-info item (ALL) and the date-search item
            // (MUTUAL).
            return null;
        }

        @Override
        public final int getSetTitleRes(boolean isMine) {
            return R.string.title_for_my_edit;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return R.string.title_for_my_info;
        }

        @Override
        public final boolean isCollapsible() {
            return false;
        }

        /**
         * Mutable fields with no constructor: every field starts as null or false until set.
         */
        public static final class BiographyItemData {
            public HighlightModel.BiographyItemModel.Type type;
            public String content;
            public String title;
            public Object media;
            public boolean hasMore;
        }
    }
}
