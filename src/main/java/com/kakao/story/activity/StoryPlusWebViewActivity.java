/*
 * Loads a web page inside the app's WebView, sending the app's common headers and query
 * parameters. The WebView starts hidden, and a StoryPlusWebViewClient that is given this activity
 * handles its page events. Boolean flags on the instance decide whether onResume asks the page to
 * update its list through JavaScript and whether onPause broadcasts a friend list refresh.
 */
package com.kakao.story.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.api.StoryPlusRequest;
import com.kakao.story.net.UrlBuilder;

import java.util.HashMap;

public class StoryPlusWebViewActivity extends BaseWebViewActivity {
    View loadingView;
    boolean needsPageLoad = true;
    boolean needsListRefresh = false;
    boolean shouldRefreshFriends = false;

    void requestStoryPlus() {
        this.dialogHelper.showProgress(R.string.message_for_waiting_dialog, false);
        // The request result goes to StoryPlusRequestListener, which is handed this activity.
        new StoryPlusRequest().request(new StoryPlusRequestListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.title_for_storyplus_all);
        this.loadingView = this.findViewById(R.id.ll_loading);
        this.webView.setVisibility(View.GONE);
        this.webView.setWebViewClient(new StoryPlusWebViewClient(this));
        loadStoryPlusPage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsListRefresh) {
            this.webView.loadUrl("javascript:updateList()");
        }
    }

    @Override
    protected void onPause() {
        if (shouldRefreshFriends) {
            this.broadcastManager.sendBroadcast(new Intent("NOTIFICATION_FRIEND_LIST_NEED_REFRESH"));
        }
        super.onPause();
    }

    final void loadStoryPlusPage() {
        HashMap<String, String> map = new HashMap<String, String>();

        // Each common header becomes an entry in the map passed with loadUrl, so the page request
        // carries the same headers.
        for (HttpHeader header : getCommonHeaders()) {
            map.put(header.first, header.second);
        }
        // The common parameters are encoded into the query string, giving
        // /story_plus.html?<encoded params>, which UrlBuilder turns into the full web url.
        final String params = getCommonParams().build().encode();
        String path = "/story_plus.html?" + params;
        String url = UrlBuilder.buildWebUrl(path);
        this.webView.loadUrl(url, map);
    }
}
