/*
 * Renders one past-activity card, the "time hop" item, from an ActivityModel, and forwards its
 * clicks to a FeedItemLayout.TimehopListener. The constructors bind the views and configure the
 * collage, and bindModel then fills every part of the card in turn: the header or repost row
 * chosen by ViewMode, then date, description, background and media. The model passed to bindModel
 * is kept so that refresh and collage item clicks can reuse it later. The listener and source are
 * shared by the root click, the repost button and the collage callback, and a null listener makes
 * all three do nothing.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.TimehopModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.glide.ImageLoadOption;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.adapter.CollageAdapter;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.DateFormatter;
import com.kakao.story.util.TextFormatter;
import com.squareup.phrase.Phrase;

import java.util.List;

/**
 * Implements CollageAdapter.ItemClickListener so that taps on individual collage images reach this
 * layout's onItemClick.
 */
public class TimeHopItemLayout extends BaseLayout implements CollageAdapter.ItemClickListener{
    @BindView(R.id.ll_timehop_title) public LinearLayout llTitle;
    @BindView(R.id.tv_timehop_title) public TextView tvTitle;
    @BindView(R.id.cl_images) public CollageLayout collage;
    @BindView(R.id.rl_timehop_video) public RelativeLayout rlVideo;
    @BindView(R.id.iv_timehop_video_thumbnail) public ImageView ivVideoThumbnail;
    @BindView(R.id.tv_timehop_date) public TextView tvDate;
    @BindView(R.id.tv_timehop_desc) public TextView tvDesc;
    @BindView(R.id.iv_bg_left) public ImageView ivBgLeft;
    @BindView(R.id.iv_bg_right) public ImageView ivBgRight;
    @BindView(R.id.ll_repost_on_story) public View llRepostOnStory;
    @BindView(R.id.btn_repost_on_story) public Button btnRepostOnStory;

    /**
     * Selects which header row bindModel shows: SHARED and WRITE_ARTICLE_LAYOUT show the title,
     * while FEED and any other value show the repost row.
     */
    public enum ViewMode { FEED, WRITE_ARTICLE_LAYOUT, SHARED}

    private ViewMode viewMode;
    /**
     * Created lazily on the first IMAGE bind and reused on later binds, so the collage keeps a
     * single adapter.
     */
    private CollageAdapter mediaAdapter;
    private boolean initialFlag;
    /**
     * The last model given to bindModel; refresh and onItemClick read it, so both need bindModel
     * to have run first.
     */
    private ActivityModel activityModel;
    public FeedItemLayout.TimehopListener listener;
    /**
     * Passed unchanged to every onShowDetailByTimeHop call; it stays null when the view-wrapping
     * constructor is used.
     */
    private String source;

    /**
     * Wraps an already inflated view and leaves source null.
     */
    public TimeHopItemLayout(Context context, View v, ViewMode viewMode) {
        super(context, v);
        init(initialFlag, viewMode);
    }

    /**
     * Inflates feed_timehop_item_layout itself and stores the source string for the detail
     * callbacks.
     */
    public TimeHopItemLayout(Context context, ViewMode viewMode, String source) {
        super(context, R.layout.feed_timehop_item_layout);
        this.source = source;
        init(initialFlag, viewMode);
    }


    private void init(boolean initialFlag, ViewMode viewMode) {
        this.viewMode = viewMode;
        this.initialFlag = initialFlag;
        // The views must be bound here, before collage is configured on the next lines, or collage
        // would still be null.
        ButterKnife.bind(this, getView());
        // Caps the collage at three visible children.
        collage.setMaxChild(3);
        collage.setTimehopLayout(true);
    }


    public final void bindModel(final ActivityModel model) {
        this.activityModel = model;
        switch (viewMode) {
            case SHARED:
            case WRITE_ARTICLE_LAYOUT:
                llTitle.setVisibility(View.VISIBLE);
                llRepostOnStory.setVisibility(View.GONE);
                bindTitle(model);
                break;
            case FEED:
            default:
                llTitle.setVisibility(View.GONE);
                llRepostOnStory.setVisibility(View.VISIBLE);
                setupRepostButton(model);
                break;

        }

        // The date is set the same way in every view mode.
        tvDate.setText(model.getCreatedAtForTimeHop());

        bindDescription(model);
        bindBackground(model);
        bindMedia(model);

        // A tap anywhere on the card opens the detail view at media position 0; the listener is
        // read at click time, so it may be set after binding.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShowDetailByTimeHop(model, 0, source);
                }
            }
        });
    }

    /**
     * Only FEED mode wires this button; in the other modes its row is hidden and any earlier
     * listener is left in place.
     */
    private void setupRepostButton(final ActivityModel model) {
        btnRepostOnStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareTimehop(model);
                }
            }
        });
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void unRegisterEventBus() {
    }

    private void bindTitle(ActivityModel model) {
        TimehopModel timehopModel = model.getTimehop();
        // Without time hop data the title keeps whatever text it already had.
        if (timehopModel != null) {
            tvTitle.setText(timehopModel.getTitle());
        }
    }

    private void bindBackground(ActivityModel model) {
        // Both arrays must be recycled on every exit path, which is why the early return recycles
        // them too.
        TypedArray bgLeftTa = getContext().getResources().obtainTypedArray(R.array.timehop_background_left);
        TypedArray bgRightTa = getContext().getResources().obtainTypedArray(R.array.timehop_background_right);

        int leftLen = bgLeftTa.length();
        int rightLen = bgRightTa.length();
        // An empty array would make the modulo below divide by zero, so the method skips the
        // background entirely.
        if (leftLen <= 0 || rightLen <= 0) {
            bgLeftTa.recycle();
            bgRightTa.recycle();
            return;
        }
        // 작성 시각으로 배경 이미지를 고른다
        Long createdAt = DateFormatter.toTimeMillis(model.getCreatedAt());
        // The creation time taken modulo the array length picks the index, for example 1000 ms
        // with three drawables gives index 1, so one post always gets the same background.
        ivBgLeft.setBackground(bgLeftTa.getDrawable((int) (createdAt % leftLen)));
        ivBgRight.setBackground(bgRightTa.getDrawable((int) (createdAt % rightLen)));
        bgLeftTa.recycle();
        bgRightTa.recycle();
    }

    /**
     * mediaType must be non-null. For types other than IMAGE and VIDEO, both are hidden.
     */
    private void bindMedia(ActivityModel model) {
        List<Media> mediaList = model.getMedia();
        ActivityModel.MediaType mediaType = model.getMediaType();

        // 사진 처리
        if (mediaType.equals(ActivityModel.MediaType.IMAGE)) {
            collage.setVisibility(View.VISIBLE);
            rlVideo.setVisibility(View.GONE);

            // The click listener and adapter are attached only once; later binds just swap the
            // media list.
            if (mediaAdapter == null) {
                mediaAdapter = new CollageAdapter(getContext(), (byte) 0);
                mediaAdapter.itemClickListener = this;
                collage.setAdapter(mediaAdapter);
            }

            mediaAdapter.setMediaList(mediaList, 0);
        }
        // 동영상 처리
        else if (mediaType.equals(ActivityModel.MediaType.VIDEO)) {
            collage.setVisibility(View.GONE);
            rlVideo.setVisibility(View.VISIBLE);

            // Expects a non-empty list whose first element is a VideoMediaModel; only that first
            // video's preview is shown.
            VideoMediaModel videoModel = (VideoMediaModel) mediaList.get(0);
            ImageLoader.load(getContext(), videoModel.getPreviewUrl(), ivVideoThumbnail, ImageLoadOption.DEFAULT);
        } else {
            collage.setVisibility(View.GONE);
            rlVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the description in priority order: with-tags and location joined by ", " (for example
     * "tags, place"), and only when both are absent, the text content, then decorator text, then a
     * media count.
     */
    private void bindDescription(ActivityModel model) {
        SpannableStringBuilder descriptionBuilder = new SpannableStringBuilder();

        if (model.getWithTagRepresentatives() != null && !model.getWithTagRepresentatives().isEmpty()) {
            descriptionBuilder.append(TextFormatter.getWithTagText(getContext(), model.getWithTagRepresentatives(),
                    getContext().getResources().getColor(R.color.black_100)));
        }
        if (model.getLocationTagModel() != null) {
            if (descriptionBuilder.length() > 0) {
                descriptionBuilder.append(", ");
            }
            descriptionBuilder.append(TextFormatter.getLocationTagText(getContext(), model.getLocationTagModel(),
                    getContext().getResources().getColor(R.color.black_100)));
        }
        if (descriptionBuilder.length() == 0) {
            // The content text wins over decorators even when decorators are present.
            if (!TextUtils.isEmpty(model.getContent())) {
                descriptionBuilder.append(model.getContent());
            } else if (model.getDecorators() != null && !model.getDecorators().isEmpty()) {
                List<DecoratorModel> models = model.getDecorators();
                if (models != null && !models.isEmpty()) {
                    CharSequence spannable = DecoratorModel.getTitleDecoratedTextForTextView(models, tvDesc, null);
                    // Decorators that render to empty text fall back to the media count, just as
                    // when there are none.
                    if (spannable == null || spannable.length() == 0) {
                        appendMediaCount(model, descriptionBuilder);
                    } else {
                        descriptionBuilder.append(spannable);
                    }
                }
            } else {
                appendMediaCount(model, descriptionBuilder);
            }
        }
        // When nothing was built, tvDesc is cleared.
        tvDesc.setText(descriptionBuilder);
    }

    /**
     * Appends a localized count, for example three images give number_of_photos with count "3"; an
     * empty list or any type other than IMAGE or VIDEO appends nothing.
     */
    private void appendMediaCount(ActivityModel model, SpannableStringBuilder descriptionBuilder) {
        List<Media> media = model.getMedia();
        if (media != null && media.size() > 0) {
            ActivityModel.MediaType mediaType = model.getMediaType();
            if (ActivityModel.MediaType.IMAGE.equals(mediaType)) {//사진 N장
                descriptionBuilder.append(Phrase.from(getContext(), R.string.number_of_photos)
                        .put("count", String.valueOf(media.size())).format());
            } else if (ActivityModel.MediaType.VIDEO.equals(mediaType)) {//동영상 N개
                descriptionBuilder.append(Phrase.from(getContext(), R.string.number_of_videos)
                        .put("count", String.valueOf(media.size())).format());
            }
        }
    }

    public final void setItemVisibility(int v) {
        // Changes the whole card's visibility, not only the media.
        getView().setVisibility(v);
    }

    @Override
    public final void onItemClick(View view, int position) {
        if (listener != null) {
            listener.onShowDetailByTimeHop(activityModel, position, source);
        }
    }

    @Override
    public final void refresh() {
        bindModel(activityModel);
    }


}
