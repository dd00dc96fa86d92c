/*
 * Shows a feed card with a vertical list of recommended profiles to follow, each row carrying a
 * thumbnail, an optional autoplaying profile video, a follower count, an image grid and a follow
 * button. Subclasses turn the feed's ActivityModel into RecommendViewModel rows and supply the
 * adapter and its row holder. setModel pushes those rows, the feed listener and this layout (as
 * image-click callback) into the lazily built RecommendAdapter, which binds each row. Image taps
 * and comment-mention taps are forwarded to the feed event listener. FeedTargetEvent broadcasts
 * received through EventBus set the adapter's visible flag, which decides on the next bind whether
 * profile videos may start.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.common.recyclerview.SafeLinearLayoutManager;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.FollowPresenterImpl;
import com.kakao.story.ui.widget.ProfileFollowable;

import app.adapter.ImageGridAdapter;
import app.exploration.RecommendClickListener;
import app.feed.activity.ActivityClickListener;
import app.feed.activity.RecyclerItemCallback;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.RecommendedFollowBinding;
import app.util.CommonUtilsKt;
import bitmap.ProfileVideoInfo;
import event.FeedTargetEvent;
import de.greenrobot.event.EventBus;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import support.DispatchRunnable;
import text.StringFormatter;
import app.feed.ActivityFeedManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class FeedBaseRecommededFollowItemLayout extends BaseFeedItemLayout implements CommentMentionSpan.OnMentionClickListener, BaseFeedViewHolder.ImageClickListener {
    /**
     * Built on first use by AdapterFactory, which asks the subclass's createAdapter for the
     * instance. The constructor reads it at once, so the RecyclerView has its adapter from the
     * start and every later getValue returns that same object.
     */
    public final Lazy adapter;

    /**
     * Data for one row. equals and hashCode cover all six fields, so two rows with the same
     * content compare equal.
     */
    public static final class RecommendViewModel {
        public final List<ImageItem> images;
        public final ProfileModel actor;
        public final String iid;
        public final String section;
        public final String feedId;
        public final String verb;

        public RecommendViewModel() {
            // Mask 63 has bits 1, 2, 4 and 8 set, so all four arguments are replaced: images
            // becomes a new empty list, and actor, iid and section become null. This is why
            // passing null for images does not fail the non-null check. feedId and verb are null
            // as well.
            this(null, null, null, null, 63);
        }

        public RecommendViewModel(List<ImageItem> images, ProfileModel actor, String iid, String section, String feedId, String verb) {
            // images is the only field that must be non-null; every other field may be null.
            Intrinsics.checkNotNullParameter(images, "images");
            this.images = images;
            this.actor = actor;
            this.iid = iid;
            this.section = section;
            this.feedId = feedId;
            this.verb = verb;
        }

        // Bits of defaultMask select which arguments fall back to their defaults
        public RecommendViewModel(List images, ProfileModel actor, String iid, String section, int defaultMask) {
            // feedId and verb are always null through this path. Example: mask 48 sets only bits
            // 16 and 32, so bits 1 to 8 are clear and all four given arguments are kept.
            this((defaultMask & 1) != 0 ? new ArrayList() : images, (defaultMask & 2) != 0 ? null : actor, (defaultMask & 4) != 0 ? null : iid, (defaultMask & 8) != 0 ? null : section, null, null);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RecommendViewModel)) {
                return false;
            }
            RecommendViewModel recommendViewModel = (RecommendViewModel) obj;
            if (!Intrinsics.areEqual(this.images, recommendViewModel.images) || !Intrinsics.areEqual(this.actor, recommendViewModel.actor) || !Intrinsics.areEqual(this.iid, recommendViewModel.iid) || !Intrinsics.areEqual(this.section, recommendViewModel.section) || !Intrinsics.areEqual(this.feedId, recommendViewModel.feedId) || !Intrinsics.areEqual(this.verb, recommendViewModel.verb)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Each field is folded in with the usual multiply-by-31 step, and a null field adds 0.
            // This stays consistent with the null-tolerant equals above.
            int hashCode = this.images.hashCode() * 31;
            ProfileModel actor = this.actor;
            int hashCode2 = (hashCode + (actor == null ? 0 : actor.hashCode())) * 31;
            String iid = this.iid;
            int hashCode3 = (hashCode2 + (iid == null ? 0 : iid.hashCode())) * 31;
            String section = this.section;
            int hashCode4 = (hashCode3 + (section == null ? 0 : section.hashCode())) * 31;
            String feedId = this.feedId;
            int hashCode5 = (hashCode4 + (feedId == null ? 0 : feedId.hashCode())) * 31;
            String verb = this.verb;
            return hashCode5 + (verb != null ? verb.hashCode() : 0);
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("ViewModel(images=");
            sb.append(this.images);
            sb.append(", actor=");
            sb.append(this.actor);
            sb.append(", iid=");
            sb.append(this.iid);
            sb.append(", section=");
            sb.append(this.section);
            sb.append(", feedId=");
            sb.append(this.feedId);
            sb.append(", verb=");
            return android.support.v4.media.session.a_2.l(sb, this.verb, ')');
        }
    }

    /**
     * Binds RecommendViewModel rows into holders made by the subclass's createHolder. listener and
     * holderCallback must be assigned before rows are bound, and models is replaced wholesale by
     * setModel.
     */
    public static abstract class RecommendAdapter extends RecyclerView.Adapter {
        public BaseFeedViewHolder.ImageClickListener holderCallback;
        public BaseFeedItemLayout.FeedEventListener listener;
        public final Context context;
        public List<RecommendViewModel> models;
        /**
         * Gate for profile video autoplay, read afresh on each bind. It starts true and is set
         * from FeedTargetEvent.
         */
        public boolean visible;

        public RecommendAdapter(Context context) {
            this.context = context;
            this.models = new ArrayList<>();
            this.visible = true;
        }

        public abstract BaseFeedViewHolder<?> createHolder();

        @Override
        public final int getItemCount() {
            return this.models.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseFeedViewHolder holder = (BaseFeedViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(holder, "holder");
            RecommendViewModel recommendViewModel = this.models.get(position);
            boolean videoVisible = this.visible;
            BaseFeedItemLayout.FeedEventListener feedEventListener = this.listener;
            BaseFeedViewHolder.ImageClickListener imageClickListener = this.holderCallback;
            Intrinsics.checkNotNullParameter(recommendViewModel, "model");
            holder.setFriendFeedListener(feedEventListener);
            // Holders are recycled, so this step and the next two reset state left over from a
            // previous row: they show the container, drop the old video presenter and stop any
            // running GIF.
            holder.getContainer().setVisibility(View.VISIBLE);
            holder.setPresenter(null);
            holder.hideAndStopGif();
            ProfileModel profileModel = recommendViewModel.actor;
            if (profileModel != null) {
                ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, holder.getContext(), profileModel.getProfileThumbnailUrl(), holder.getImageView(), ImageOptions.downsampleOptions, null, 112);
                boolean playable = false;
                // The presenter must be stored first, because the autoplay check below reads it
                // back through getPresenter.
                holder.setPresenter(new ProfileVideoInfo(profileModel.getProfileVideoUrlSquare(), profileModel.getProfileVideoUrlSquareSmall(), profileModel.getProfileVideoUrlSquareMicroSmall(), ProfileVideoInfo.UrlPolicy.USE_MICRO_SMALL_WITH_SMALL));
                // The video starts only when the adapter is visible, the video info has a usable
                // URL and autoplay is allowed; in every other case the GIF view stays hidden. When
                // visible is false this whole block is skipped, and the earlier hideAndStopGif has
                // already hidden the view.
                if (videoVisible) {
                    ProfileVideoInfo videoInfo = holder.getPresenter();
                    if (videoInfo.hasUsableUrl && ProfileVideoContainerLayout.isAutoPlayAllowed()) {
                        playable = true;
                    }
                    if (playable) {
                        holder.getGifImage().setVisibility(View.VISIBLE);
                        StoryGifImageView gifImage = holder.getGifImage();
                        ProfileVideoInfo currentVideoInfo = holder.getPresenter();
                        Intrinsics.checkNotNull(currentVideoInfo);
                        String videoUrlSmall = currentVideoInfo.smallUrl;
                        Intrinsics.checkNotNullExpressionValue(videoUrlSmall, "getVideoUrlSmall(...)");
                        // The row plays the small-size video URL.
                        gifImage.loadUri(videoUrlSmall);
                    } else {
                        holder.hideAndStopGif();
                    }
                }
            }
            // A tap anywhere on the row is handled by a RecommendClickListener built from the
            // actor, holder and row.
            holder.getContainer().setOnClickListener(new RecommendClickListener(1, profileModel, holder, recommendViewModel));
            holder.getNameView().bindName(profileModel != null ? profileModel.getDisplayName() : null, profileModel != null ? profileModel.getClasses() : null, profileModel != null ? profileModel.getIsBirthday() : false);
            // A null actor shows 0. NumberFormat uses the default locale, so a count of 12345
            // becomes "12,345" in an English locale.
            String format = NumberFormat.getInstance().format(profileModel != null ? profileModel.getFollowerCount() : 0L);
            TextView textView = holder.getTextView();
            StringFormatter stringFormatter = StringFormatter.of(holder.getContext(), R.string.label_for_friends_follower_count);
            stringFormatter.addParam(format, "num");
            textView.setText(stringFormatter.format());
            // lazyOf wraps the holder's existing grid adapter, so each getValue below returns that
            // same instance.
            Lazy lazy = kotlin.LazyKt.lazyOf(holder.getAdapter());
            List<ImageItem> images = recommendViewModel.images;
            Intrinsics.checkNotNullParameter(images, "<set-?>");
            ((ImageGridAdapter) lazy.getValue()).items = images;
            // Requires holderCallback to be set. setModel assigns it before it replaces models and
            // refreshes the list.
            Intrinsics.checkNotNull(imageClickListener);
            ((ImageGridAdapter) lazy.getValue()).listener = imageClickListener;
            ((ImageGridAdapter) lazy.getValue()).notifyDataSetChanged();
            FollowPresenterImpl presenter = holder.getFollowButton().getPresenter();
            // Gives the follow button a fresh log session tagged with the row's feed id and verb,
            // so follow actions from this row are logged with both.
            PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
            pageMeta.setFi(recommendViewModel.feedId);
            pageMeta.put("verb", recommendViewModel.verb);
            presenter.logBuilder = pageMeta;
            ProfileFollowable followButton = holder.getFollowButton();
            // An actor is required from here on. The steps above tolerate a null actor, but this
            // check throws for one.
            Intrinsics.checkNotNull(profileModel);
            followButton.follow(profileModel, null, null, null, holder.getViewableDataType(), null);
            holder.getFollowButton().setHideUnfollowAction(false);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // parent and viewType are not used; every row comes from the subclass's createHolder.
            return createHolder();
        }
    }

    /**
     * Inflates the card's views and wires the channel list to the lazily created adapter. Because
     * the adapter is created here, the subclass's createAdapter runs during this constructor.
     */
    public FeedBaseRecommededFollowItemLayout(Context context) {
        super(context, inflateBinding(context));
        this.adapter = LazyKt.lazy(new AdapterFactory());
        RecyclerView recyclerView = ((RecommendedFollowBinding) getBinding()).rvChannelInfoLayouts;
        Context recyclerContext = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(recyclerContext, "getContext(...)");
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(recyclerContext, 1, 4));
        recyclerView.setAdapter((RecommendAdapter) this.adapter.getValue());
        recyclerView.setRecyclerListener(new RecyclerItemCallback());
    }

    /**
     * Lazy initializer for the adapter field; it defers to the subclass's createAdapter.
     */
    final class AdapterFactory extends Lambda implements Function0 {
        AdapterFactory() {
            super(0);
        }

        @Override
        public final RecommendAdapter invoke() {
            return FeedBaseRecommededFollowItemLayout.this.createAdapter();
        }
    }

    /**
     * Invoked by grid images inside rows. It opens the detail for the target, with the item id
     * stored under "i" in the page meta and the FAVORITE_CHANNEL_ITEM type. When no listener is
     * set, the tap is ignored.
     */
    @Override
    public final void onClickImage(String target, String itemId) {
        BaseFeedItemLayout.FeedEventListener feedEventListener = this.eventListener;
        if (feedEventListener != null) {
            LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
            ClickLogAction clickLogAction = ClickLogAction._CO_A_71;
            actionCodeFactory.getClass();
            feedEventListener.onShowDetail(target, null, null, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), PageMeta.putMeta("i", itemId), ViewableData.Type.FAVORITE_CHANNEL_ITEM);
        }
    }

    public final void onEventMainThread(FeedTargetEvent feedTargetEvent) {
        Intrinsics.checkNotNullParameter(feedTargetEvent, "event");
        // Once the card is initialized, FEED-target events are ignored.
        if (this.initialized && feedTargetEvent.target == FeedTargetEvent.FeedTarget.FEED) {
            return;
        }
        // Update runs for: initialized with any target except FEED, or not initialized with any
        // target except MYSTORY. Example: an uninitialized card receiving MYSTORY does nothing,
        // while one receiving FEED with flag true sets visible false and rebinds so videos stop.
        if (this.initialized || feedTargetEvent.target != FeedTargetEvent.FeedTarget.MYSTORY) {
            ((RecommendAdapter) this.adapter.getValue()).visible = !feedTargetEvent.flag;
            ((RecommendAdapter) this.adapter.getValue()).notifyDataSetChanged();
        }
    }

    /**
     * Builds a bare ProfileModel carrying only the mentioned id and routes it, with this card's
     * feed id, to the listener's profile home.
     */
    @Override
    public final void onGoToCommentMentionProfile(long profileId, View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        ProfileModel profileModel = new ProfileModel();
        profileModel.setId((int) profileId);
        BaseFeedItemLayout.FeedEventListener feedEventListener = this.eventListener;
        if (feedEventListener != null) {
            feedEventListener.onGoToProfileHome(profileModel, ((ActivityModel) getModel()).getFeedId());
        }
    }

    @Override
    public final boolean hasObserver() {
        // Reports that the card uses an observer; setModel adds it and onActivityDestroy removes
        // it.
        return true;
    }

    public abstract List<RecommendViewModel> createItems(ActivityModel activityModel);

    public abstract RecommendAdapter createAdapter();

    public abstract List getItemList();

    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        // Undoes the addObserver made in setModel.
        removeObserver();
    }

    @Override
    public final void registerEventBus() {
        // Guarded so a second call does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void setModel(ActivityFeedManager.FeedItem model) {
        ActivityModel activityModel = (ActivityModel) model;
        Intrinsics.checkNotNullParameter(activityModel, "model");
        super.setModel(activityModel);
        // When the subclass reports no item list, nothing is bound and the previous rows stay in
        // place.
        if (getItemList() != null) {
            addObserver();
            RecommendAdapter recommendAdapter = (RecommendAdapter) this.adapter.getValue();
            // The listener and callback are assigned before the rows are swapped, because binding
            // reads both and requires the callback.
            recommendAdapter.listener = this.eventListener;
            recommendAdapter.holderCallback = this;
            recommendAdapter.models = createItems(activityModel);
            recommendAdapter.notifyDataSetChanged();
            RecommendedFollowBinding recommendedFollowBinding = (RecommendedFollowBinding) getBinding();
            recommendedFollowBinding.tvTitle.setText(activityModel.getTitle());
            recommendedFollowBinding.ivMenu.setOnClickListener(new ActivityClickListener(0, this));
            recommendedFollowBinding.btnGoToChannelCategory.setOnClickListener(new com.google.android.material.search.k_2(26, this));
            // Deferred to the UI message queue, so it runs after the title text set above.
            recommendedFollowBinding.tvTitle.post(new DispatchRunnable(recommendedFollowBinding, 17, this));
        }
    }

    private static RecommendedFollowBinding inflateBinding(Context context) {
        View inflate = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)").inflate(R.layout.feed_recommeded_follow_item, (ViewGroup) null, false);
        // i tracks the id being checked, so the exception below names the first required view that
        // is missing.
        int i = R.id.btn_go_to_channel_category;
        Button button = ViewBindings.findChildViewById(inflate, R.id.btn_go_to_channel_category);
        if (button != null) {
            i = R.id.iv_menu;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.iv_menu);
            if (imageView != null) {
                i = R.id.ll_content;
                // ll_content and rl_title must exist but are not kept in the binding.
                if ((CardView) ViewBindings.findChildViewById(inflate, R.id.ll_content) != null) {
                    i = R.id.rl_title;
                    if ((RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.rl_title) != null) {
                        i = R.id.rv_channel_info_layouts;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(inflate, R.id.rv_channel_info_layouts);
                        if (recyclerView != null) {
                            i = R.id.tv_title;
                            TextView textView = ViewBindings.findChildViewById(inflate, R.id.tv_title);
                            if (textView != null) {
                                i = R.id.v_divider;
                                View divider = ViewBindings.findChildViewById(inflate, R.id.v_divider);
                                if (divider != null) {
                                    return new RecommendedFollowBinding((RelativeLayout) inflate, button, imageView, recyclerView, textView, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returns null, and it reports that view's
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
