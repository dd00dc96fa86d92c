/*
 * Opens the category selection screen for an interestcategory link, with the main tab screen
 * beneath it when clearHistory is set. Other hosts give null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.category.SelectCategoryActivity;

import intentstack.IntentStackBuilder;

public class InterestCategoryRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        if (!"interestcategory".equals(uri.getHost())) {
            return null;
        }
        IntentStackBuilder tasks = new IntentStackBuilder(10);
        if (clearHistory) {
            tasks.add(MainTabFragmentActivity.getIntent(context));
        }
        Intent intent = new Intent(context, SelectCategoryActivity.class);
        // This extra is always false on this path, and neither the path nor the query of the URI
        // is read.
        intent.putExtra("from_login", false);
        tasks.add(intent);

        return tasks.build();
    }
}
