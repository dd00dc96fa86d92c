/*
 * A button whose label follows the Permission value given as its tag: setTag stores the permission
 * and sets the matching string resource as text.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;

public class WriteArticlePermissionButton extends Button {
    private ActivityModel.Permission permission;

    public WriteArticlePermissionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WriteArticlePermissionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags of other types are still stored by the base view but leave the permission and label
        // unchanged.
        if (tag instanceof ActivityModel.Permission) {
            this.permission = (ActivityModel.Permission) tag;
            this.setText(this.getTextResourceId());
        }
    }

    public int getTextResourceId() {
        int textRes;
        // A Permission tag must be set before calling this, since the switch reads the stored
        // field.
        switch (this.permission) {
            case ME:
                textRes = R.string.permission_private;
                break;
            case FRIEND_ONLY:
                textRes = R.string.permission_friends;
                break;
            // Any permission other than ME and FRIEND_ONLY shows the public label.
            default:
                textRes = R.string.permission_public;
                break;
        }
        return textRes;
    }
}
