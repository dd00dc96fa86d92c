/*
 * Full-screen viewer for one image that can open with a shared-element transition. onCreate sets
 * up the window transition features, binds the photo view and loading progress into a
 * ProfileImageViewer, and stores the image type, share-view name and requested size on it. setData
 * then loads the media_uri image with options chosen by type, and when a share-view name was
 * given, the end of the enter transition starts a download of the full-size image. A result for
 * request 1212 with RESULT_OK closes the viewer.
 */
package com.kakao.story.ui.activity.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryPhotoRoundImageView;
import com.kakao.story.util.StringUtils;

import app.ui.binding.PhotoLoadingBinding;
import app.common.AppConfig;
import app.feed3.ImageViewListener;
import app.feed3.ProfileHeaderImageListener;
import app.feed3.ProfileImageViewer;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

@PageCodeTag(LogPageType.MyPublicMain)
public class ImageViewerActivity extends BaseControllerActivity {
    private ProfileImageViewer layout;

    /**
     * imageType travels under the my_profile key, and onCreate falls back to NORMAL when it is
     * absent. This builder does not set the share-view name or size extras that onCreate reads, so
     * they come in as null and 0 unless a caller adds them.
     */
    public static Intent getIntent(final Context context, final String mediaUri,
                                   final String mediaFullSizeUri, final ImageType imageType) {
        return new Intent(context, ImageViewerActivity.class)
                .putExtra("media_uri", mediaUri)
                .putExtra("media_full_size_uri", mediaFullSizeUri)
                .putExtra("my_profile", imageType)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * mutate gives this activity its own drawable state, so setting alpha to 0 makes only this
     * action bar transparent and not every other user of that resource.
     */
    private void initActionBar() {
        Drawable drawable = getResources().getDrawable(R.drawable.actionbar_background_line).mutate();
        drawable.setAlpha(0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(drawable);
            getSupportActionBar().setTitle("");
        }
    }

    /**
     * Runs once from onCreate after the viewer fields are filled. Nothing loads when media_uri is
     * empty, and the progress view then stays hidden.
     */
    private void setData() {
        final Intent intent = getIntent();
        String mediaUri = intent.getStringExtra("media_uri");
        String mediaFullSizeUri = intent.getStringExtra("media_full_size_uri");
        ProfileImageViewer profileImageViewer = layout;
        profileImageViewer.defaultImageUrl = mediaUri;
        profileImageViewer.imageUrl = mediaFullSizeUri;
        if (!TextUtils.isEmpty(mediaUri)) {
            profileImageViewer.loadingProgress.setVisibility(View.VISIBLE);
            RequestOptions options = ImageOptions.profileOptions;
            final ImageType bgImageType = ImageType.MY_PROFILE_BACKGROUND;
            StoryPhotoRoundImageView imageView = profileImageViewer.photoView;
            // Background images drop the circle mask and are sized to the screen capped at 1080 by
            // 1920: a 1440 by 3040 screen requests 1080 by 1920, while a 720 by 1280 screen keeps
            // its own size. Other images with a share-view name are drawn as a circle at the
            // caller's width and height, and the rest use the profile options.
            if (profileImageViewer.imageType == bgImageType
                    || profileImageViewer.imageType == ImageType.PROFILE_BACKGROUND) {
                imageView.setCircle(false);
                int w = Math.min(AppConfig.screenWidth, 1080);
                int h = Math.min(AppConfig.screenHeight, 1920);
                options = ImageOptions.argbSizedOptions(w, h);
            } else if (imageView != null && !StringUtils.isEmpty(profileImageViewer.imageId)) {
                imageView.setCircle(true);
                options = ImageOptions.argbSizedOptions(
                        profileImageViewer.requestWidth, profileImageViewer.requestHeight);
            }
            String loadUrl = profileImageViewer.defaultImageUrl;
            StoryPhotoRoundImageView loadImageView = profileImageViewer.photoView;
            ProfileHeaderImageListener requestListener = new ProfileHeaderImageListener(profileImageViewer);
            ImageLoader.loadRaw(profileImageViewer.glideManager, loadUrl, loadImageView, options, requestListener);
        }
        profileImageViewer.invalidateOptionsMenu();
    }

    /**
     * An empty name sets no transitions, so the full-size download below never starts for that
     * launch.
     */
    private void setTransitionAnimation(final String fullViewShareView) {
        if (!StringUtils.isEmpty(fullViewShareView)) {
            TransitionInflater inflater = TransitionInflater.from(this);
            Transition sharedElementEnterTransition = inflater.inflateTransition(R.transition.profile_transition);
            final Transition finalSharedElementEnterTransition = sharedElementEnterTransition;
            // The listener removes itself on end or cancel, so it acts for a single transition
            // only.
            finalSharedElementEnterTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(final Transition transition) {
                }

                @Override
                public void onTransitionEnd(final Transition transition) {
                    // Load the full-size image once the shared element has settled
                    if (layout != null) {
                        ProfileImageViewer imageViewer = layout;
                        String imageUrl = imageViewer.imageUrl;
                        if (imageUrl != null) {
                            View view = imageViewer.photoView;
                            // The full-size request is sized to the photo view's laid-out width
                            // and height, which are set by the time the transition ends.
                            RequestOptions options = ImageOptions.argbSizedOptions(view.getWidth(), view.getHeight());
                            ImageViewListener requestListener = new ImageViewListener(imageViewer);
                            ImageLoader.downloadBitmap(imageViewer.glideManager, imageUrl, options, requestListener);
                        }
                    }
                    if (finalSharedElementEnterTransition != null) {
                        finalSharedElementEnterTransition.removeListener(this);
                    }
                }

                @Override
                public void onTransitionCancel(final Transition transition) {
                    if (finalSharedElementEnterTransition != null) {
                        finalSharedElementEnterTransition.removeListener(this);
                    }
                }

                @Override
                public void onTransitionPause(final Transition transition) {
                }

                @Override
                public void onTransitionResume(final Transition transition) {
                }
            });
            getWindow().setSharedElementEnterTransition(finalSharedElementEnterTransition);

            // The exit transition is a separate inflation of the same resource.
            Transition exitTransition = TransitionInflater.from(this).inflateTransition(R.transition.profile_transition);
            getWindow().setSharedElementExitTransition(exitTransition);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A RESULT_OK for request 1212 closes the viewer; other results and requests leave it
            // open.
            case 1212:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content-transition feature is requested before super.onCreate, before any content is
        // set, because requestFeature fails once content exists.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setSharedElementsUseOverlay(true);
        super.onCreate(savedInstanceState);
        enableEdgeToEdgeViewer();
        ImageType myProfile = (ImageType) getIntent().getSerializableExtra("my_profile");
        if (myProfile == null) {
            myProfile = ImageType.NORMAL;
        }
        final String imageViewShareView = getIntent().getStringExtra("full_view_share_view");
        final int width = getIntent().getIntExtra("width", 0);
        final int height = getIntent().getIntExtra("height", 0);

        // The layout is inflated without a parent and bound by hand; i holds the id being looked
        // up, so the exception names whichever view was missing.
        View view = LayoutInflater.from(this).inflate(R.layout.image_viewer_layout, null, false);
        int i = R.id.iv_image;
        StoryPhotoRoundImageView photoImage = ViewBindings.findChildViewById(view, R.id.iv_image);
        if (photoImage != null) {
            i = R.id.pb_loading;
            StoryLoadingProgress loadingProgress = ViewBindings.findChildViewById(view, R.id.pb_loading);
            if (loadingProgress != null) {
                FrameLayout frameLayout = (FrameLayout) view;
                PhotoLoadingBinding photoBinding = new PhotoLoadingBinding(frameLayout, photoImage, loadingProgress);
                layout = new ProfileImageViewer(this, photoBinding);
                ProfileImageViewer imageViewer = layout;
                imageViewer.glideManager = ImageLoader.getRequestManager(this);
                imageViewer.imageType = myProfile;
                imageViewer.imageId = imageViewShareView;
                imageViewer.requestWidth = width;
                imageViewer.requestHeight = height;
                imageViewer.photoView = imageViewer.getBinding().photoImage;
                // The transition name has to match the one the launching screen gives its shared
                // view for the shared-element animation to link the two.
                if (imageViewer.photoView != null) {
                    imageViewer.photoView.setTransitionName("full_view_share_view" + 0);
                }
                imageViewer.loadingProgress = imageViewer.getBinding().loadingProgress;
                // The progress view starts hidden, and setData shows it only when there is an
                // image to load.
                imageViewer.loadingProgress.setVisibility(View.GONE);
                // setData comes last because it reads the viewer fields and views set up above.
                setContentView(layout.getView());
                setOptionsMenuListener(layout);
                setTransitionAnimation(imageViewShareView);
                initActionBar();
                applyViewerSystemBarInsets(getToolbar());
                setData();
                return;
            }
        }
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @Override
    public boolean useOverlayToolbar() {
        return true;
    }

    /**
     * Only the two background types change how setData loads the image; the others take the
     * share-view or default path.
     */
    public enum ImageType {
        MY_PROFILE_BACKGROUND,
        MY_PROFILE_IMAGE,
        PROFILE_BACKGROUND,
        PROFILE_IMAGE,
        NORMAL,
    }
}
