/*
 * Opens the upgrade intent from AppUtils and finishes at once, so this screen only passes the user
 * along.
 */
package com.kakao.story.activity;

import android.app.Activity;
import android.os.Bundle;

import com.kakao.story.util.AppUtils;

public class UpgradeRedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(AppUtils.getUpgradeIntent());
        this.finish();
    }

}
