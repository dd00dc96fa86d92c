/*
 * Opens the app's market listing through IntentUtils.marketIntentForApp and finishes at once,
 * showing no UI of its own.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.IntentUtils;

@PageCodeTag(LogPageType.SubscribeSugPost)
public class UpgradeRedirectActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    startActivity(IntentUtils.marketIntentForApp());
    finish();
  }
}
