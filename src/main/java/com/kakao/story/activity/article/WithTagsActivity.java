/*
 * Shows the profiles tagged as "with" on an article and opens a profile when one is tapped.
 * onCreate builds WithTagsLayout, starts a WithTagsRequest whose results go straight to the
 * layout, and then registers this activity as the layout's click listener.
 */
package com.kakao.story.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.activity.BaseActivity;
import com.kakao.story.activity.ProfileHomeActivity;
import com.kakao.story.layout.article.WithTagsLayout;
import com.kakao.story.layout.article.WithTagsListener;
import com.kakao.story.model.WithTagsRequest;
import com.kakao.story.tracker.AnalyticsTracker;
import com.kakao.story.tracker.LikeTrackEvent;
import com.kakao.story.util.ActivityTransition;

public class WithTagsActivity extends BaseActivity implements WithTagsListener {

    private WithTagsRequest withTagsPresenter;
    private WithTagsLayout withTagsLayout;

	public static Intent createIntent(Context context, String articleId) {
		Intent i = new Intent(context, WithTagsActivity.class);
		i.putExtra("article_id", articleId);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return i;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        withTagsLayout = new WithTagsLayout(this );
        setContentView(withTagsLayout.getView());
        
        Intent intent = getIntent();
        String articleId = intent.getStringExtra("article_id");
        
        withTagsPresenter = new WithTagsRequest(articleId);
        withTagsPresenter.setListener(withTagsLayout);
        // Loading starts before the click listener is set, and both happen inside onCreate.
        withTagsPresenter.load();
        
        withTagsLayout.setListener(this);
	}

	@Override
	public final void onProfileClick(int profileId) {
        // The tap is recorded as LikeTrackEvent.TAP_WITH_TAG_LIST_PROFILE, and the profile then
        // opens with a forward transition.
        AnalyticsTracker.getInstance().track(LikeTrackEvent.TAP_WITH_TAG_LIST_PROFILE);
        startActivityWithTransition(ProfileHomeActivity.createIntent(this, profileId), ActivityTransition.FORWARD);
	}

}
