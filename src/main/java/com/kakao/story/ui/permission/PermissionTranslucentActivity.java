/*
 * Requests the screen's permissions on creation when there are any, then hides the trailing layout
 * and lets the status bar overlay the content.
 */
package com.kakao.story.ui.permission;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.binding.MultiViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionTranslucentActivity extends PermissionActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This is a non-empty check: length 2 gives (0 ^ 1) = 1, so the request is made; length 0
        // gives (1 ^ 1) = 0, so no request is made.
        boolean hasPermissions = ((getPermissions().length == 0 ? 1 : 0) ^ 1) != 0;
        if (hasPermissions) {
            requestPermissions(getPermissions());
        }
        MultiViewHolder binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RelativeLayout) binding.trailingLayout).setVisibility(View.GONE);
        setStatusBarOverlay(true);
    }

    public static final int PERMISSION_REQUEST_CODE = 0;
}
