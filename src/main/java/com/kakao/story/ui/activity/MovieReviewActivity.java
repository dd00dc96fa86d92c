/*
 * Previews a recorded video full screen, with paths taken from intent extras, and lets the user
 * retake or post it. Back handling goes to MovieReviewLayout. Retake restarts CamcorderActivity
 * and closes this screen, while posting opens WriteArticleActivity as an mp4 with the chosen
 * visibility.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.kakao.story.ui.layout.MovieReviewLayout;
import com.kakao.story.util.ActivityTransition;

public class MovieReviewActivity extends BaseActivity implements MovieReviewLayout.MovieReviewListener {
	private MovieReviewLayout reviewLayout;
	private String videoPath;
	/**
	 * Only forwarded when posting and never shown by the layout here.
	 */
	private String thumbnailPath;

	public static Intent createIntent(Context context, String videoPath, String thumbnailPath) {
		Intent intent = new Intent(context, MovieReviewActivity.class);
		intent.putExtra("video_path", videoPath).putExtra("thumbnail_path", thumbnailPath);
		return intent;
	}
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoPath = getIntent().getStringExtra("video_path");
		thumbnailPath = getIntent().getStringExtra("thumbnail_path");
		// layout
		reviewLayout = new MovieReviewLayout(this);
		reviewLayout.setListener(this);
		reviewLayout.setVideoPath(videoPath);

		setContentView(reviewLayout.getView());
	}

	/**
	 * super is never called, so the layout alone decides whether back closes the screen.
	 */
	@Override public void onBackPressed() {
		reviewLayout.handleBack();
	}

	@Override public void finish() {
		// The exit transition is applied after super.finish, on every path that finishes,
		// including retake.
		super.finish();
		ActivityTransition.DEFAULT.applyExit(this);
	}

	@Override public final void onRetakeRequested() {
		startActivity(new Intent(this, CamcorderActivity.class));
		finish();
	}

	/**
	 * Starts the writer without finishing, so this preview stays on the back stack.
	 */
	@Override public final void onPostRequested(int visibility) {
		Intent intent = WriteArticleActivity.createIntent(MovieReviewActivity.this, videoPath, thumbnailPath, "video/mp4", visibility);
		startActivity(intent);
	}
}
