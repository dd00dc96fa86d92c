/*
 * Shows a photo viewer full screen with shared-element transitions. The viewer is built lazily
 * from the intent extras and supplies the content view, the caption view and the menu setup.
 * Across recreation, the viewer's photo and info models go into ObjectRegistry on save, and
 * onCreate copies the returned keys back into the intent before the viewer is first built.
 */
package com.kakao.story.ui.photofullview;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;

import androidx.appcompat.widget.s0_2;

import activity.media.PhotoViewerActivity;
import activity.media.PhotoViewerBaseActivity;

import com.kakao.story.R;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;

import java.util.List;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

@PageCodeTag(LogPageType.ViewBigImage)
public final class PhotoFullViewActivity extends ToolbarFragmentActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Built on the first getViewer call, reading the intent extras at that moment, so anything put
     * into the intent before then reaches the viewer.
     */
    public final Lazy viewerLazy = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            PhotoFullViewActivity activity = PhotoFullViewActivity.this;
            return new PhotoViewerActivity(activity, activity.getIntent().getExtras());
        }
    });

    public final PhotoViewerActivity getViewer() {
        return (PhotoViewerActivity)viewerLazy.getValue();
    }

    @Override
    public final boolean useOverlayToolbar() {
        return true;
    }

    @Override
    public final void finishAfterTransition() {
        // The shared-element return runs only if the viewer still shows the image it was entered
        // with. Entering at index 3 and swiping to 5 gives a plain finish instead. Without the
        // extra, the index defaults to 0.
        int enteredImageIndex = getIntent().getIntExtra("extra_image_index", DEFAULT_INDEX);
        if (enteredImageIndex == this.getViewer().imageIndex) {
            super.finishAfterTransition();
        } else {
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this setup comes before
        // super.onCreate and setContentView.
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
        // The enter transition stays postponed here, and the posted s0_2 task runs on this thread
        // after 500 ms.
        new Handler().postDelayed(new s0_2(25, this), 500l);

        // The restored keys must be in the intent before setContentView below calls getViewer,
        // which builds the viewer and reads the extras at that point.
        if (savedInstanceState != null) {
            String info = savedInstanceState.getString("extra_share_info");
            String photoModel = savedInstanceState.getString("KEY_PHOTO_MODEL");

            Intent intent = this.getIntent();
            if (intent != null) {
                intent.putExtra("extra_share_info", info);
            }
            intent = this.getIntent();
            if (intent != null) {
                intent.putExtra("KEY_PHOTO_MODEL", photoModel);
            }
        }

        this.setContentView(getViewer().getView());
        applyViewerSystemBarInsets(getToolbar(), getViewer().getCaptionView());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        PhotoViewerBaseActivity viewer = getViewer();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_fullview_activity, menu);
        // setupMenu gets the menu after inflation, so the photo_fullview_activity items already
        // exist when the viewer receives it.
        viewer.setupMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        PhotoViewerActivity viewer = this.getViewer();
        List infoModels = viewer.getInfoModels();
        // Only registry keys are saved, not the lists themselves, and onCreate copies them back
        // into the intent under the same two names. A null photoModels throws here.
        String share_info = ObjectRegistry.putSoft(infoModels);
        List<PhotoModel> photo_model = viewer.photoModels;
        if (photo_model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("photoModels");
            throw null;
        }
        String photo_model_string = ObjectRegistry.putSoft(photo_model);
        outState.putString("extra_share_info", share_info);
        outState.putString("KEY_PHOTO_MODEL", photo_model_string);
    }
}
