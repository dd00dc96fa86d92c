/*
 * Binds an activity model into a feed card whose media area shows either one leading item or a
 * collage. The constructor binds the annotated views and hides the music, video and share-count
 * views, and bindActivity adds a line limit on the content text and fills the tag row.
 * bindImageMedia picks one path from the media list: nothing for an empty list, the first item as
 * an image, GIF or video preview with a page indicator sized to the list, or a collage grid. Scrap
 * and GIF binding hide the square image before handing off to scrap inflation or the superclass.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;
import com.kakao.story.common.text.ContentLineLimiter;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.glide.GlideOptions;
import com.kakao.story.glide.ImageLoadListener2;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.adapter.CollageAdapter;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.SquareImageView;
import com.kakao.story.util.ImageSizeHelper;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import java.util.List;

/**
 * Every bind override here is final, so this class is the last place these binding steps can
 * change; the event-bus hooks are left empty.
 */
public class ShareObjectActivityLayout extends ObjectActivityLayout {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and stay null until then; the
     * public ones can also be reached from outside the class.
     */
    @BindView(R.id.v_images_placeholder)
    public SquareImageView squareImageView;
    @BindView(R.id.v_page_indicator)
    public BubblePageIndicator pageIndicator;
    @BindView(R.id.cl_images)
    CollageLayout clImages;
    @BindView(R.id.iv_video_preview)
    ImageView ivVideoPreview;
    @BindView(R.id.rl_video_preview)
    View rlVideoContainer;
    @BindView(R.id.article_tags_layout)
    ArticleTagsLayout articleTagsLayout;
    @BindView(R.id.pb_loading)
    View progressBar;
    /**
     * Created on the first collage bind and reused afterwards, so later binds only swap items
     * instead of attaching a new adapter.
     */
    private CollageAdapter adapter;

    public ShareObjectActivityLayout(Context context, View view) {
        super(context, view);
        // Binding must come before the next lines, since rlVideoContainer is one of the fields it
        // fills; musicContainer and sourceShareCountView are inherited.
        ButterKnife.bind(this, getView());
        musicContainer.setVisibility(View.GONE);
        rlVideoContainer.setVisibility(View.GONE);
        sourceShareCountView.setVisibility(View.GONE);
    }

    @Override
    public void registerEventBus() {
        // no-op
    }

    @Override
    public void unRegisterEventBus() {
        // no-op
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public final void bindActivity(ActivityModel model) {
        super.bindActivity(model);
        // Runs after the superclass bind, so the limit computed from this model replaces any
        // max-lines value set there.
        this.contentTextView.setMaxLines(ContentLineLimiter.getMaxLines(model));
        articleTagsLayout.bind(model);
    }

    @Override
    protected final void bindImageMedia(ActivityModel model) {
        super.bindImageMedia(model);

        final List<Media> media = model.getMedia();
        // An empty list hides the square image and the video preview, then returns before the
        // indicator, pager or collage are touched.
        if (media.isEmpty()) {
            squareImageView.setVisibility(View.GONE);
            rlVideoContainer.setVisibility(View.GONE);
            return;
        }

        // Non-collage posts show only the first media item; the rest of the list only sets the
        // indicator's page count.
        if (!model.isCollageType()) {
            squareImageView.setVisibility(View.VISIBLE);
            rlVideoContainer.setVisibility(View.GONE);
            clImages.setVisibility(View.GONE);
            // The indicator is hidden for a single item and shown for several items.
            if (media.size() == 1) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }

            // The pager is never shown; it only supplies the page count to the indicator.
            ViewPager viewPager = new ViewPager(getContext());
            // The adapter supplies a count but no pages, so isViewFromObject simply answers false;
            // a list of 3 items gives the indicator 3 bubbles.
            viewPager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return media.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return false;
                }
            });
            pageIndicator.setViewPager(viewPager);
            // Returning true consumes every touch, so the indicator cannot be tapped or dragged to
            // change position.
            pageIndicator.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            final Media imgMedia = media.get(0);
            if (imgMedia instanceof ImageMediaModel) {
                final ImageMediaModel imgMediaItem = (ImageMediaModel) imgMedia;
                // GIFs go through bindGifMedia, which hides the square image before the superclass
                // handles them.
                if (imgMediaItem.isGif()) {
                    bindGifMedia(model);
                } else {
                    String url = imgMediaItem.getUrl();
                    // The spinner is shown before loading and both callbacks hide it, so it clears
                    // on success and on failure; neither callback returns true, so neither claims
                    // the result as handled.
                    progressBar.setVisibility(View.VISIBLE);

                    ImageLoader.load(getContext(), url, squareImageView, GlideOptions.options, new ImageLoadListener2() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
                }
            } else if (imgMedia instanceof VideoMediaModel) {
                VideoMediaModel videoMediaModel = (VideoMediaModel) imgMedia;
                // Video items swap the square image for the preview container; the indicator set
                // up above keeps its state.
                rlVideoContainer.setVisibility(View.VISIBLE);
                squareImageView.setVisibility(View.GONE);

                ImageLoader.load(getContext(), videoMediaModel.getPreviewUrl(), ivVideoPreview, GlideOptions.options, new ImageLoadListener2() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The cast expects the loader to deliver a Bitmap, whose width and height
                        // size the preview view with the ORIGINAL scale type.
                        final Bitmap previewImage = (Bitmap) resource;
                        ImageSizeHelper.setImageSize(getContext(), ivVideoPreview, previewImage.getWidth(), previewImage.getHeight(), ImageSizeHelper.ImageScaleType.ORIGINAL);
                        return false;
                    }
                });
            }
        } else {
            clImages.setVisibility(View.VISIBLE);
            squareImageView.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);

            // Five columns by default and four when the actor is an official profile; a null actor
            // keeps five.
            int maxColumns = 5;
            ProfileModel profileModel = model.getActor();
            if (profileModel != null && profileModel.isOfficialType()) {
                maxColumns = 4;
            }

            if (adapter == null) {
                adapter = new CollageAdapter(clImages.getContext());
                clImages.setAdapter(adapter);
            }

            // Each bind passes the full list and column cap, so the reused adapter shows the
            // current model's media.
            adapter.setItems(media, maxColumns);
        }
    }

    @Override
    protected final void bindScrapMedia(ActivityModel model) {
        // Only forwards to the superclass; being final, it stops further subclasses from changing
        // scrap media binding.
        super.bindScrapMedia(model);
    }

    @Override
    protected final void bindScrap(ActivityModel model, ScrapModel scrap) {
        // Does not call the superclass; it hides the square image and indicator, then inflates the
        // scrap view.
        squareImageView.setVisibility(View.GONE);
        pageIndicator.setVisibility(View.GONE);
        this.inflateScrapLayout(model, scrap);
    }

    @Override
    protected final void bindGifMedia(ActivityModel model) {
        // Hiding comes first so the square image is already gone when the superclass binds the
        // GIF.
        squareImageView.setVisibility(View.GONE);
        super.bindGifMedia(model);
    }

    @Override
    protected final int getDeletedIconRes() {
        return R.drawable.ico_feed_warning;
    }

    @Override
    protected final int getBlindedIconRes() {
        return R.drawable.ico_feed_warning;
    }
}
