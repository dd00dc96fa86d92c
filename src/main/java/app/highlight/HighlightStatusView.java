/*
 * Inflates the status-message highlight section, binding its description text and its icon, and
 * defines the HighlightItem for status objects. The section title is the status message string,
 * with an edit title only on one's own profile. The item has no exposure permission and is not
 * collapsible. The event-bus hooks do nothing.
 */
package app.highlight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.HighlightModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.ui.binding.LinearTextHolder;
import kotlin.jvm.internal.Intrinsics;
import app.util.CommonUtilsKt;
import app.feed.ui.BaseLayout;

public final class HighlightStatusView extends BaseLayout<LinearTextHolder> {
    public final View icon;
    public final TextView tvStatusDescription;

    public HighlightStatusView(Context mContext) {
        super(mContext, createBinding(mContext));
        TextView textView = getBinding().textView;
        Intrinsics.checkNotNullExpressionValue(textView, "tvStatusDescription");
        this.tvStatusDescription = textView;
        // The binding does not keep the icon, so it is looked up again on the root view.
        View iconView = getView().findViewById(R.id.iv_ico);
        Intrinsics.checkNotNullExpressionValue(iconView, "findViewById(...)");
        this.icon = iconView;
    }

    private static LinearTextHolder createBinding(Context context) {
        View v = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.highlight_status_objects_layout, null, false);
        int id = R.id.iv_ico;
        // Checks iv_ico first, then tv_status_description; id moves to the description id only
        // after the icon passes, so the exception names the first missing child.
        if (((ImageView) ViewBindings.findChildViewById(v, id)) != null) {
            LinearLayout linearLayout = (LinearLayout) v;
            int descriptionId = R.id.tv_status_description;
            TextView textView = ViewBindings.findChildViewById(v, descriptionId);
            if (textView != null) {
                return new LinearTextHolder(linearLayout, textView);
            }
            id = descriptionId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    public static final class StatusObjectsItem implements HighlightItem {
        /**
         * Both fields are mutable and start null.
         */
        public String label;
        public Object data;

        @Override
        public final HighlightModel.Type getType() {
            return HighlightModel.Type.status_objects;
        }

        @Override
        public final UserSettingPreference.ExposePermission getPreferences() {
            return null;
        }

        @Override
        public final int getSetTitleRes(boolean isMine) {
            // Returns 0, meaning no resource, when isMine is false.
            return isMine ? R.string.title_for_my_edit : 0;
        }

        @Override
        public final int getTitleRes(boolean isMine) {
            return R.string.title_for_status_message;
        }

        @Override
        public final boolean isCollapsible() {
            return false;
        }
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
