/*
 * Shows a status block made of an icon and a description text, along with the StatusObjectsItem
 * that describes it as a highlight section. The constructor inflates the binding, which first
 * checks that both children exist, then takes the description from the binding and looks the icon
 * up again by ID in the root view.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.Preferences;
import com.kakao.story.ui.layout.BaseLayout;

import binding.HighlightStatusObjectsBinding;

import items.HighlightItem;

public final class HighlightStatusObjectsLayout extends BaseLayout<HighlightStatusObjectsBinding> {

    public final TextView description;
    public final View icon;

    /**
     * Section of type status_objects whose title is always the status-message string; text and obj
     * are plain mutable fields.
     */
    public static final class StatusObjectsItem implements HighlightItem {

        public String text;
        public Object obj;

        @Override
        public int getTitleResId(final boolean isMyStory) {
            return R.string.title_for_status_message;
        }

        @Override
        public int getActionTextResId(final boolean isMyStory) {
            // The edit action text is given only for the user's own story; otherwise 0 stands for
            // no resource.
            return isMyStory ? R.string.title_for_my_edit : 0;
        }

        @Override
        public HighlightModel.Type getType() {
            return HighlightModel.Type.status_objects;
        }

        @Override
        public Preferences.OpenOption getOpenOption() {
            return null;
        }

        @Override
        public boolean isNew() {
            return false;
        }

        @Override
        public void clear() {
        }
    }

    public HighlightStatusObjectsLayout(final Context context) {
        super(context, inflateBinding(context));

        TextView textView = getBinding().tvStatusDescription;
        description = textView;

        // The binding built here holds only the root and the description, so the icon is found by
        // ID instead.
        View view = getView().findViewById(R.id.iv_ico);
        icon = view;
    }

    // Inflates the layout and binds its views, failing when a required child is missing
    private static HighlightStatusObjectsBinding inflateBinding(final Context context) {
        View view = j_2.f("context", context, context, "layoutInflater", R.layout.highlight_status_objects_layout, null,
                false);
        // missingId starts at the icon and moves to the description only after the icon is found,
        // so the exception names the first absent view.
        int missingId = R.id.iv_ico;
        if ((ImageView) a2.a_2.S(R.id.iv_ico, view) != null) {
            LinearLayout layout = (LinearLayout) view;
            TextView descriptionView = (TextView) a2.a_2.S(R.id.tv_status_description, view);
            if (descriptionView != null) {
                return new HighlightStatusObjectsBinding(layout, descriptionView);
            }
            missingId = R.id.tv_status_description;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Has no observer and no event bus subscriptions, so register and unregister do nothing.
     */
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
}
