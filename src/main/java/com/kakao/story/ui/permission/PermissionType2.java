package com.kakao.story.ui.permission;

import android.os.Build;

/**
 * The permission groups the app asks for, each with the Android permissions it stands for on the
 * running version. Types travel between screens as ordinals (see PermissionActivity.createIntent).
 */
public enum PermissionType2 {
    CAMERA,
    RECORD_AUDIO,
    LOCATION,
    READ_MEDIA,
    READ_PHONE,
    NOTIFICATIONS;

    public static final Companion Companion = new Companion();

    /**
     * The permissions of this group on this Android version; empty when the version needs none.
     */
    public String[] getValues() {
        switch (this) {
            case CAMERA:
                return new String[]{"android.permission.CAMERA"};
            case RECORD_AUDIO:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case LOCATION:
                return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            case READ_MEDIA:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
                }
                return new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
            case READ_PHONE:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case NOTIFICATIONS:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.POST_NOTIFICATIONS"} : new String[0];
            default:
                return new String[0];
        }
    }

    /**
     * The groups the account needs: once they are granted the account is set up again and the
     * start screen runs anew.
     */
    public static PermissionType2[] required() {
        return new PermissionType2[]{READ_PHONE};
    }

    public static final class Companion {
        private Companion() {
        }

        public PermissionType2[] required() {
            return PermissionType2.required();
        }
    }
}
