package app.feed3;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuItemCompat;

import com.bumptech.glide.RequestManager;
import com.kakao.story.R;
import com.kakao.story.ui.MediaActionProvider;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.article.ImageViewerActivity;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryPhotoRoundImageView;

import app.feed.ui.BaseLayout;
import app.glide.transform.ImageLoader;
import app.ui.binding.PhotoLoadingBinding;

/**
 * The single-image viewer of ImageViewerActivity: a profile image or background over a loading
 * spinner. The activity fills the fields before loading. The menu offers saving, and only for the
 * user's own profile image or background; the saved file is the full-size image when there is one.
 */
public final class ProfileImageViewer extends BaseLayout<PhotoLoadingBinding> implements BaseControllerActivity.OptionsMenuListener {
    /** The image shown first (media_uri), then the full-size one (media_full_size_uri). */
    public String defaultImageUrl;
    public String imageUrl;
    /** The shared-element name of the launching view; set for profile images. */
    public String imageId;
    public ImageViewerActivity.ImageType imageType;
    public int requestWidth;
    public int requestHeight;
    public RequestManager glideManager;
    public StoryPhotoRoundImageView photoView;
    public StoryLoadingProgress loadingProgress;

    public ProfileImageViewer(Context context, PhotoLoadingBinding binding) {
        super(context, binding);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if (imageType != ImageViewerActivity.ImageType.MY_PROFILE_IMAGE && imageType != ImageViewerActivity.ImageType.MY_PROFILE_BACKGROUND) {
            return false;
        }
        menuInflater.inflate(R.menu.profile_fullview_activity, menu);
        MenuItem item = menu.findItem(R.id.action_menu);
        if (item == null) {
            return false;
        }
        MediaActionProvider actionProvider = (MediaActionProvider) MenuItemCompat.getActionProvider(item);
        actionProvider.showSavePhotoMenu(true);
        actionProvider.showSaveVideoMenu(false);
        actionProvider.setListener(new MediaActionProvider.MenuActionListener() {
            @Override
            public void onSavePhoto() {
                // ImageSaveLoadListener hands the downloaded file to the gallery save.
                String url = imageUrl != null ? imageUrl : defaultImageUrl;
                ImageLoader.downloadFile(glideManager, url, new ImageSaveLoadListener(ProfileImageViewer.this));
            }

            @Override
            public void onSaveVideo() {
                // An image viewer has no video to save.
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
