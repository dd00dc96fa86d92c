/*
 * Feeds a RecyclerView with an article's comment rows, where each ArticleModel's type selects a
 * comment row, a comment loading control row or a footer. setData takes the list and sort order
 * from an ArticleCommentsViewModel, and full binds pass the item to the holder's bind, while
 * payload binds refresh only likes, bottom padding or the control's padding. Comment rows keep one
 * CommentItemHolder per view holder and fill its profile, sticker, emoticon, image, text, date and
 * highlight parts from the comment's writer and decorators. The control row shows the comment
 * count and, while older comments remain in descending order, two buttons that call the
 * OnCommentLoadingControlListener. Adapter flags such as the mentioned comment id and article
 * ownership are read by holders at bind time, so they must be set before rows bind to take effect.
 */
package com.kakao.story.ui.activity.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ArticleModel;
import com.kakao.story.data.model.ArticleType;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorImageModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.DecoratorStickerModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.comment.CommentGifImageView;
import com.kakao.story.ui.comment.CommentImageView;
import com.kakao.story.ui.widget.CommentMentionSpan;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.SpanRespectingTextView;
import com.kakao.story.util.StickerImageLoader;
import com.kakao.story.util.ViewUtils;

import app.article.ui.SortOrder;
import app.feed3.CommentItemHolder;
import app.feed3.CommentMenuListener;
import app.feed3.GifImageClickListener;
import app.feed3.ImageClickListener;
import commentitem.ProfileClickListener;
import app.ui.click.ClickDispatcher2;
import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;
import app.widget.adapter.PagingBaseAdapter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import bitmap.ProfileVideoInfo;
import compat.ColorResources;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import kotlin.text.StringsKt;
import text.StringFormatter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ArticleCommentsAdapter extends PagingBaseAdapter<RecyclerView.ViewHolder> {

    private final OnProfileListener profileListener;
    /**
     * Given to every CommentItemHolder as its listener, and from there to each CommentMentionSpan
     * built while the comment text is assembled.
     */
    private final CommentItemHolder.CommentActionListener commentItemLayoutListener;
    /**
     * The control row's click handlers check it for null before calling it, so a null listener
     * just makes the buttons do nothing.
     */
    private final OnCommentLoadingControlListener commentLoadingControlListener;

    /**
     * Starts as DESC and is replaced by setData; the control row hides its two buttons whenever
     * this is ASC.
     */
    private SortOrder commentOrder;
    /**
     * Id of the comment whose row shows highlightView; it is -1 by default, so no row is
     * highlighted unless a comment's id is -1.
     */
    private long mentionedCommentId;
    /**
     * Read at bind time and handed to each row's CommentMenuListener.
     */
    private boolean isArticleOwner;
    private boolean isOfficial;
    private String from;
    /**
     * Never null after construction or setData; rows index it by adapter position, and the last
     * index decides which row shows bottomView.
     */
    private List<ArticleModel> list;

    private int selectImagePosition;

    @Override
    public int getItemCount() {
        // Returns only the content count, so the total is exactly list.size() and no extra rows
        // are added here.
        return getContentItemCount();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when rows before it are inserted or removed.
        return position;
    }

    @Override
    public int getContentItemCount() {
        return list.size();
    }

    @Override
    @SuppressLint("InflateParams")
    public RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull final ViewGroup viewGroup, int viewType) {
        // View types are ArticleType ordinals, the same values getContentItemViewType returns for
        // each item.
        if (viewType == ArticleType.TYPE_FOOTER.ordinal()) {
            return new FooterAdapter.FooterViewHolder(context, viewGroup);
        } else if (viewType == ArticleType.COMMENT.ordinal()) {
            // Inflated without a parent, so the root's layout params from XML are not applied; the
            // comment content itself is added later by CommentViewHolder.
            View commentView = View.inflate(context, R.layout.article_detail_adapter_comment_item, null);
            return new CommentViewHolder(commentView);
        } else if (viewType == ArticleType.COMMENT_LOADING_CONTROL.ordinal()) {
            // The control row's child views are looked up once by id in
            // CommentLoadingControlViewHolder's constructor.
            View commentView = View.inflate(context, R.layout.article_detail_adapter_comment_loading_control_item, null);
            return new CommentLoadingControlViewHolder(commentView);
        } else {
            // Any view type not matched above falls back to a plain comment row.
            View commentView = View.inflate(context, R.layout.article_detail_adapter_comment_item, null);
            return new CommentViewHolder(commentView);
        }
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int contentViewType) {
        // Footer holders do not extend BaseViewHolder, so they get no bind here; every other
        // holder binds the ArticleModel at this position.
        BaseViewHolder baseViewHolder = holder instanceof BaseViewHolder ? (BaseViewHolder) holder : null;
        if (baseViewHolder != null) {
            baseViewHolder.bind(list.get(position));
        }
    }

    @Override
    public void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, int contentViewType, @NonNull List<Object> payloads) {
        // Each payload is handled on its own, so one update can carry several of these partial
        // refreshes.
        Iterator<Object> iterator = payloads.iterator();
        while (iterator.hasNext()) {
            Object payload = iterator.next();
            // Refreshes only the control row's top line and padding from the item's ActivityModel,
            // skipping the count and buttons.
            if ("comment_control_line_chage".equals(payload)) {
                if (holder instanceof CommentLoadingControlViewHolder) {
                    ActivityModel am = list.get(position).getActivityModel();
                    if (am != null) {
                        ((CommentLoadingControlViewHolder) holder).updatePadding(am);
                    }
                }
            } else if ("pay_load_comment_like_change".equals(payload)) {
                // Rebinds the like state through bindComment without rerunning the full comment
                // bind.
                if (holder instanceof CommentViewHolder) {
                    CommentModel commentModel = list.get(position).getCommentModel();
                    if (commentModel != null) {
                        ((CommentViewHolder) holder).updateLike(commentModel);
                    }
                }
            } else if ("pay_load_comment_padding_change".equals(payload)) {
                if (holder instanceof CommentViewHolder) {
                    // This payload passes false, which hides bottomView on the row it reaches.
                    boolean isFooter = false;
                    CommentModel commentModel = list.get(position).getCommentModel();
                    if (commentModel != null) {
                        ((CommentViewHolder) holder).updateBottomPadding(isFooter);
                    }
                }
            } else {
                // Any unrecognized payload goes to the base class together with the whole payload
                // list.
                super.onBindContentViewHolder(holder, position, contentViewType, payloads);
            }
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        // Uses the ordinal of the item's ArticleType, which onCreateContentViewHolder compares
        // against.
        return list.get(position).getType().ordinal();
    }

    /**
     * The three listeners are kept for the adapter's life; the list starts empty, no comment is
     * marked as mentioned, and the order is DESC until setData says otherwise.
     */
    public ArticleCommentsAdapter(
        Context context,
        OnCommentLoadingControlListener commentLoadingControlListener,
        CommentItemHolder.CommentActionListener commentItemLayoutListener,
        OnProfileListener profileListener
    ) {
        super(context, false, false, true);
        this.commentLoadingControlListener = commentLoadingControlListener;
        this.commentItemLayoutListener = commentItemLayoutListener;
        this.profileListener = profileListener;
        this.list = new ArrayList<>();
        this.mentionedCommentId = -1;
        this.commentOrder = SortOrder.DESC;
    }

    /**
     * Takes effect on the next bind of each row; no notify call is made here, and the same holds
     * for setArticleOwner.
     */
    public final void setMentionedCommentId(long mentionedCommentId) {
        this.mentionedCommentId = mentionedCommentId;
    }

    public final void setArticleOwner(boolean articleOwner) {
        this.isArticleOwner = articleOwner;
    }

    /**
     * Returns the adapter's own list object, so a caller's changes to it are seen by later counts
     * and binds.
     */
    public final List<ArticleModel> getList() {
        return list;
    }

    public final int getSelectImagePosition() {
        return selectImagePosition;
    }

    public final void setSelectImagePosition(int selectImagePosition) {
        this.selectImagePosition = selectImagePosition;
    }

    @Override
    public void setData(ContentList contentList) {
        // Anything other than an ArticleCommentsViewModel, or one whose list is null, leaves an
        // empty list; the view model's list object is used as is.
        List<ArticleModel> list;
        ArticleCommentsViewModel viewModel = contentList instanceof ArticleCommentsViewModel ? (ArticleCommentsViewModel) contentList : null;
        if (viewModel == null || (list = viewModel.getList()) == null) {
            list = new ArrayList<>();
        }
        this.list = list;
        ArticleCommentsViewModel viewModel1 = contentList instanceof ArticleCommentsViewModel ? (ArticleCommentsViewModel) contentList : null;
        // A missing view model or a null order from it both fall back to DESC.
        this.commentOrder = viewModel1 == null ? SortOrder.DESC : (viewModel1.getCommentOrder() != null ? viewModel1.getCommentOrder() : SortOrder.DESC);
    }

    /**
     * Returns true only for a cover-type or rich scrap with nothing visible besides it: empty
     * content, empty title, no shown with-tags and no shown location. A blinded activity treats
     * its with-tags and location as absent. For example, a rich scrap with no content or title,
     * three with-tags and blinded set returns true; the same post not blinded, with three
     * representatives, returns false.
     */
    public final boolean getArticleContentEmpty(ActivityModel activityModel) {
        ScrapModel scrap = activityModel.getScrap();
        // A cover-type scrap passes at once; otherwise it must be a rich scrap, and any other
        // activity returns false right away.
        if (scrap == null || !scrap.isCoverType()) {
            ScrapModel richScrap = activityModel.getScrap();
            if (richScrap == null || !richScrap.isRichScrap()) {
                return false;
            }
        }
        if (TextUtils.isEmpty(activityModel.getContent())) {
            if (TextUtils.isEmpty(activityModel.getTitleText())
                    && (activityModel.getWithTagCount() == 0 || activityModel.isBlinded() || activityModel.getWithTagRepresentatives().size() == 0)
                    && (activityModel.getLocationTagModel() == null || activityModel.isBlinded())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Base for rows that bind from an ArticleModel; onBindContentViewHolder binds only holders of
     * this type.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        private final View view;

        public View getView() {
            return this.view;
        }

        public BaseViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public abstract void bind(ArticleModel articleModel);
    }

    /**
     * Keeps one CommentItemHolder for the holder's whole life, so its writerId and GIF drawables
     * carry over from one bind to the next as the row is recycled.
     */
    public final class CommentViewHolder extends BaseViewHolder {
        private final CommentItemHolder layout;

        public CommentViewHolder(View view) {
            super(view);
            Context context2 = context;
            // The item holder's view is added into the inflated row, so the row's root must be a
            // ViewGroup for the cast to work.
            layout = new CommentItemHolder(context2);
            ((ViewGroup) view).addView(layout.getView());
            layout.listener = getCommentItemLayoutListener();
            // Marks the emoticon view as living in a RecyclerView before any bind loads an
            // emoticon into it.
            layout.emoticonView.setChildOfRecyclerView(true);
        }

        @Override
        public void bind(ArticleModel articleModel) {
            CommentItemHolder layout = this.layout;
            // Read once at the start; the profile click listener keeps this position even if the
            // row later moves.
            int adapterPosition = getAdapterPosition();
            CommentModel commentModel = articleModel.getCommentModel();
            // Both flags are read from the adapter now and passed to the context menu listener, so
            // later changes need a rebind.
            boolean articleOwner = isArticleOwner();
            boolean official = isOfficial();
            // The holder is recycled, so both GIF views are hidden and any running GifDrawable is
            // stopped first. Otherwise an animation from the previous comment could keep playing
            // or show through.
            layout.profileVideo = null;
            StoryGifImageView profileGifView = layout.profileGifImage;
            profileGifView.setVisibility(View.GONE);
            Drawable profileDrawable = profileGifView.getGifImageView().getDrawable();
            GifDrawable profileGifDrawable = profileDrawable instanceof GifDrawable ? (GifDrawable) profileDrawable : null;
            if (profileGifDrawable != null) {
                profileGifDrawable.stop();
            }
            CommentGifImageView commentGifView = layout.commentGifImage;
            commentGifView.setVisibility(View.GONE);
            Drawable commentDrawable = commentGifView.getGifImageView().getDrawable();
            GifDrawable commentGifDrawable = commentDrawable instanceof GifDrawable ? (GifDrawable) commentDrawable : null;
            if (commentGifDrawable != null) {
                commentGifDrawable.stop();
            }
            // A null comment model skips all content binding below, leaving the GIF views hidden,
            // but highlight and bottom padding are still set at the end.
            if (commentModel != null) {
                layout.comment = commentModel;
                ProfileModel writer = commentModel.getWriter();
                // Content is bound only when the comment has a writer and the item holder has a
                // view; otherwise the row keeps what the previous bind left, apart from the reset
                // GIF views.
                if (writer != null) {
                    View view = layout.getView();
                    if (view != null) {
                        // One listener serves both the row and the text view, so a tap on either
                        // goes through ProfileClickListener with this writer and position.
                        ProfileClickListener profileClickListener = new ProfileClickListener(layout, adapterPosition, writer);
                        view.setOnClickListener(profileClickListener);
                        SpanRespectingTextView contentText = layout.contentText;
                        contentText.setOnClickListener(profileClickListener);
                        view.setOnCreateContextMenuListener(new CommentMenuListener(commentModel, writer, layout, articleOwner, official));
                        // The talkback profile string is filled with the writer's display name
                        // under the name key and set on the profile container.
                        StringFormatter profileDescription = StringFormatter.from(layout.getContext(), R.string.ko_talkback_description_article_profile);
                        profileDescription.put(writer.getDisplayName(), "name");
                        CharSequence description = profileDescription.format();
                        View profileLayout = layout.profileViewContainer;
                        profileLayout.setContentDescription(description);
                        // Assigned before either branch below calls bindProfileVideo, so both
                        // paths bind this writer's video URLs.
                        layout.profileVideo = new ProfileVideoInfo(
                            writer.getProfileVideoUrlSquare(),
                            writer.getProfileVideoUrlSquareSmall(),
                            writer.getProfileVideoUrlSquareMicroSmall(),
                            ProfileVideoInfo.UrlPolicy.USE_MICRO_SMALL
                        );
                        int writerId = writer.getId();
                        // The writer id acts as a cache key: if this holder last showed the same
                        // writer, the thumbnail, name and profile tap target are left as they are
                        // and only the video is rebound. For example, binding writer 42 into a
                        // holder that last showed writer 42 loads no thumbnail.
                        if (writerId == layout.writerId) {
                            layout.bindProfileVideo();
                        } else {
                            layout.writerId = writerId;
                            String profileThumbnailUrl = writer.getProfileThumbnailUrl();
                            // Thumbnail and profile tap target are set only when the writer
                            // changes, and layout.writerId is updated first so the next bind can
                            // compare.
                            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, layout.getContext(), profileThumbnailUrl, layout.profileImage, ImageOptions.profileOptions, null, 112);
                            profileLayout.setOnClickListener(new ClickDispatcher2(layout, 10, writer));
                            layout.bindProfileVideo();
                            String displayName = writer.getDisplayName();
                            List<String> classes = writer.getClasses();
                            boolean isBirthday = writer.getIsBirthday();
                            ProfileNameTextView nameText = layout.nameText;
                            nameText.bindName(displayName, classes, isBirthday);
                            nameText.setFocusable(true);
                            // Official writers get a light gray name background; others get
                            // transparent, which also clears gray left on this holder by an
                            // earlier official writer.
                            if (writer.isOfficialType()) {
                                nameText.setBackgroundColor(ColorResources.Compat.getColor(layout.getContext(), R.color.light_gray));
                            } else {
                                nameText.setBackgroundColor(ColorResources.Compat.getColor(layout.getContext(), R.color.transparent));
                            }
                        }

                        // A sticker counts only if its decorator is a DecoratorStickerModel with a
                        // non-null sticker; otherwise stickerModel stays null and the sticker view
                        // is hidden.
                        DecoratorModel stickerDecorator = CommentItemHolder.findDecorator(layout.comment, DecoratorModel.Type.STICON);
                        DecoratorStickerModel stickerModel;
                        if (!(stickerDecorator instanceof DecoratorStickerModel)
                                || (stickerModel = (DecoratorStickerModel) stickerDecorator).getSticker() == null) {
                            stickerModel = null;
                        }
                        StickerModel sticker = stickerModel != null ? stickerModel.getSticker() : null;
                        // Starts empty so that a comment with neither decorators nor text ends up
                        // with a hidden content view.
                        CharSequence text = "";
                        ImageView stickerView = layout.stickerImage;
                        if (sticker != null) {
                            stickerView.setVisibility(View.VISIBLE);
                            StringFormatter stickerDescription = StringFormatter.from(layout.getContext(), R.string.ko_talkback_description_comment_sticker_btn);
                            stickerDescription.put(stickerModel.getText(), "sticker");
                            stickerView.setContentDescription(stickerDescription.format());
                            StickerImageLoader.loadStickerImage(stickerModel.getSticker(), stickerView);
                            stickerView.setFocusable(true);
                        } else {
                            stickerView.setVisibility(View.GONE);
                            // Clearing the description stops accessibility from reading the
                            // previous comment's sticker on a recycled row.
                            stickerView.setContentDescription("");
                        }

                        DecoratorModel emoticonDecorator = CommentItemHolder.findDecorator(layout.comment, DecoratorModel.Type.EMOTICON);
                        DecoratorEmoticonModel emoticonModel;
                        if (!(emoticonDecorator instanceof DecoratorEmoticonModel)
                                || (emoticonModel = (DecoratorEmoticonModel) emoticonDecorator).getEmoticon() == null) {
                            emoticonModel = null;
                        }
                        EmoticonViewParam emoticon = emoticonModel != null ? emoticonModel.getEmoticon() : null;
                        EmoticonView emoticonView = layout.emoticonView;
                        if (emoticon != null) {
                            emoticonView.setVisibility(View.VISIBLE);
                            // The emoticon reuses the sticker description string, filled with the
                            // emoticon decorator's text under the same sticker key.
                            StringFormatter emoticonDescription = StringFormatter.from(layout.getContext(), R.string.ko_talkback_description_comment_sticker_btn);
                            emoticonDescription.put(emoticonModel.getText(), "sticker");
                            emoticonView.setContentDescription(emoticonDescription.format());
                            emoticonView.loadEmoticon(emoticonModel.getEmoticon(), null);
                            emoticonView.setFocusable(true);
                        } else {
                            emoticonView.setVisibility(View.GONE);
                            emoticonView.setContentDescription("");
                        }

                        // The first image decorator, at any position, is the attached image
                        CommentModel comment = layout.comment;
                        Collection<DecoratorModel> decorators;
                        DecoratorModel firstDecorator;
                        DecoratorImageModel imageDecorator;
                        // Any missing link in the chain, from comment to decorators to an image
                        // decorator with an image, leaves imageDecorator null and hides both image
                        // views.
                        if (comment == null || (decorators = comment.getDecorators()) == null || decorators.isEmpty()
                                || (firstDecorator = CommentItemHolder.findDecorator(comment, DecoratorModel.Type.IMAGE)) == null
                                || (imageDecorator = (DecoratorImageModel) firstDecorator).getImage() == null) {
                            imageDecorator = null;
                        }
                        ImageMediaModel imageMedia = imageDecorator != null ? imageDecorator.getImage() : null;
                        CommentImageView commentImageView = layout.commentImage;
                        if (imageMedia != null) {
                            ImageMediaModel image = imageDecorator.getImage();
                            boolean gif = image.isGif();
                            // GIF images use the GIF view and hide the still view, and still
                            // images do the opposite, so at most one of the two is visible.
                            if (gif) {
                                commentGifView.setVisibility(View.VISIBLE);
                                commentImageView.setVisibility(View.GONE);
                                // The click listener gets the image and its gif flag, and
                                // bindMedia$default loads the media into the GIF view with it.
                                GifImageClickListener gifImageListener = new GifImageClickListener(layout, image, gif);
                                StoryGifImageView.bindMedia$default(commentGifView, image, gifImageListener, null, 4);
                            } else {
                                commentImageView.setVisibility(View.VISIBLE);
                                commentGifView.setVisibility(View.GONE);
                                int width = image.getWidth();
                                int height = image.getHeight();
                                // Stores the image's own width and height in the view and requests
                                // a layout before loading, and the load options get the same size.
                                commentImageView.imageSize.set(width, height);
                                commentImageView.requestLayout();
                                String originUrl = image.getOriginUrl();
                                ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, layout.getContext(), originUrl, layout.commentImage,
                                    ImageOptions.argbSizedOptions(image.getWidth(), image.getHeight()), null, 112);
                                commentImageView.setOnClickListener(new ImageClickListener(layout, image, gif));
                            }
                        } else {
                            commentImageView.setVisibility(View.GONE);
                            commentGifView.setVisibility(View.GONE);
                        }

                        CommentModel textComment = layout.comment;
                        Collection<DecoratorModel> textDecorators = textComment != null ? textComment.getDecorators() : null;
                        // With decorators present the text is built from them in order; without
                        // them the comment's plain text is used.
                        if (textDecorators != null && !textDecorators.isEmpty()) {
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            Iterator<DecoratorModel> iterator = textComment.getDecorators().iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    text = new SpannedString(builder);
                                    break;
                                }
                                DecoratorModel decorator = iterator.next();
                                // Null decorators, and decorators whose text is null, are skipped
                                // and add nothing to the builder.
                                if (decorator == null) {
                                    continue;
                                }
                                String decoratorText = decorator.getText();
                                text = decoratorText;
                                if (text == null) {
                                    continue;
                                }
                                // A decorator with no type ends the loop at once, and text then
                                // holds that decorator's own text instead of the built string.
                                if (decorator.getType() == null) {
                                    break;
                                }
                                DecoratorModel.Type type = decorator.getType();
                                int typeIndex;
                                if (type == null) {
                                    typeIndex = -1;
                                } else {
                                    // The type is mapped through CommentItemHolder's WhenMappings
                                    // table: index 1 gets a CommentMentionSpan over its whole
                                    // text, indexes 2 to 4 add nothing, and 5 or any other value
                                    // adds the text plainly. For example, decorators mapping to 5,
                                    // 1 and 2 yield the plain text followed by the spanned text.
                                    typeIndex = CommentItemHolder.WhenMappings.$SwitchMap$com$kakao$story$data$model$DecoratorModel$Type[type.ordinal()];
                                }
                                if (typeIndex != 1) {
                                    if (typeIndex != 2 && typeIndex != 3 && typeIndex != 4) {
                                        if (typeIndex != 5) {
                                            builder.append(text);
                                            continue;
                                        }
                                        builder.append(text);
                                    }
                                    continue;
                                }
                                CommentMentionSpan mentionSpan = new CommentMentionSpan(layout.getContext(), decorator, layout.listener);
                                SpannableString spannableString = new SpannableString(text);
                                // The span covers the decorator's full text from 0 to its length,
                                // with flags 0.
                                spannableString.setSpan(mentionSpan, 0, decoratorText.length(), 0);
                                builder.append(spannableString);
                            }
                        } else {
                            // Without decorators the comment's own text is used, or the empty
                            // default if that text is null.
                            CharSequence commentText = textComment != null ? textComment.getText() : null;
                            if (commentText != null) {
                                text = commentText;
                            }
                        }
                        // linkInfo is set to the current comment before setText, whether the text
                        // ends up shown or hidden.
                        contentText.linkInfo = layout.comment;
                        if (text.length() > 0) {
                            contentText.setVisibility(View.VISIBLE);
                            contentText.setText(text);
                        } else {
                            contentText.setVisibility(View.GONE);
                        }

                        CommentModel dateComment = layout.comment;
                        View editedMark = layout.modifiedText;
                        TextView dateText = layout.dateText;
                        // A null or empty updated time counts as "not edited": the created time is
                        // shown and the edited mark is hidden. Otherwise the updated time is shown
                        // with the edited mark visible.
                        if (dateComment != null && TextUtils.isEmpty(dateComment.getPrintableUpdatedAt())) {
                            CommentModel current = layout.comment;
                            dateText.setText(current != null ? current.getPrintableCreatedAt() : null);
                            editedMark.setVisibility(View.GONE);
                        } else {
                            CommentModel current = layout.comment;
                            dateText.setText(current != null ? current.getPrintableUpdatedAt() : null);
                            editedMark.setVisibility(View.VISIBLE);
                        }
                        // bindComment runs after the text and date are set, and the cleanup below
                        // reads the text back from the view afterwards, so it acts on whatever the
                        // view finally holds.
                        layout.bindComment(commentModel);

                        // Link spans inside a mention span are removed so the mention handles the click
                        CharSequence shownText = contentText.getText();
                        // Only Spannable text can have spans removed; plain strings are left
                        // alone.
                        if (shownText != null && shownText.length() != 0 && shownText instanceof Spannable) {
                            Spannable spannable = (Spannable) shownText;
                            CommentMentionSpan[] mentionSpans = spannable.getSpans(0, shownText.length(), CommentMentionSpan.class);
                            for (CommentMentionSpan mentionSpan : mentionSpans) {
                                // Looks only inside each mention span's own range, so links
                                // elsewhere in the text are kept.
                                URLSpan[] urlSpans = spannable.getSpans(spannable.getSpanStart(mentionSpan),
                                        spannable.getSpanEnd(mentionSpan), URLSpan.class);
                                if (urlSpans.length != 0) {
                                    for (URLSpan urlSpan : urlSpans) {
                                        spannable.removeSpan(urlSpan);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Highlight and bottom padding are applied for every comment row, even when content
            // binding was skipped above.
            CommentModel mentionedComment = articleModel.getCommentModel();
            this.layout.highlightView.setVisibility(
                mentionedComment != null && mentionedComment.getId() == getMentionedCommentId()
                    ? View.VISIBLE
                    : View.GONE
            );
            boolean isFooter = false;
            // Only the last item in the list shows bottomView. With five items, position 4 shows
            // it and positions 0 to 3 hide it; a holder without a position, which returns -1, also
            // hides it.
            updateBottomPadding(getAdapterPosition() != getList().size() - 1 ? isFooter : true);
        }

        /**
         * Shows bottomView when isFooter is true and hides it otherwise; called from bind and from
         * the padding payload.
         */
        public final void updateBottomPadding(boolean isFooter) {
            if (isFooter) {
                layout.bottomView.setVisibility(View.VISIBLE);
            } else {
                layout.bottomView.setVisibility(View.GONE);
            }
        }

        /**
         * Used by the like payload; it calls bindComment only, leaving the rest of the row as the
         * last full bind set it.
         */
        public final void updateLike(CommentModel commentModel) {
            layout.bindComment(commentModel);
        }
    }

    /**
     * Row with the comment count and the buttons to jump to the first comment or fetch more
     * comments.
     */
    public final class CommentLoadingControlViewHolder extends BaseViewHolder {
        private final TextView commentCount;
        private final TextView firstCommentText;
        private final TextView fetchMoreCommentText;
        private final View topLine;

        public CommentLoadingControlViewHolder(View view) {
            super(view);
            // The four views are looked up once here and reused on every bind.
            View findViewById = view.findViewById(R.id.tv_article_detail_adapter_comment_count);
            commentCount = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.btn_go_to_first_comment);
            firstCommentText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_fetch_more_comments);
            fetchMoreCommentText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.article_detail_adapter_comment_top_line);
            topLine = findViewById4;
        }

        /**
         * The buttons show only while comments remain to load and the order is not ASC. With 30
         * comments in total, 10 attached, the end not reached and DESC, it returns true; with ASC,
         * 30 attached, or a total of 0, it returns false. A null comment list counts as 0
         * attached.
         */
        private final boolean isCommentControlVisibility(ActivityModel activityModel, SortOrder commentOrder) {
            List<CommentModel> comments = activityModel.getComments();
            int currentAttachedCommentCount = comments != null ? comments.size() : 0;
            int commentCount = activityModel.getCommentCount();
            if (activityModel.isEndOfComments() || commentCount <= 0 || currentAttachedCommentCount >= commentCount) return false;
            if (commentOrder == SortOrder.ASC) {
                return false;
            }
            return true;
        }

        /**
         * Finds where the label starts in the built string, then styles the count with
         * CommentCount and the label with CommentState, both searched from that start. Does
         * nothing if either string is null.
         */
        private void applyStyle(SpannableStringBuilder spannableStringBuilder, String str, String str2) {
            if (str != null && str2 != null) {
                String commentLineTest = spannableStringBuilder.toString();
                int index = StringsKt.indexOf(commentLineTest, str, 0, false);
                applyStyle(spannableStringBuilder, commentLineTest, str2, R.style.CommentCount, index);
                applyStyle(spannableStringBuilder, commentLineTest, str, R.style.CommentState, index);
            }
        }

        /**
         * Builds the label, a space and the count formatted by NumberFormat for the default
         * locale, so 1234 may show as 1,234. With a label of length 2, the label span covers 0 to
         * 2 and the count span starts at 3.
         */
        private SpannableStringBuilder setCommentCount(int commentCount) {
            String CommentButton = context.getString(R.string.button_comment);
            NumberFormat instance = NumberFormat.getInstance();
            String count = instance.format(commentCount);
            SpannableStringBuilder commentLineTest = new SpannableStringBuilder(CommentButton + " " + count);
            applyStyle(commentLineTest, CommentButton, count);
            return commentLineTest;
        }

        /**
         * Puts a TextAppearanceSpan of style i over the first match of str2 in str at or after i2;
         * str is the builder's text taken before any span was added, so its indexes match the
         * builder.
         */
        private void applyStyle(SpannableStringBuilder spannableStringBuilder, String str, String str2, int i, int i2) {
            TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(ArticleCommentsAdapter.this.context, i);
            int start = StringsKt.indexOf(str, str2, i2, false);
            int range = StringsKt.indexOf(str, str2, i2, false);
            spannableStringBuilder.setSpan(appearanceSpan, start, str2.length() + range, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        @Override
        public void bind(ArticleModel model) {
            ActivityModel am = model.getActivityModel();
            // A control row without an ActivityModel is left as it was last bound.
            if (am == null) {
                return;
            }
            // The count text and its spans are rebuilt on every bind.
            commentCount.setText(setCommentCount(model.getActivityModel().getCommentCount()));
            if (isCommentControlVisibility(am, getCommentOrder())) {
                firstCommentText.setVisibility(View.VISIBLE);
                fetchMoreCommentText.setVisibility(View.VISIBLE);
            } else {
                firstCommentText.setVisibility(View.GONE);
                fetchMoreCommentText.setVisibility(View.GONE);
            }
            // Listeners are set on every bind and look up the adapter's listener only when tapped.
            firstCommentText.setOnClickListener(v -> handleFirstCommentClick(ArticleCommentsAdapter.this, v));
            fetchMoreCommentText.setOnClickListener(v -> handleFetchMoreClick(ArticleCommentsAdapter.this, v));
            updatePadding(am);
        }

        /**
         * Takes the adapter explicitly and forwards the tap to onFirstCommentLayoutClick when a
         * listener is present.
         */
        private static final void handleFirstCommentClick(ArticleCommentsAdapter this$0, View view) {
            OnCommentLoadingControlListener commentLoadingControlListener = this$0.getCommentLoadingControlListener();
            if (commentLoadingControlListener != null) commentLoadingControlListener.onFirstCommentLayoutClick();
        }

        /**
         * Same as handleFirstCommentClick, but forwards to onFetchMoreCommentLayoutClick.
         */
        private static final void handleFetchMoreClick(ArticleCommentsAdapter this$0, View view) {
            OnCommentLoadingControlListener commentLoadingControlListener = this$0.getCommentLoadingControlListener();
            if (commentLoadingControlListener != null) commentLoadingControlListener.onFetchMoreCommentLayoutClick();
        }

        /**
         * The first branch hides the top line and sets a top padding of 8 through
         * ViewUtils.applyDimension when the article has no likes, no shares and is not an empty
         * scrap; otherwise it shows the line with zero top padding. Left, right and bottom padding
         * always keep their current values.
         */
        public final void updatePadding(ActivityModel activityModel) {
            if (activityModel.getLikeCount() <= 0 && activityModel.getShareCount() <= 0 && !getArticleContentEmpty(activityModel)) {
                topLine.setVisibility(View.GONE);
                getView().setPadding(
                    getView().getPaddingLeft(),
                    ViewUtils.applyDimension(context, 1, 8.0f),
                    getView().getPaddingRight(),
                    getView().getPaddingBottom()
                );
            } else {
                topLine.setVisibility(View.VISIBLE);
                getView().setPadding(getView().getPaddingLeft(), 0, getView().getPaddingRight(), getView().getPaddingBottom());
            }
            // The top line is always hidden in the end, whatever the branch above did
            topLine.setVisibility(View.GONE);
            getView().setPadding(getView().getPaddingLeft(), ViewUtils.applyDimension(context, 1, 8.0f), getView().getPaddingRight(), getView().getPaddingBottom());
        }
    }

    /**
     * Compared with each comment's id when a comment row binds, to decide its highlight.
     */
    public final long getMentionedCommentId() {
        return mentionedCommentId;
    }

    public final boolean isArticleOwner() {
        return isArticleOwner;
    }

    /**
     * Read once by each CommentViewHolder's constructor and stored on its CommentItemHolder.
     */
    public final CommentItemHolder.CommentActionListener getCommentItemLayoutListener() {
        return commentItemLayoutListener;
    }

    public final boolean isOfficial() {
        return isOfficial;
    }

    public final String getFrom() {
        return from;
    }

    public final OnProfileListener getProfileListener() {
        return profileListener;
    }

    public final OnCommentLoadingControlListener getCommentLoadingControlListener() {
        return commentLoadingControlListener;
    }

    /**
     * Read by the control row on every bind to decide whether its buttons show.
     */
    public final SortOrder getCommentOrder() {
        return commentOrder;
    }

    /**
     * Held by the adapter and returned by getProfileListener.
     */
    public interface OnProfileListener {
        void onGoToMustReadList(ActivityModel model);
        void onGoToProfile(int writerId);
    }

    /**
     * Implemented by the screen; the control row calls onFirstCommentLayoutClick and
     * onFetchMoreCommentLayoutClick from its two buttons.
     */
    public interface OnCommentLoadingControlListener {
        void onFetchMoreCommentLayoutClick();
        void onFirstCommentLayoutClick();
    }

    public static final Companion Companion = new Companion();

    /**
     * Has no members; its private constructor allows only the single instance created above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
