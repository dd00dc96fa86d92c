/*
 * Expands or collapses a permission's detail text when it is tapped and flips the toggle icon's
 * selected state. For the media and phone permissions it also rewrites the label's accessibility
 * description to say open or close together with the permission's name. The detail view and the
 * icon are each optional, and the label is touched only when the icon is present.
 */
package permission;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.permission.PermissionActivity;
import com.kakao.story.ui.permission.PermissionType2;

import text.StringFormatter;

public final class PermissionToggleListener implements View.OnClickListener {
    public final TextView detailView;
    public final ImageView toggleIcon;
    public final PermissionType2 permissionType;
    public final LinearLayout labelView;
    public final PermissionActivity activity;

    public PermissionToggleListener(TextView detailView, ImageView toggleIcon, PermissionType2 permissionType, LinearLayout labelView, PermissionActivity permissionActivity) {
        this.detailView = detailView;
        this.toggleIcon = toggleIcon;
        this.permissionType = permissionType;
        this.labelView = labelView;
        this.activity = permissionActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionType2 permissionType = this.permissionType;
        PermissionActivity permissionActivity = this.activity;
        View view2 = this.detailView;
        if (view2 != null) {
            // Any visibility other than GONE, including INVISIBLE, becomes GONE.
            view2.setVisibility(view2.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }
        ImageView imageView = this.toggleIcon;
        if (imageView != null) {
            imageView.setSelected(!imageView.isSelected());
            int i;
            // The selected state after the flip picks the wording: selected reads as open,
            // unselected as close.
            if (imageView.isSelected()) {
                i = R.string.ko_talkback_description_desc_open;
            } else {
                i = R.string.ko_talkback_description_desc_close;
            }
            PermissionType2 readMedia = PermissionType2.READ_MEDIA;
            View view3 = this.labelView;
            // Only these two types get a description; for any other type the label's description
            // is left as it was.
            if (permissionType == readMedia) {
                StringFormatter stringFormatterD = StringFormatter.from(permissionActivity.getResources(), i);
                // Fills the name placeholder of the open or close string with the storage
                // permission title.
                stringFormatterD.put(permissionActivity.getString(R.string.permission_storage_title), "name");
                view3.setContentDescription(stringFormatterD.format());
            } else if (permissionType == PermissionType2.READ_PHONE) {
                StringFormatter stringFormatterD2 = StringFormatter.from(permissionActivity.getResources(), i);
                // Same as above, using the phone permission title as the name.
                stringFormatterD2.put(permissionActivity.getString(R.string.permission_phone_title), "name");
                view3.setContentDescription(stringFormatterD2.format());
            }
        }
    }
}
