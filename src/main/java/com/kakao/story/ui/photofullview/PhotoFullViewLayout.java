/*
 * Full view for photos only. It reads a second JSON list of photos from the arguments and hands it
 * to the presenter and to a PhotoPagerAdapter. It also supplies caption, URL and save-menu
 * behaviour for photos. All of this runs inside the base constructor, so photoModels is filled
 * before this class's constructor body.
 */
package com.kakao.story.ui.photofullview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.JsonUtils;

import adapter.PhotoPagerAdapter;

import java.util.List;

import mediaview.MediaPresenter;

import pager.MediaPagerSource;

public class PhotoFullViewLayout extends MediaFullViewLayout {
    /**
     * This field has no initializer, so the list that readArguments assigns during the base
     * constructor is kept.
     */
    public List<PhotoModel> photoModels;

    @Override
    public final void finishActivity() {
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            activity.finish();
        }
    }

    public PhotoFullViewLayout(Activity activity, Bundle bundle) {
        super(activity, bundle);
    }

    @Override
    public final boolean readArguments(Bundle bundle) {
        // The base values (start index, share info, section) are read first, and any base failure
        // stops here.
        if (!super.readArguments(bundle)) {
            return false;
        }
        // A null or empty KEY_PHOTO_MODEL list returns false, which makes the base constructor
        // finish the activity.
        List list = (List) JsonUtils.parse(bundle.getString("KEY_PHOTO_MODEL"));
        if (list == null) {
            return false;
        }
        this.photoModels = list;
        return !list.isEmpty();
    }

    @Override
    public final void initPresenter() {
        // The base values go in first; the photo list is added after them.
        super.initPresenter();
        MediaPresenter presenter = getPresenter();
        presenter.setPhotoModels(this.photoModels);
    }

    @Override
    public final void applyMenuOptions(MenuActionProvider menuActionProvider) {
        if (menuActionProvider != null) {
            // Saving a photo follows extra_is_allow_save, while saving video is always hidden.
            menuActionProvider.setVisibleSavePhoto(this.allowSave);
        }
        if (menuActionProvider != null) {
            menuActionProvider.setVisibleSaveVideo(false);
        }
    }

    @Override
    public final String getCurrentImageUrl() {
        String str = null;
        PhotoModel photoModel;
        // Reads the adapter item at the pager's current position; an item that is not a PhotoModel
        // ends up as "".
        Object item = getAdapter().getItem(((SafeViewPager) this.viewPager$delegate.getValue()).getCurrentItem());
        if (item instanceof PhotoModel) {
            photoModel = (PhotoModel) item;
        } else {
            photoModel = null;
        }
        boolean isGif = false;
        if (photoModel != null) {
            ImageMediaModel mediaModel = photoModel.getMediaModel();
            if (mediaModel != null && mediaModel.isGif()) {
                isGif = true;
            }
        }
        // A GIF returns its media URL as it is, possibly null. Other photos return the origin URL,
        // or "" when the photo, its media model or that URL is missing.
        if (isGif) {
            str = photoModel.getMediaModel().getUrl();
        } else {
            if (photoModel != null) {
                ImageMediaModel mediaModel = photoModel.getMediaModel();
                if (mediaModel != null) {
                    str = mediaModel.getOriginUrl();
                }
            }
            if (str == null) {
                str = "";
            }
        }
        return str;
    }

    @Override
    public final void bindCaption(CommentInfoModel commentInfoModel) {
        MediaModel mediaModel;
        PhotoModel photoModel;
        if (commentInfoModel instanceof PhotoModel) {
            photoModel = (PhotoModel) commentInfoModel;
        } else {
            photoModel = null;
        }
        // A model that is not a photo, or a photo with no media, leaves the caption text as it
        // was.
        if (!(photoModel == null || (mediaModel = photoModel.getMediaModel()) == null)) {
            getCaptionView().setText(mediaModel.getCaptionText());
        }
    }

    @Override
    public final boolean hasCaption(CommentInfoModel commentInfoModel) {
        MediaModel mediaModel;
        boolean hasText;
        if (commentInfoModel != null) {
            mediaModel = commentInfoModel.getMediaModel();
        } else {
            mediaModel = null;
        }
        if (mediaModel != null) {
            CharSequence captionText = mediaModel.getCaptionText();
            // Only a non-null caption with at least one character counts. For example, "" gives
            // false, which hides the bottom dim at setup.
            if (captionText == null || captionText.length() <= 0) {
                hasText = false;
            } else {
                hasText = true;
            }
            if (hasText) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final MediaPagerSource<?> createAdapter() {
        PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter(getContext());
        // Start index, presenter and photo list all come from state the base constructor has
        // already filled.
        photoPagerAdapter.startIndex = this.imageIndex;
        photoPagerAdapter.presenter = getPresenter();
        photoPagerAdapter.setItems(this.photoModels);
        return photoPagerAdapter;
    }
}
