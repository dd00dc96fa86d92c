/*
 * Binds one post (an ActivityModel) into a reusable grid cell and forwards the cell's clicks to an
 * ItemClickListener. A bind first resets state left by the previous item. It then fills one bottom
 * strip (author, location or audience) and picks a content style: a blinded placeholder, text on a
 * palette color, an emoticon, sticker text, or a thumbnail with a small badge. The fields
 * colorIndex, timeHopText and timeText are set early in bindInternal and read later by the content
 * helpers in the same pass, so those helpers assume the fields are already current. setBlindState
 * is a separate entry point that lays an overlay over the whole cell.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.emoticon.ui.widget.EmoticonView;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.repository.ActivitySubTypes;
import com.kakao.story.data.repository.FriendRepository;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.data.response.RichscrapResponse;
import com.kakao.story.media.ProfileVideoUrls;
import com.kakao.story.ui.widget.JellyBeanSpanFixTextView;
import com.kakao.story.ui.widget.PreparableView;
import com.kakao.story.ui.widget.ProfileImageView;
import com.kakao.story.ui.widget.StoryGifImageView;
import com.kakao.story.util.DateFormatUtils;
import com.kakao.story.util.NameDisplayHelper;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.phrase.Phrase;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a cell view rather than extending View. The same view is rebound many times, so every path
 * resets the visibility and listeners that an earlier bind may have set.
 */
public class ArticleTwoRowGridItemBaseLayout implements PreparableView {

    /**
     * Selects which bottom strip a bind shows. In both bindInternal and updateBottomInfo, any
     * value other than withUserInfo or withLocation takes the permission branch.
     */
    public static enum InfoType {
        withLocation,
        withUserInfo,
        withArticlePermission;
    }

    /**
     * Chosen in setBlindState to decide which drawable ivMessageIcon shows. iconNone and any
     * unmatched value hide the icon.
     */
    public static enum IconType {
        iconNone,
        iconWarning,
        iconLock,
        iconFriend
    }

    /**
     * Every click handler in this class checks that the listener is non-null before calling it, so
     * a null listener just makes clicks do nothing.
     */
    public static interface ItemClickListener {
        void onUserInfoClick(ActivityModel activityModel);

        void onLocationClick(ActivityModel activityModel);

        /**
         * Receives the bound model for a normal cell, and null when the cell was set up by
         * setBlindState.
         */
        void onContentClick(ActivityModel activityModel);

        void onDeleteArticleClick(ActivityModel activityModel);

        /**
         * Gets the blindNo string passed to setBlindState, not a model.
         */
        void onDeleteClick(String bulkNo);
    }

    protected View itemView;
    @BindView(R.id.cb_check)
    protected CheckBox cbCheck;
    @BindView(R.id.ll_bottom_info_location)
    protected LinearLayout llBottomInfoLocation;
    @BindView(R.id.ll_bottom_info_user)
    protected LinearLayout llBottomInfoUser;
    @BindView(R.id.ll_bottom_info_permission)
    protected LinearLayout llBottomInfoPermission;
    @BindView(R.id.ll_permission_must_read)
    protected LinearLayout llPermissionMustRead;
    @BindView(R.id.ll_contents_text)
    protected LinearLayout llContentsText;
    @BindView(R.id.ll_contents_thumbnail)
    protected LinearLayout llContentsThumbnail;
    @BindView(R.id.tv_name)
    protected TextView tvName;
    @BindView(R.id.tv_location)
    protected TextView tvLocation;
    @BindView(R.id.tv_permission)
    protected TextView tvPermission;
    @BindView(R.id.tv_permission_user_count)
    protected TextView tvPermissionUserCount;
    @BindView(R.id.iv_permission_icon)
    protected ImageView ivPermissionIcon;
    @BindView(R.id.iv_profile)
    protected ImageView ivProfile;
    @BindView(R.id.iv_thumbnail)
    protected ImageView ivThumbnail;
    @BindView(R.id.iv_meta)
    protected ImageView ivMeta;
    @BindView(R.id.v_background)
    protected View vBackground;
    @BindView(R.id.tv_text)
    protected JellyBeanSpanFixTextView tvText;
    @BindView(R.id.tv_text_sticker)
    protected JellyBeanSpanFixTextView tvSticker;
    @BindView(R.id.tv_sub_text)
    protected JellyBeanSpanFixTextView tvSubText;
    @BindView(R.id.tv_date)
    protected JellyBeanSpanFixTextView tvDate;
    @BindView(R.id.iv_profile_gif)
    protected StoryGifImageView ivProfileGif;
    @BindView(R.id.ev_emoticon)
    protected EmoticonView evEmoticon;
    @BindView(R.id.cb_check_article)
    protected CheckBox cbCheckArticle;
    @BindView(R.id.ibt_delete)
    protected ImageButton btDelete;
    @BindView(R.id.ibt_delete_article)
    protected ImageButton btDeleteArticle;
    @BindView(R.id.fl_blinded_contents)
    protected FrameLayout flBlindedContents;
    @BindView(R.id.iv_message_icon)
    protected ImageView ivMessageIcon;
    @BindView(R.id.tv_message)
    protected TextView tvMessage;

    /**
     * Filled once from a color array resource in initViews. setBackgroundState picks one entry
     * with colorIndex modulo its size.
     */
    private ArrayList<Integer> backgroundColors;
    /**
     * Taken from the model on each bind and written to tvDate by the text-style content helpers.
     */
    private String timeHopText;
    /**
     * Creation time formatted by DateFormatUtils on each bind. setActivityContent uses it as the
     * last fallback for the sub text.
     */
    private String timeText;
    /**
     * Index supplied by the caller. Only setBackgroundState reads it, and it must be stored before
     * any content helper runs.
     */
    private int colorIndex;
    ArticleTwoRowGridItemBaseLayout.ItemClickListener listener;

    /**
     * Rebuilt from the actor's three square video URLs, with the USE_MICRO_SMALL_WITH_SMALL size
     * policy, when a user-info bind has an actor.
     */
    private ProfileVideoUrls profileVideo;

    /**
     * Inflates with a null parent and attachToRoot false, so the caller is responsible for adding
     * the returned view to a container.
     */
    public ArticleTwoRowGridItemBaseLayout(Context context, ArticleTwoRowGridItemBaseLayout.ItemClickListener listener) {
        this(LayoutInflater.from(context).inflate(R.layout.article_two_row_grid_item, null, false), listener);
    }

    /**
     * Binds views right away, so the given view must contain every id bound below.
     * ButterKnife.bind fails on a missing required view.
     */
    public ArticleTwoRowGridItemBaseLayout(View itemView, ArticleTwoRowGridItemBaseLayout.ItemClickListener listener) {
        this.itemView = itemView;
        this.listener = listener;
        initViews();
    }

    public final View getView() {
        return itemView;
    }

    /**
     * The instance is passed to DecoratorModel.getDecoratedTextForTextView as a PreparableView.
     * This method and onPrepared both just force the two decorated text views to redraw.
     */
    @Override
    public final void invalidateTexts() {
        tvText.invalidate();
        tvSubText.invalidate();
    }

    @Override
    public void onPrepared() {
        tvText.invalidate();
        tvSubText.invalidate();
    }

    /**
     * Binding has to happen before any field is used. The palette is copied into a list so color
     * lookups later need no resource access.
     */
    private void initViews() {
        ButterKnife.bind(this, itemView);

        backgroundColors = new ArrayList<>();
        GlobalApplication global = GlobalApplication.g();
        TypedArray colors = global.getResources().obtainTypedArray(R.array.grid_text_view_background_colors);
        for (int i = 0; i < colors.length(); i++) {
            // An entry that cannot be read as a color falls back to 0.
            int color = colors.getColor(i, 0);
            backgroundColors.add(color);
        }
    }

    /**
     * Shows exactly one of the three strips and leaves a click listener only on the user or
     * location strip that is visible. The other listeners are cleared because the view is reused
     * and a stale listener would report an older model. The permission strip never gets a listener
     * here. Callers may afterwards switch the visible strip to INVISIBLE when its data is missing.
     */
    private void updateBottomInfo(ArticleTwoRowGridItemBaseLayout.InfoType type, final ActivityModel model) {
        if (type == ArticleTwoRowGridItemBaseLayout.InfoType.withUserInfo) {
            llBottomInfoUser.setVisibility(View.VISIBLE);
            llBottomInfoLocation.setVisibility(View.GONE);
            llBottomInfoPermission.setVisibility(View.GONE);

            llBottomInfoLocation.setOnClickListener(null);
            llBottomInfoPermission.setOnClickListener(null);
            // The listener captures the model, so a click reports the post bound at the time of
            // this call.
            llBottomInfoUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onUserInfoClick(model);
                    }
                }
            });
            llBottomInfoLocation.setOnClickListener(null);
        } else if (type == ArticleTwoRowGridItemBaseLayout.InfoType.withLocation) {
            llBottomInfoUser.setVisibility(View.GONE);
            llBottomInfoLocation.setVisibility(View.VISIBLE);
            llBottomInfoPermission.setVisibility(View.GONE);

            llBottomInfoUser.setOnClickListener(null);
            llBottomInfoPermission.setOnClickListener(null);
            llBottomInfoLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onLocationClick(model);
                    }
                }
            });
        } else {
            llBottomInfoUser.setVisibility(View.GONE);
            llBottomInfoLocation.setVisibility(View.GONE);
            llBottomInfoPermission.setVisibility(View.VISIBLE);

            llBottomInfoUser.setOnClickListener(null);
            llBottomInfoLocation.setOnClickListener(null);
        }
    }

    /**
     * Both entry points call this first, so an animated profile from the previous item stops and
     * disappears before new content is shown.
     */
    private void resetProfileGif() {
        if (ivProfileGif != null) {
            ivProfileGif.setVisibility(View.GONE);
            ivProfileGif.pause2();
        }
    }

    /**
     * Chooses the sub text in this order: the activity title; else the decorated text; else the
     * deleted-source message for a deleted shared post; else timeText. Decorated text equal to
     * exactly "(Sticker) " is treated as empty. For example, a post holding only a sticker with no
     * title shows its time as the sub text.
     */
    private void setActivityContent(ActivityModel model) {
        String title = model.getActivityTitle();
        if (!StringUtils.isEmpty(title)) {
            setSubText(title);
        } else {
            CharSequence text = DecoratorModel.getDecoratedTextForTextView(model, this, DecoratorModel.ViewTypeForDeco.GRID_VIEW, tvSubText, null, null, null, null);
            if (StringUtils.isEmpty(text) || text.toString().equals("(Sticker) ")) {
                if (isDeletedSharedArticle(model)) {
                    setSubText(itemView.getContext().getString(R.string.message_deleted_source_article));
                } else {
                    setSubText(timeText);
                }
            } else {
                setSubText(text);
            }
        }
    }

    private void setSubText(CharSequence text) {
        // The sub text is held to two lines. Longer text is cut by setTruncatedText once the view
        // has been laid out.
        setTruncatedText(tvSubText, text, 2);
    }

    private void setMainText(CharSequence text) {
        // The main text is held to five lines.
        setTruncatedText(tvText, text, 5);
    }

    /**
     * The line count is unknown until layout, so the text is set in full first and trimmed inside
     * a one-shot layout listener. Empty text returns before the listener is added. Example: with
     * maxLines 2, if line index 1 ends at offset 40, the first 37 characters are kept and "..." is
     * appended, giving 40 characters.
     */
    private void setTruncatedText(final TextView textView, CharSequence text, final int maxLines) {
        textView.setText(text);
        if (StringUtils.isEmpty(text)) {
            return;
        }
        textView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first. Otherwise the setText below would trigger
                // another layout and run the trimming again.
                textView.removeOnLayoutChangeListener(this);
                if (textView.getLineCount() > maxLines) {
                    int lineEndOffset = textView.getLayout().getLineEnd(maxLines - 1);
                    CharSequence ellipsizedText = TextUtils.concat(textView.getText().subSequence(0, lineEndOffset - 3), "...");
                    textView.setText(ellipsizedText);
                }
            }
        });
    }

    /**
     * Shows plain text on a palette background, with the time-hop date below it. It hides the
     * thumbnail, emoticon and sticker views that an earlier bind may have shown.
     */
    private void showTextContent(String text) {
        llContentsThumbnail.setVisibility(View.GONE);
        llContentsText.setVisibility(View.VISIBLE);
        evEmoticon.setVisibility(View.GONE);
        setTextVisibility(View.VISIBLE, View.GONE);
        setMainText(text);
        tvDate.setText(timeHopText);
        setBackgroundState(true);
    }

    /**
     * Only the first decorator is checked, and only after trimDecorator has run. If it is an
     * emoticon, the cell shows just the emoticon thumbnail on a palette color. Otherwise the
     * decorated text is shown: text that is exactly "(Sticker) " goes to tvSticker unchanged, and
     * anything else goes to tvText with five-line truncation. An emoticon further down the list
     * does not switch the cell to emoticon mode.
     */
    private void showDecoratedContent(ActivityModel model) {
        llContentsThumbnail.setVisibility(View.GONE);
        llContentsText.setVisibility(View.VISIBLE);
        boolean hasEmoticon = false;
        DecoratorModel.trimDecorator(model);
        List<DecoratorModel> decorators = model.getDecorators();
        if (decorators != null && !decorators.isEmpty()) {
            DecoratorModel firstDecorator = decorators.get(0);
            if (firstDecorator.getType() == DecoratorModel.Type.EMOTICON) {
                hasEmoticon = true;
                EmoticonViewParam emoticonViewParam = ((DecoratorEmoticonModel) firstDecorator).getEmoticon();
                setBackgroundState(true);

                // Both text views are hidden so that only the emoticon is visible in the text
                // area.
                setTextVisibility(View.GONE, View.GONE);
                evEmoticon.setVisibility(View.VISIBLE);
                evEmoticon.loadThumb(emoticonViewParam);
            } else {
                evEmoticon.setVisibility(View.GONE);
            }

        } else {
            evEmoticon.setVisibility(View.GONE);
        }

        if (!hasEmoticon) {
            CharSequence text = DecoratorModel.getDecoratedTextForTextView(model, this, DecoratorModel.ViewTypeForDeco.GRID_VIEW, tvText, null, null, null, null);
            // The sticker text bypasses setMainText, so it is never truncated.
            if (text != null && text.toString().equals("(Sticker) ")) {
                setTextVisibility(View.GONE, View.VISIBLE);
                tvSticker.setText(text);
            } else {
                setTextVisibility(View.VISIBLE, View.GONE);
                setMainText(text);
            }
            tvDate.setText(timeHopText);
            setBackgroundState(true);
        }
    }

    /**
     * The first argument applies to tvText and the second to tvSticker.
     */
    private void setTextVisibility(int textVisibility, int stickertextVisibility) {
        tvText.setVisibility(textVisibility);
        tvSticker.setVisibility(stickertextVisibility);
    }

    /**
     * true uses the palette color at colorIndex modulo the list size, together with the dark
     * delete icon. For example, colorIndex 7 with 5 colors gives index 2. false uses white with
     * the white-variant icon. The palette must be non-empty and colorIndex non-negative for the
     * modulo lookup to succeed.
     */
    private void setBackgroundState(boolean visibility) {
        if (visibility == true) {
            int index = colorIndex % backgroundColors.size();
            vBackground.setBackgroundColor(backgroundColors.get(index));
            btDeleteArticle.setImageResource(R.drawable.btn_mystory_blind_del);
        } else {
            vBackground.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            btDeleteArticle.setImageResource(R.drawable.btn_mystory_blind_del_white);
        }
    }

    /**
     * True only when the post is shared, its object is an ActivityRefModel, and that source
     * reports itself deleted.
     */
    private static boolean isDeletedSharedArticle(ActivityModel model) {
        return model.isSharedArticle() && model.getObject() != null && model.getObject() instanceof ActivityRefModel && ((ActivityRefModel) model.getObject()).isDeleted();
    }

    /**
     * Switches the cell to image mode and loads imgUrl with the grid thumbnail options. The sub
     * text is the given title, or comes from setActivityContent when the title is empty or null.
     */
    private void showThumbnail(String imgUrl, ActivityModel model, String title) {
        llContentsThumbnail.setVisibility(View.VISIBLE);
        llContentsText.setVisibility(View.GONE);
        // This placeholder color shows behind the image while it loads. onLoadingComplete clears
        // it to transparent.
        ivThumbnail.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.bg_message11));
        ImageLoader.getInstance().displayImage(imgUrl, ivThumbnail, ImageOptions.GRID_THUMBNAIL, new SimpleImageLoadingListener() {
            private int errorImageId = 0;

            @Override
            public final void onLoadingStarted(String s, View view) {
            }

            @Override
            public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ivThumbnail.setBackgroundResource(android.R.color.transparent);
            }

            @Override
            public final void onLoadingFailed(String s, View view, FailReason failReason) {
                if (errorImageId > 0) {
                    ivThumbnail.setImageResource(errorImageId);
                }
            }
        });

        if (StringUtils.isEmpty(title)) {
            setActivityContent(model);
        } else {
            if (StringUtils.isEmpty(title)) {
                setSubText(timeText);
            } else {
                setSubText(title);
            }
        }
    }

    /**
     * Public entry point that covers the cell with the blinded overlay and a message. Blind types
     * 1, 2, 4 and 5 show the warning icon, and any other type hides the icon. bindInternal hides
     * the overlay again, so this must be called after a bind for the overlay to stay visible.
     */
    public final void setBlindState(boolean showBlindItemRemovalButton, int blindType, String blindMessage, final String blindNo) {
        IconType iconType = IconType.iconNone;

        // blind types shown with the warning icon
        switch (blindType) {
            case 1:
            case 2:
            case 4:
            case 5:
                iconType = IconType.iconWarning;
                break;
        }

        resetProfileGif();
        switch (iconType) {
            case iconWarning:
                ivMessageIcon.setVisibility(View.VISIBLE);
                ivMessageIcon.setImageResource(R.drawable.ico_mystory_blind);
                break;
            case iconLock:
                ivMessageIcon.setVisibility(View.VISIBLE);
                ivMessageIcon.setImageResource(R.drawable.ico_writesetting_me);
                break;
            case iconFriend:
                ivMessageIcon.setVisibility(View.VISIBLE);
                ivMessageIcon.setImageResource(R.drawable.ico_writesetting_friends);
                break;
            case iconNone:
            default:
                ivMessageIcon.setVisibility(View.GONE);
                break;
        }

        // The user and location strips and the article delete button are hidden while the overlay
        // covers the cell.
        llBottomInfoUser.setVisibility(View.GONE);
        llBottomInfoLocation.setVisibility(View.GONE);

        btDeleteArticle.setVisibility(View.GONE);
        flBlindedContents.setVisibility(View.VISIBLE);

        // Replaces the content listener from an earlier bind. It reports null because no model is
        // known here.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(null);
                }
            }
        });
        // The removal button reports blindNo, captured when this method was called.
        if (showBlindItemRemovalButton) {
            btDelete.setVisibility(View.VISIBLE);
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(blindNo);
                    }
                }
            });
        } else {
            btDelete.setVisibility(View.GONE);
        }

        tvMessage.setText(blindMessage);
    }

    /**
     * Binds without the per-article delete button, even in edit mode.
     */
    public final void bind(boolean isEditMode, ArticleTwoRowGridItemBaseLayout.InfoType infoType, int colorIndex, final ActivityModel model) {
        bindInternal(isEditMode, infoType, colorIndex, model, false);
    }

    /**
     * In edit mode this variant shows the per-article delete button.
     */
    public final void bindSelectable(boolean isEditMode, ArticleTwoRowGridItemBaseLayout.InfoType infoType, int colorIndex, final ActivityModel model) {
        bindInternal(isEditMode, infoType, colorIndex, model, true);
    }

    /**
     * The order matters: the gif is reset and colorIndex stored first; a null model exits early;
     * then the overlay is hidden, the background reset to white and the content click set. The two
     * time strings are computed before the content helpers that read them. After that come the
     * bottom strip, the edit-mode controls and finally the content style.
     */
    private void bindInternal(boolean isEditMode, ArticleTwoRowGridItemBaseLayout.InfoType infoType, int colorIndex, final ActivityModel model, boolean isSelectable) {

        resetProfileGif();

        this.colorIndex = colorIndex;

        if (model == null) {
            // INVISIBLE rather than GONE keeps the cell's space in the grid. The early return
            // leaves every child as the previous bind left it.
            itemView.setVisibility(View.INVISIBLE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        flBlindedContents.setVisibility(View.GONE);

        // Starts from a white background. Only the text, emoticon and sticker helpers switch to a
        // palette color, so thumbnail cells stay white.
        setBackgroundState(false);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick(model);
                }
            }
        });

        // Both strings must be set here, before any content helper reads them during this same
        // bind.
        timeHopText = model.getCreatedAtForTimeHop();
        timeText = DateFormatUtils.formatTime(itemView.getContext(), model.getCreatedAt());

        if (infoType == ArticleTwoRowGridItemBaseLayout.InfoType.withUserInfo) {
            updateBottomInfo(ArticleTwoRowGridItemBaseLayout.InfoType.withUserInfo, model);

            ProfileModel profileModel = model.getActor();
            // The image view is cast to ProfileImageView, so the layout's profile view must be of
            // that type. The name is drawn by NameDisplayHelper using the actor's birthday flag.
            if (profileModel != null) {
                profileVideo = new ProfileVideoUrls(
                    profileModel.getProfileVideoUrlSquare(),
                    profileModel.getProfileVideoUrlSquareSmall(),
                    profileModel.getProfileVideoUrlSquareMicroSmall(),
                    ProfileVideoUrls.VideoSizePolicy.USE_MICRO_SMALL_WITH_SMALL
                );

                String profileImageUrl = profileModel.getProfileThumbnailUrl();
                ImageLoader.getInstance().displayImage(profileImageUrl, ivProfile, ImageOptions.PROFILE_THUMBNAIL);
                ((ProfileImageView) ivProfile).setDimmedColor(itemView.getResources().getColor(R.color.bg_block_5));


                NameDisplayHelper nameDisplayHelper = NameDisplayHelper.from(itemView.getContext());
                nameDisplayHelper.displayName = profileModel.getDisplayName();
                nameDisplayHelper.birthday = profileModel.getIsBirthday();
                nameDisplayHelper.applyTo(tvName);

            } else {
                // INVISIBLE keeps the strip's height so neighbouring cells stay aligned when there
                // is no actor.
                llBottomInfoUser.setVisibility(View.INVISIBLE);
            }

        } else if (infoType == ArticleTwoRowGridItemBaseLayout.InfoType.withLocation) {
            updateBottomInfo(ArticleTwoRowGridItemBaseLayout.InfoType.withLocation, model);

            // The location strip is kept invisible when there is no tag or the tag's name is
            // empty.
            if (model.getLocationTagModel() != null) {
                String name = model.getLocationTagModel().getName();
                if (!StringUtils.isEmpty(name)) {
                    tvLocation.setText(name);
                } else {
                    llBottomInfoLocation.setVisibility(View.INVISIBLE);
                }
            } else {
                llBottomInfoLocation.setVisibility(View.INVISIBLE);
            }
        } else {
            updateBottomInfo(ArticleTwoRowGridItemBaseLayout.InfoType.withArticlePermission, model);

            ActivityModel.Permission permission = model.getPermission();
            if (permission != null) {
                ivPermissionIcon.setImageResource(permission.getPermissionHighlightImageId());
                // For a partial audience the strip shows the first allowed friend's name plus a
                // count of the others. Example: 4 allowed ids show the first name followed by a
                // count of 3. With 1 id the count is hidden. With 0 ids it shows the permission
                // label and a count of 0.
                if (permission == ActivityModel.Permission.PARTIAL) {
                    if (model.isMustRead()) {
                        llPermissionMustRead.setVisibility(View.VISIBLE);
                    } else {
                        llPermissionMustRead.setVisibility(View.GONE);
                    }


                    SelectedPartialFriends selectedPartialFriends = new SelectedPartialFriends((List) model.getAllowedProfileIds());
                    // With no ids there is no name to show, so the generic permission label is
                    // used instead.
                    if (selectedPartialFriends.count == 0) {
                        tvPermission.setText(permission.getPermissionStringId());
                        tvPermissionUserCount.setVisibility(View.VISIBLE);
                        tvPermissionUserCount.setText(" " + Phrase.from(itemView.getContext(), R.string.format_partial_friend_names_not_more).put("count", 0).format());
                    } else {
                        if (selectedPartialFriends.count == 1) {
                            tvPermissionUserCount.setVisibility(View.GONE);
                        } else {
                            tvPermissionUserCount.setVisibility(View.VISIBLE);
                            tvPermissionUserCount.setText(
                                " " + Phrase.from(itemView.getContext(), R.string.format_partial_friend_names_more_than_maxcount)
                                    .put("count", selectedPartialFriends.count - 1)
                                    .format());
                        }

                        // The display name is looked up in FriendRepository using the int value of
                        // the first allowed id.
                        int firstProfileId = selectedPartialFriends.profileIds.get(0).intValue();

                        tvPermission.setText(FriendRepository.getInstance().getProfile(firstProfileId).getDisplayName());
                    }
                } else {
                    // Audiences other than partial show only their label, with no must-read mark
                    // and no count.
                    llPermissionMustRead.setVisibility(View.GONE);
                    tvPermission.setText(permission.getPermissionStringId());
                    tvPermissionUserCount.setVisibility(View.GONE);
                }
            } else {
                llBottomInfoPermission.setVisibility(View.INVISIBLE);
            }
        }

        // The delete button needs both edit mode and the selectable variant. It reports the bound
        // model.
        if (isEditMode && isSelectable) {
            cbCheckArticle.setVisibility(View.GONE);
            btDeleteArticle.setVisibility(View.VISIBLE);
            btDeleteArticle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteArticleClick(model);
                    }
                }
            });
        } else {
            btDeleteArticle.setVisibility(View.GONE);
            // The checkbox listener is cleared so a reused checkbox cannot report changes for an
            // older model.
            cbCheckArticle.setOnCheckedChangeListener(null);
            cbCheckArticle.setVisibility(View.GONE);
        }

        // A cell is blinded when the post itself is blinded, or when it is a shared post whose
        // ActivityRefModel source is blinded.
        boolean shouldBlind = model.isBlinded() || (model.isSharedArticle() && model.getObject() != null && model.getObject() instanceof ActivityRefModel && ((ActivityRefModel) model.getObject()).isBlinded());
        if (shouldBlind) {
            // A blinded shared post that has its own text shows that text. Otherwise the cell
            // shows the blind-share icon in the thumbnail slot, with the sub text from
            // setActivityContent.
            if (model.isSharedArticle() && !StringUtils.isEmpty(model.getContent())) {
                showTextContent(model.getContent());
            } else {
                llContentsThumbnail.setVisibility(View.VISIBLE);
                llContentsText.setVisibility(View.GONE);
                ivMeta.setImageDrawable(null);
                ivThumbnail.setImageResource(R.drawable.ico_mystory_blind_share);
                setActivityContent(model);
            }
        } else if (isDeletedSharedArticle(model)) {
            if (!StringUtils.isEmpty(model.getContent())) {
                showDecoratedContent(model);
            } else {
                llContentsThumbnail.setVisibility(View.VISIBLE);
                llContentsText.setVisibility(View.GONE);
                ivMeta.setImageDrawable(null);
                ivThumbnail.setImageResource(R.drawable.ico_mystory_blind_share);
                setActivityContent(model);
            }
        } else {
            // For a shared post, media and decorations come from the source. The cast relies on a
            // shared post's object being an ActivityRefModel.
            ActivityModel decoModel = model;
            if (model.isSharedArticle()) {
                decoModel = (ActivityRefModel) model.getObject();
            }
            // In each media case, missing media falls back to showDecoratedContent. Types not
            // listed leave the content area unchanged.
            switch (decoModel.getMediaType()) {
                case TEXT:
                    showDecoratedContent(decoModel);
                    break;
                case IMAGE:
                    // The first image's square URL is used. The null title makes showThumbnail
                    // take the sub text from setActivityContent.
                    List imageMedia = decoModel.getMedia();
                    if (imageMedia.size() > 0) {
                        ImageMediaModel image = (ImageMediaModel) imageMedia.get(0);
                        String adjustedScrapImage = image.getSqUrl();
                        showThumbnail(adjustedScrapImage, decoModel, null);
                    } else {
                        showDecoratedContent(decoModel);
                    }
                    break;
                case SCRAP:
                    // The order of preference is the selected image with the scrap title as sub
                    // text, then the scrap title as main text, then the decorated text.
                    ScrapModel scrapModel = decoModel.getScrap();
                    if (scrapModel != null) {
                        String scrapImageUrl = scrapModel.getSelectedImage().getUrl();

                        if (!StringUtils.isEmpty(scrapImageUrl)) {
                            showThumbnail(scrapImageUrl, decoModel, scrapModel.getTitle());
                        } else {
                            String scrapTitle = scrapModel.getTitle();
                            if (!StringUtils.isEmpty(scrapTitle)) {
                                showTextContent(scrapTitle);
                            } else {
                                showDecoratedContent(decoModel);
                            }
                        }
                    } else {
                        showDecoratedContent(decoModel);
                    }
                    break;
                case RICHSCRAP:
                    ScrapModel scrapRichModel = decoModel.getScrap();
                    if (scrapRichModel != null) {
                        // A rich scrap without a header falls back to decorated text.
                        if (scrapRichModel.richscrap != null && scrapRichModel.richscrap.header != null) {
                            RichscrapResponse.Header header = scrapRichModel.richscrap.header;

                            // A header with an image URL becomes a thumbnail with the header
                            // title. Without an image URL, the header title is shown as main text.
                            if (header.image != null && header.image.url != null) {
                                showThumbnail(header.image.url, decoModel, header.title);
                            } else {
                                showTextContent(header.title);
                            }
                        } else {
                            showDecoratedContent(decoModel);
                        }
                    } else {
                        showDecoratedContent(decoModel);
                    }
                    break;
                case VIDEO:
                    List videoMedia = decoModel.getMedia();
                    if (videoMedia.size() > 0) {
                        VideoMediaModel video = (VideoMediaModel) videoMedia.get(0);

                        // The square preview is preferred, and the plain preview URL is used when
                        // it is empty.
                        String urlVideoThumbnail = video.getPreviewUrlSquare();

                        if (StringUtils.isEmpty(urlVideoThumbnail)) {
                            urlVideoThumbnail = video.getPreviewUrl();
                        }

                        showThumbnail(urlVideoThumbnail, decoModel, null);

                    } else {
                        showDecoratedContent(decoModel);
                    }
                    break;
                default:
                    break;
            }

            // Runs after the media switch, so a music object replaces whatever the switch showed.
            // An album image equal to the literal "null" counts as missing. In that case the music
            // title is shown, then the decorated text.
            if (decoModel != null) {
                EmbeddedObject protoObject = decoModel.getObject();
                if (protoObject != null) {
                    switch (protoObject.getObjectType()) {
                        case MUSIC:
                            MusicMetaResponse musicObject = null;
                            String albumImage = null;
                            if (protoObject instanceof MusicMetaResponse) {
                                musicObject = ((MusicMetaResponse) protoObject);
                                albumImage = musicObject.getAlbumImage();
                            }
                            if (!StringUtils.isEmpty(albumImage) && !albumImage.equals("null")) {
                                showThumbnail(albumImage, decoModel, null);
                            } else {
                                if (musicObject != null && !StringUtils.isEmpty(musicObject.getTitle())) {
                                    showTextContent(musicObject.getTitle());
                                } else {
                                    showDecoratedContent(decoModel);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            // Sets the corner badge: video; more than one image; a single GIF image; a music
            // object; otherwise no badge.
            if (decoModel.getMediaType().equals(ActivityModel.MediaType.VIDEO)) {
                ivMeta.setVisibility(View.VISIBLE);
                ivMeta.setImageResource(R.drawable.ico_thumb_label_video);
            } else if (decoModel.getMediaType() == ActivityModel.MediaType.IMAGE) {
                // The count is checked before the GIF subtype, so a 3-image post gets the photo
                // badge even if it is a GIF post.
                if (decoModel.getMedia().size() > 1) {
                    ivMeta.setVisibility(View.VISIBLE);
                    ivMeta.setImageResource(R.drawable.ico_mystory_photo);
                } else if (decoModel.getActivitySubType().equals(ActivitySubTypes.ActivityItemModel.GifType.GIF)) {
                    ivMeta.setVisibility(View.VISIBLE);
                    ivMeta.setImageResource(R.drawable.ico_thumb_label_gif);
                } else {
                    ivMeta.setVisibility(View.GONE);
                }
            } else if (decoModel.getObject() != null && decoModel.getObject().getObjectType() == EmbeddedObject.ObjectType.MUSIC) {
                ivMeta.setVisibility(View.VISIBLE);
                ivMeta.setImageResource(R.drawable.ico_mystory_music);
            } else {
                ivMeta.setVisibility(View.GONE);
            }
        }
    }
}
