/*
 * Photo print page. The web view is hidden at first while its client handles loading, and the page
 * loads with the common query parameters and headers.
 */
package com.kakao.story.activity;

import android.os.Bundle;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.util.ApiParams;
import com.kakao.story.web.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public class PhotoPrintWebViewActivity extends BaseWebViewActivity {

  View loadingView;

  boolean firstLoad = true;

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(R.string.title_for_photoprint_all);

    loadingView = findViewById(R.id.ll_loading);
    webView.setVisibility(View.GONE);
    webView.setWebViewClient(new PhotoPrintWebViewClient(this));

    Map<String, String> headers = new HashMap<String, String>();
    // Flattens the header pairs into a map. A later header with the same name would overwrite an
    // earlier one.
    for (HttpHeader header : getCommonHeaders()) {
      headers.put(header.first, header.second);
    }

    ApiParams params = getCommonParams();
    // The relative path plus query string is turned into the full URL by UrlBuilder.
    String url = "/print_apps.html?" + params.build().toQueryString();
    url = UrlBuilder.build(url);

    webView.loadUrl(url, headers);
  }
}
