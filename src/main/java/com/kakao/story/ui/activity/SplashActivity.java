/*
 * Applies a splash theme through a helper chosen by API level, then forwards a copy of the launch
 * intent, extras included, to StartActivity and finishes.
 */
package com.kakao.story.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import support.SplashScreenHelper;
import support.SplashScreenHelperApi31;

public final class SplashActivity extends Hilt_SplashActivity implements NoAutoPasscodeLockable {

    public static boolean shouldSkipPasscodeLock() {
        return onCreate$lambda$0();
    }

    private static final boolean onCreate$lambda$0() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SplashScreenHelper splashScreenHelper;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreenHelper = new SplashScreenHelperApi31(this);
        } else {
            splashScreenHelper = new SplashScreenHelper(this);
        }
        
        // Applied before super.onCreate, so the theme is in place when the window is created.
        splashScreenHelper.applyTheme();
        super.onCreate(savedInstanceState);
        
        splashScreenHelper.setCallback(() -> onCreate$lambda$0());

        Intent intent = getIntent();
        Intent startIntent = new Intent(intent);
        startIntent.setClass(this, StartActivity.class);
        
        // A launch carrying RESET_TASK_IF_NEEDED has all copied flags replaced by NEW_TASK alone;
        // other launches keep the original flags.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0) {
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        startActivity(startIntent);
        finish();
    }
}
