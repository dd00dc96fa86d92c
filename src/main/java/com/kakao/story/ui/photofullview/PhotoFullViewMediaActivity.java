/*
 * Shows a comment photo full screen with the same window transition setup as the photo viewer
 * screen. It builds its CommentPhotoPresenter eagerly in onCreate and saves nothing across
 * recreation. The presenter supplies the content view, the caption view that gets system bar
 * insets, and the menu setup.
 */
package com.kakao.story.ui.photofullview;

import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;

import activity.media.CommentPhotoPresenter;
import activity.media.PhotoViewerBaseActivity;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

@PageCodeTag(LogPageType.ViewBigImage)
public class PhotoFullViewMediaActivity extends ToolbarFragmentActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned in onCreate and read by onCreateOptionsMenu, so it is null until onCreate has run.
     */
    public CommentPhotoPresenter viewer;

    @Override
    public final boolean useOverlayToolbar() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features cannot be requested once
        // content has been added.
        this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        this.getWindow().setAllowEnterTransitionOverlap(true);
        this.getWindow().setSharedElementsUseOverlay(true);
        Transition enterTransition = TransitionInflater.from(this).inflateTransition(R.transition.fullview_transition);
        this.getWindow().setSharedElementEnterTransition(enterTransition);
        Transition returnTransition = TransitionInflater.from(this).inflateTransition(R.transition.fullview_transition);
        this.getWindow().setSharedElementExitTransition(returnTransition);

        super.onCreate(savedInstanceState);

        enableEdgeToEdgeViewer();
        supportPostponeEnterTransition();

        // Built after the postpone call, from the intent extras as they are at creation time.
        viewer = new CommentPhotoPresenter(this, this.getIntent().getExtras());
        this.setContentView(viewer.getView());
        applyViewerSystemBarInsets(getToolbar(), viewer.getCaptionView());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        PhotoViewerBaseActivity viewer = this.viewer;
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.photo_fullview_activity, menu);
        // The menu is inflated first, so setupMenu receives it with its items already in place.
        viewer.setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }
}
