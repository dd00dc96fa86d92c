/*
 * Shows the name usage guide in a web view and loads it as soon as onCreate runs.
 */
package com.kakao.story.ui.activity.setting;

import app.endpoints.EntryPoints;

import android.os.Bundle;

import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.NameUsageGuide)
public final class NamingGuideDetailActivity extends BaseWebViewActivity {
    @Override
    public void loadUrl() {
        // The URL joins the "name_guide" path on the "api.example" entry point with the parameters
        // from makeBaseQueryStringBuilder, placed after a "?".
        getWvWeb().loadUrl(EntryPoints.url("api.example", EntryPoints.buildPath(null, "name_guide")) + "?"
                + makeBaseQueryStringBuilder().params.toQueryString());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadUrl();
    }
}
