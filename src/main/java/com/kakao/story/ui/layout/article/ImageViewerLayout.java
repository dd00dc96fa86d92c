/*
 * Shows a single image with a loading indicator, and for the user's own profile image or
 * background it offers a save action in the options menu. The constructor stores the image type,
 * URL, index and count. It sets the shared element transition name "full_view_share_view0" and
 * starts with the progress indicator hidden. Outside code fills originalUrl and displayUrl, and
 * the save action downloads originalUrl when it is set and falls back to displayUrl otherwise. The
 * download goes through the Glide request manager created in the constructor.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.kakao.story.R;
import com.kakao.story.ui.MediaActionProvider;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryPhotoRoundImageView;

import binders.ImageDownloadCallback;
import binding.ImageViewerLayoutBinding;
import image.ImageLoader;
import menu.MenuItems;
import viewlookup.ViewLookup;

public class ImageViewerLayout extends BaseLayout<ImageViewerLayoutBinding> implements BaseControllerActivity.OptionsMenuListener {
    /**
     * Preferred by the save action; when it is null, displayUrl is used instead.
     */
    public String originalUrl;
    public String displayUrl;
    public final StoryPhotoRoundImageView imageView;
    public final StoryLoadingProgress loadingProgress;
    /**
     * Created once from the context and reused for every save download.
     */
    public final com.bumptech.glide.RequestManager requestManager;
    public final ImageViewerActivity.ImageType currentImageType;
    public final String imageUrl;
    public final int selectedPhotoIndex;
    public final int relatedPhotoCount;

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final boolean hasObserver() {
        return false;
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void registerEventBus() {
    }

    @Override // com.kakao.story.ui.layout.BaseLayout
    public final void unRegisterEventBus() {
    }

    public ImageViewerLayout(Context context, ImageViewerActivity.ImageType currentImageType, String imageUrl, int selectedPhotoIndex, int relatedPhotoCount) {
        super(context, inflateBinding(context));
        this.requestManager = ImageLoader.with(context);
        this.currentImageType = currentImageType;
        this.imageUrl = imageUrl;
        this.selectedPhotoIndex = selectedPhotoIndex;
        this.relatedPhotoCount = relatedPhotoCount;
        this.imageView = ((ImageViewerLayoutBinding) getBinding()).ivImage;
        StoryPhotoRoundImageView storyPhotoRoundImageView = this.imageView;
        if (storyPhotoRoundImageView != null) {
            // Uses the same name that DetailPhotoItemLayout gives the page at index 0.
            storyPhotoRoundImageView.setTransitionName("full_view_share_view0");
        }
        this.loadingProgress = ((ImageViewerLayoutBinding) getBinding()).pbLoading;
        this.loadingProgress.setVisibility(View.GONE);
    }

    // Inflates the layout and binds the required child views, failing on the first missing one.
    private static ImageViewerLayoutBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_viewer_layout, null, false);
        StoryPhotoRoundImageView imageView = requireChild(R.id.iv_image, view);
        StoryLoadingProgress loadingProgress = requireChild(R.id.pb_loading, view);
        return new ImageViewerLayoutBinding((FrameLayout) view, imageView, loadingProgress);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T requireChild(int id, View root) {
        View child = ViewLookup.findChildViewById(id, root);
        if (child == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return (T) child;
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        ImageViewerActivity.ImageType imageType = this.currentImageType;
        // Any image type other than the user's own profile image or profile background gets no
        // menu inflated and no save listener.
        if (!(imageType == ImageViewerActivity.ImageType.MY_PROFILE_IMAGE || imageType == ImageViewerActivity.ImageType.MY_PROFILE_BACKGROUND)) {
            return false;
        }
        menuInflater.inflate(R.menu.image_viewer_activity, menu);
        ((MediaActionProvider) MenuItems.getActionProvider(menu.findItem(R.id.action_menu))).setListener(new MediaActionProvider.OnActionListener() {
            @Override // com.kakao.story.ui.MediaActionProvider.OnActionListener
            public final void onSave() {
                ImageViewerLayout imageViewerLayout = ImageViewerLayout.this;
                String original = imageViewerLayout.originalUrl;
                // Example: originalUrl null and displayUrl set means the displayed URL is
                // downloaded; if both are null, null is passed to the download.
                String url = original == null ? imageViewerLayout.displayUrl : original;
                ImageDownloadCallback callback = new ImageDownloadCallback(imageViewerLayout);
                ImageLoader.download(imageViewerLayout.requestManager, url, callback);
            }

            @Override // com.kakao.story.ui.MediaActionProvider.OnActionListener
            public final void onShare() {
            }

            @Override // com.kakao.story.ui.MediaActionProvider.OnActionListener
            public final void onDelete() {
            }

            @Override // com.kakao.story.ui.MediaActionProvider.OnActionListener
            public final void onEdit() {
            }
        });
        // Both paths return false, whether or not the menu was inflated.
        return false;
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override // com.kakao.story.ui.activity.BaseControllerActivity.OptionsMenuListener
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
