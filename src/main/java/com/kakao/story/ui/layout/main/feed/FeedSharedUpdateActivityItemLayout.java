/*
 * Renders a shared-activity feed row whose referenced activity is a profile update, in one of two
 * modes picked on each bind. When the embedded object is a profile background image path, the
 * inflated stub shows the first media item as a bordered image. Otherwise a
 * FeedProfileImageUpdateObjectLayout is built and placed in the holder. That child layout is the
 * only state carried between binds: it is torn down at the start of each bind, and media state,
 * playback, refresh events and observer registration are passed to it only while it exists.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.glide.GlideOptions;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.event.LayoutEvent;
import com.kakao.story.ui.layout.FeedProfileImageUpdateObjectLayout;
import com.kakao.story.ui.widget.ArticleImageView;
import com.kakao.story.util.ViewUtils;

public class FeedSharedUpdateActivityItemLayout extends FeedSharedActivityItemLayout {

    /**
     * Child layout created only in the non-background branch of bind. It stays null otherwise,
     * which turns the media and observer methods into no-ops.
     */
    private FeedProfileImageUpdateObjectLayout profileImageUpdateLayout;

    private RelativeLayout imageContainer;

    private ArticleImageView articleImage;

    private View imagesPlaceholder;

    private LinearLayout holderLayout;

    public FeedSharedUpdateActivityItemLayout(Context context) {
        super(context);

        // Inflating here, before the findViewById calls below, lets ids that live inside the
        // stub's layout resolve.
        objectStub.setLayoutResource(R.layout.feed_profile_image_object_primary);
        objectStub.inflate();
        // Made visible only after inflate: showing the stub first would inflate it without a layout.
        ViewUtils.setVisible(objectStub, true);

        imageContainer = (RelativeLayout)findViewById(R.id.vg_image);
        articleImage = (ArticleImageView)findViewById(R.id.iv_image);
        imagesPlaceholder = findViewById(R.id.iv_images_placeholder);
        holderLayout = (LinearLayout)findViewById(R.id.ll_profile_image_update_holder);
    }

    @Override
    public final void bind(final ActivityModel model)
    {
        super.bind(model);

        // A recycled row may still hold the child from its previous item. It is destroyed and
        // dropped before anything else, so its media and observers do not carry over to the new
        // item.
        if(this.profileImageUpdateLayout != null) {
            profileImageUpdateLayout.onActivityDestroy();
            this.profileImageUpdateLayout = null;
        }

        // Cleared on every bind so the holder never keeps the previous child view, even when the
        // background branch then hides it.
        holderLayout.removeAllViews();

        final ActivityRefModel activityRefModel = (ActivityRefModel)model.getObject();
        EmbeddedObject embeddedObject = activityRefModel.getObject();
        // The type check runs only when the embedded object exists. A null object falls to the
        // else branch and gets the profile update child.
        if(embeddedObject != null && embeddedObject.getObjectType().equals(EmbeddedObject.ObjectType.PROFILE_BG_IMAGE_PATH)) {
            holderLayout.setVisibility(View.GONE);
            objectStub.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            articleImage.setVisibility(View.VISIBLE);
            imagesPlaceholder.setVisibility(View.VISIBLE);

            // Only the first media entry is shown. A non-image entry leaves the placeholder
            // visible and loads nothing.
            Media m = activityRefModel.getMedia().get(0);

            if(m instanceof ImageMediaModel) {
                ImageMediaModel image = (ImageMediaModel) m;
                imageContainer.setVisibility(View.VISIBLE);
                articleImage.setVisibility(View.VISIBLE);
                articleImage.setHasBorder(true);
                imagesPlaceholder.setVisibility(View.GONE);
                articleImage.setImageSize(image.getWidth(), image.getHeight());
                ImageLoader.load(getContext(), image.getUrl(), articleImage, GlideOptions.DEFAULT);
            }
        } else {
            holderLayout.setVisibility(View.VISIBLE);
            objectStub.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
            articleImage.setVisibility(View.GONE);
            imagesPlaceholder.setVisibility(View.GONE);

            // hideProfileImage and activityListener are read from the base row at this point and
            // passed into the new child.
            profileImageUpdateLayout = new FeedProfileImageUpdateObjectLayout(getContext(), (ActivityRefModel)model.getObject(), hideProfileImage, true, activityListener);
            holderLayout.addView(profileImageUpdateLayout.getView());

            // Tapping anywhere in the holder opens the actor's profile home. The handler reads
            // item at click time, so the feed id comes from the model last bound.
            holderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityListener.onGoToProfileHome(activityRefModel.getActor().getId(), ((ActivityModel) item).getFeedId(), true);
                }
            });

        }
    }

    @Override
    public final int getMediaState() {

        if(profileImageUpdateLayout != null) {
            return profileImageUpdateLayout.getMediaState();
        }
        // -1 means there is no media, either because the row is in background-image mode or
        // because it has not been bound.
        return -1;
    }

    @Override
    public final void playMedia() {
        if(profileImageUpdateLayout != null) {
            profileImageUpdateLayout.playMedia();
        }
    }

    @Override
    public void onEventMainThread(LayoutEvent layoutEvent) {
        super.onEventMainThread(layoutEvent);

        // Only events aimed at this row's own view trigger a refresh of the child. All other
        // events are handled by the base class alone.
        if(layoutEvent.view != null && layoutEvent.view.equals(getView())) {
            if(profileImageUpdateLayout != null) profileImageUpdateLayout.refresh();
        }
    }

    @Override
    public void addObserver() {
        super.addObserver();
        if(profileImageUpdateLayout != null) profileImageUpdateLayout.addObserver();
    }

    @Override
    public void removeObserver() {
        super.removeObserver();
        if(profileImageUpdateLayout != null) profileImageUpdateLayout.removeObserver();
    }
}
