/*
 * Builds the profile highlight view for a biography section and the row views for its entries.
 * HighlightBiographyLayout and BiographyItemView each build their binding in a static helper
 * called inside super(), then keep the bound child views in final fields next to a listener from
 * the host. BiographyHighlight is the HighlightItem model. It holds a list of BiographyItem
 * entries, yet reports no content and a null visibility, and it returns the same title and
 * description resources whatever the ownership flag.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.evrivex.BiographyHighlightHost;

import views.ViewFinder;

import binding.BiographyItemBinding;
import ie.HighlightBiographyBinding;

import ih.HighlightItem;

import java.util.ArrayList;

public final class HighlightBiographyLayout extends BaseLayout<HighlightBiographyBinding> {
    public final BiographyListener listener;
    public final LinearLayout infoLayout;

    /**
     * Both callbacks receive the entry typed only as Object, so the interface fixes no entry type.
     */
    public interface BiographyListener {
        void onItemClick(Object item);
        void onItemLongClick(Object item);
    }

    public static final class BiographyHighlight implements HighlightItem {

        /**
         * Has no constructor, so every field starts null or false until assigned.
         */
        public static final class BiographyItem {
            public HighlightModel.BiographyItemModel.Type type;
            public String text;
            public String url;
            public Object data;
            public boolean selected;
        }

        /**
         * The reference is final, so entries are changed inside this one list rather than by
         * swapping in a new list.
         */
        public final ArrayList<BiographyItem> items = new ArrayList<>();

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.biography;
        }

        @Override
        public final int getTitleResId(boolean isOwner) {
            return R.string.title_for_my_edit;
        }

        @Override
        public final int getDescriptionResId(boolean isOwner) {
            return R.string.title_for_my_info;
        }

        @Override
        public final void refresh() {

        }

        /**
         * Returns false whatever the items list holds, so adding entries does not make this
         * highlight report content.
         */
        @Override
        public final boolean hasContent() {
            return false;
        }

        @Override
        public final Preferences.OpenOption getVisibility() {
            return null;
        }
    }

    public static final class BiographyItemView extends BaseLayout<BiographyItemBinding> {
        public final TextView textView;
        public final BiographyListener listener;
        public final LinearLayout bioLayout;
        public final ImageView logoView;

        public BiographyItemView(Context context, BiographyListener listener) {
            // inflateBinding has to be static because no instance method may run before super()
            // returns; the binding it builds goes straight to BaseLayout.
            super(context, inflateBinding(context));
            this.listener = listener;
            this.logoView = getBinding().ivLogo;
            this.textView = getBinding().tvText;
            this.bioLayout = getBinding().llBio;
        }

        // Inflates the item layout and binds its required child views.
        private static BiographyItemBinding inflateBinding(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.highlight_biography_item_view, null, false);
            // missingId holds the id looked up last, so when the labelled block falls through, the
            // exception names the first absent child. For example, a layout with iv_logo but no
            // tv_text reports tv_text.
            int missingId = R.id.iv_logo;
            ImageView logo = (ImageView) ViewFinder.findChildView(R.id.iv_logo, view);
            LinearLayout layout;
            TextView text;
            found: {
                if (logo != null) {
                    // The root itself is cast to LinearLayout and is passed both as the binding
                    // root and as llBio, so bioLayout is the root view.
                    layout = (LinearLayout) view;
                    text = (TextView) ViewFinder.findChildView(R.id.tv_text, view);
                    if (text != null) {
                        break found;
                    }
                    missingId = R.id.tv_text;
                }
                // getResourceName returns the full package:type/entry name, so the message points
                // at the exact id.
                String resourceName = view.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            return new BiographyItemBinding(layout, logo, layout, text);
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

    public HighlightBiographyLayout(Context context, BiographyHighlightHost biographyHighlightHost) {
        super(context, inflateBinding(context));
        // This assignment compiles only because BiographyHighlightHost is a BiographyListener; the
        // host becomes this layout's listener.
        this.listener = biographyHighlightHost;
        this.infoLayout = getBinding().llInfo;
    }

    // Inflates the layout; its root is also the info container.
    private static HighlightBiographyBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.highlight_info_layout, null, false);
        // Stops here with "rootView" instead of going on to build a binding around a null root.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // As in the item view, the root doubles as llInfo, so infoLayout is the root container.
        LinearLayout layout = (LinearLayout) view;
        return new HighlightBiographyBinding(layout, layout);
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
