/*
 * Square grid cell showing one activity's thumbnail and a type badge. bind picks a thumbnail
 * source by media type: a video preview, the chosen image, the scrap image or the rich-scrap
 * header image. loadThumbnail then loads it, and a click handler reports the activity, the chosen
 * media index and the caller's section to the registered ItemClickListener.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.response.RichscrapResponse;
import com.kakao.story.util.StringUtils;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public class ActivityGridItemLayout extends SquaredFrameLayout {
    public final SquareImageView thumbnailView;
    public final ImageView metaIconView;
    public ItemClickListener listener;
    /**
     * Index of the image used as thumbnail. It is reset on every bind and reported on click.
     */
    public int mediaThumbnailIndex = 0;

    public ActivityGridItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityGridItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.feed_grid_activity_item, this);

        thumbnailView = (SquareImageView) findViewById(R.id.iv_thumbnail);
        metaIconView = (ImageView) findViewById(R.id.iv_meta);
    }

    public final void bind(final ActivityModel activityModel, final String target) {
        ActivityModel model = activityModel;

        if (model == null) {
            // INVISIBLE rather than GONE, so a null model keeps the cell's space in the grid.
            setVisibility(View.INVISIBLE);
            return;
        }

        setVisibility(View.VISIBLE);
        // The handler reports the original model, not the unwrapped shared one. It reads the
        // listener and mediaThumbnailIndex at click time, so it sees the latest bind and
        // setListener may come after bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemClickListener listener = ActivityGridItemLayout.this.listener;
                if (listener != null) {
                    listener.onItemClick(activityModel, mediaThumbnailIndex, target);
                }
            }
        });

        // Shared articles take their media, scrap and meta icon from the referenced article.
        if (model.isSharedArticle()) {
            model = (ActivityRefModel) model.getObject();
        }

        // Clearing first keeps a reused cell from showing the previous thumbnail. Types without a
        // usable URL leave the thumbnail hidden.
        mediaThumbnailIndex = 0;
        thumbnailView.setImageDrawable(null);
        thumbnailView.setVisibility(View.GONE);

        switch (model.getMediaType()) {
            case VIDEO: {
                if (model.getMedia().size() > 0) {
                    VideoMediaModel media = (VideoMediaModel) model.getMedia().get(0);
                    // The square preview is preferred, and the plain preview URL is used when it
                    // is empty.
                    String thumbnail = media.getPreviewUrlSquare();
                    if (StringUtils.isEmpty(thumbnail)) {
                        thumbnail = media.getPreviewUrl();
                    }

                    loadThumbnail(getContext().getResources().getColor(R.color.grid_thumbnail_bg), thumbnail);
                }
            }
            break;
            case IMAGE: {
                if (model.getMedia().size() > 0) {
                    // Uses the thumbnail index stored on the possibly unwrapped model, with that
                    // image's average color as the placeholder background.
                    mediaThumbnailIndex = model.mediaThumbnailIndex;
                    ImageMediaModel media = (ImageMediaModel) model.getMedia().get(mediaThumbnailIndex);
                    String thumbnail = media.getSqUrl();
                    loadThumbnail(media.getAvg(), thumbnail);
                }
            }
            break;
            case SCRAP: {
                ScrapModel scrap = model.getScrap();
                if (scrap != null) {
                    String thumbnail = scrap.getSelectedImage().getUrl();
                    if (!TextUtils.isEmpty(thumbnail)) {
                        loadThumbnail(getContext().getResources().getColor(R.color.grid_thumbnail_bg), thumbnail);
                    }
                }
            }
            break;
            // Any null along the rich scrap header chain skips the thumbnail.
            case RICHSCRAP: {
                ScrapModel scrap = model.getScrap();
                if (scrap != null) {
                    RichscrapResponse responseModel = scrap.richscrap;
                    if (responseModel != null) {
                        RichscrapResponse.Header header = responseModel.header;
                        if (header != null) {
                            RichscrapResponse.Image img = header.image;
                            if (img != null) {
                                String thumbnail = img.url;
                                if (thumbnail != null) {
                                    loadThumbnail(getContext().getResources().getColor(R.color.grid_thumbnail_bg), thumbnail);
                                }
                            }
                        }
                    }
                }
            }
            break;
            default: {
            }
            break;
        }

        // A positive resource ID shows the badge; zero or below hides it.
        int metaIconResId = model.getMetaIconResId();
        if (metaIconResId > 0) {
            metaIconView.setVisibility(View.VISIBLE);
            metaIconView.setImageResource(metaIconResId);
        } else {
            metaIconView.setVisibility(View.GONE);
        }
    }

    /**
     * A zero color falls back to grid_thumbnail_bg, so an image whose average color is 0 gets the
     * default background. The image is loaded with the small center-crop options.
     */
    public final void loadThumbnail(int thumbnailBackgroudncColor, String url) {
        thumbnailView.setVisibility(View.VISIBLE);
        if (thumbnailBackgroudncColor != 0) {
            thumbnailView.setBackgroundColor(thumbnailBackgroudncColor);
        } else {
            thumbnailView.setBackgroundColor(getContext().getResources().getColor(R.color.grid_thumbnail_bg));
        }

        ImageLoader.INSTANCE.loadImage(getContext(), url, thumbnailView, ImageOptions.smallCenterCropOptions);
    }

    public interface ItemClickListener {
        void onItemClick(ActivityModel model, int mediaIndex, String section);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
