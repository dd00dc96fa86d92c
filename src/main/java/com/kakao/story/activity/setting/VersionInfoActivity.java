/*
 * Shows version information in a VersionInfoLayout, starts a VersionInfoRequest whose result goes
 * to a VersionInfoResponseListener holding this activity, and handles the layout's two click
 * callbacks. The update click opens the intent built by AppUtils, and the version click shows
 * local build details in a titled alert.
 */
package com.kakao.story.activity.setting;

import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.activity.BaseActivity;
import com.kakao.story.api.VersionInfoRequest;
import com.kakao.story.application.GlobalApplication;
import com.kakao.story.layout.AlertDialogHelper;
import com.kakao.story.layout.setting.VersionInfoLayout;
import com.kakao.story.layout.setting.VersionInfoLayoutListener;
import com.kakao.story.util.AppUtils;

public class VersionInfoActivity extends BaseActivity implements VersionInfoLayoutListener {
    VersionInfoLayout versionLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.versionLayout = new VersionInfoLayout(this);
        this.versionLayout.setListener(this);
        this.setContentView(this.versionLayout.getView());

        VersionInfoRequest versionReq = new VersionInfoRequest();
        versionReq.execute(new VersionInfoResponseListener(this));
    }

    @Override
    public final void onUpdateClicked() {
        startActivity(AppUtils.createUpdateIntent());
    }

    @Override
    public final void onVersionClicked() {
        // The name and code come from the application singleton, while the hash comes from a
        // string resource.
        String versionName = GlobalApplication.getInstance().getVersionName();
        int versionCode = GlobalApplication.getInstance().getVersionCode();
        String hash = this.getString(R.string.hash);
        // Joins name, numeric code and hash; for example name 2.1, code 45 and hash abc give "2.1
        // (45) - abc".
        String version = String.format("%s (%d) - %s", versionName, versionCode, hash);
        AlertDialogHelper.showTitledAlert(this.getString(R.string.current_version), version, null);
    }
}
