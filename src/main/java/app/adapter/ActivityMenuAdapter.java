/*
 * Renders each item of the base adapter's inflated menu as a bottom-sheet row. A row shows the
 * title, an optional description, an optional icon and, for the share-level item only, a
 * permission label. Rows are looked up by position. permissionLabel must be set before the list
 * draws for that label to show.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityMenuAdapter extends MenuBaseAdapter {
    public boolean hasSubtitle = false;
    /**
     * Text shown on the share-level item. Null leaves that label empty.
     */
    public String permissionLabel;

    public ActivityMenuAdapter() {
        super();
    }

    public ActivityMenuAdapter(Context context, int menuId) {
        super(context, menuId);
    }

    @Override  // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        View view2;
        Context context = this.context;
        // A recycled row is reused as it is. Each view is set again below, so no state from the
        // row's previous item survives.
        if (view == null) {
            view2 = View.inflate(context, R.layout.feed_activity_item_menu_item, null);
        } else {
            view2 = view;
        }

        MenuItem menuItem = this.menu.getItem(position);
        CharSequence title = menuItem.getTitle();
        CharSequence contentDescription = menuItem.getTitleCondensed();
        ((TextView) view2.findViewById(android.R.id.text1)).setText(title);
        TextView tvDescription = (TextView) view2.findViewById(R.id.tv_description);
        // The condensed title doubles as a description and shows only when it is non-empty and
        // differs from the title. For example, title "Edit" with condensed title "Edit" hides the
        // description line.
        if (!TextUtils.isEmpty(contentDescription) && !Intrinsics.areEqual(title, contentDescription)) {
            tvDescription.setText(menuItem.getTitleCondensed());
            tvDescription.setVisibility(View.VISIBLE);
            // Screen readers get the title, then the button suffix, then the description when
            // there is one.
            view2.setContentDescription(title + context.getString(R.string.ko_talkback_description_button) + " " + menuItem.getTitleCondensed());
        } else {
            tvDescription.setVisibility(View.GONE);
            view2.setContentDescription(title + context.getString(R.string.ko_talkback_description_button));
        }

        ImageView ivIcon = (ImageView) view2.findViewById(R.id.iv_icon);
        Drawable icon = menuItem.getIcon();
        if (icon == null) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(icon);
        }

        View newView = view2.findViewById(R.id.iv_new_badge);
        // The new badge is hidden for every item.
        newView.setVisibility(View.GONE);
        if (context != null) {
            // Height is forced to wrap content, with a minimum taken from the bottom sheet
            // dimension. A row can grow for a long description but never becomes shorter than that
            // minimum.
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view2.setLayoutParams(layoutParams);
            view2.setMinimumHeight(context.getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height));
        }

        TextView tvPermissionTitle = (TextView) view2.findViewById(R.id.tv_permission_title);
        if (menuItem.getItemId() == R.id.edit_share_level) {
            tvPermissionTitle.setVisibility(View.VISIBLE);
            tvPermissionTitle.setText(permissionLabel);
        } else {
            tvPermissionTitle.setVisibility(View.GONE);
        }

        return view2;
    }
}
