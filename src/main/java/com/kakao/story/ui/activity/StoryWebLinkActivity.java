package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import com.kakao.story.constants.IntentExtras;
import com.kakao.story.constants.StoryConstants;

public class StoryWebLinkActivity extends Activity {
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = null;

		if(this.getIntent() != null && this.getIntent().getDataString() != null)
			url = this.getIntent().getDataString().replace(StoryConstants.SCHEME_PREFIX, "");

		// external urls must begin with a proper scheme; prepend http:// when it is missing
		if (url != null && !url.matches("^(http|https|Http|Https|rtsp|Rtsp):\\/\\/.+")) {
			url = "http://" + url;
		}

		Bundle headers = new Bundle();
		headers.putString(IntentExtras.EXTRA_REFERER, "http://story.example");

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// With no incoming data, the view intent is sent without a URI.
		if (url != null) {
			intent.setData(Uri.parse(url));
		}
		intent.putExtra(Browser.EXTRA_HEADERS, headers);
		startActivity(intent);
		finish();
	}
}
