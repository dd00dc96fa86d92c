/*
 * Wraps a grid cell's root view. The constructor finds every child view once and reads a palette
 * of background colors; after that, bind repaints the cell for each model. bind picks blinded,
 * thumbnail or text content and calls updateBottomInfo for the bottom panel, while showBlindState
 * puts a blind message in place of the content. colorIndex, timeHopText and timeText are set by
 * bind and read by the show and background helpers, so those helpers rely on bind having run first
 * for the current model.
 */
package app.feed.ui;

import android.content.res.TypedArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.AspectRatioFrameBinding;
import app.ui.click.ClickDispatcher2;
import app.ui.dispatch.ClickDispatcher;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.activity.DispatchClickListener;
import com.kakao.story.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of the two-row article grid (article_two_row_grid_item): a thumbnail or the article's
 * text on a palette color, and one bottom panel (author, location or permission) chosen by
 * {@link InfoType}. Clicks go to {@link #listener}, read at click time.
 */
public final class ActivityItemView {

    /**
     * Selects which bottom panel bind shows.
     */
    public enum InfoType {
        WITH_LOCATION,
        WITH_USER_INFO,
        WITH_ARTICLE_PERMISSION
    }

    public interface ActivityActionListener {
        /** Receives null when a blinded item is clicked. */
        void onProfileClick(ActivityModel activityModel);

        void onLocationClick(ActivityModel activityModel);

        void onContentClick(ActivityModel activityModel);

        void onArticleDeleted(ActivityModel activityModel);

        void onTitleClick(String title);
    }

    /**
     * The binding whose root is itemView. For the View constructor it is a lambda that simply
     * returns that view.
     */
    public final ViewBinding viewHolder;
    /**
     * Not final, so a caller may swap it after construction. The click dispatchers hold this view
     * rather than the listener, so a swap also reaches views already bound.
     */
    public ActivityActionListener listener;
    public final View itemView;

    public final CheckBox checkArticle;
    public final LinearLayout bottomInfoLocation;
    public final LinearLayout bottomInfoUser;
    public final LinearLayout bottomInfoPermission;
    public final LinearLayout permissionMustRead;
    public final LinearLayout contentsText;
    public final LinearLayout contentsThumbnail;
    public final TextView nameText;
    public final TextView locationText;
    public final TextView permissionText;
    public final TextView permissionUserCountText;
    public final ImageView permissionIcon;
    public final ImageView profileImage;
    public final ImageView thumbnailImage;
    public final ImageView metaImage;
    public final View background;
    public final TextView mainText;
    public final TextView stickerText;
    public final TextView subText;
    public final TextView dateText;
    public final View emoticonView;
    public final ImageButton deleteButton;
    public final ImageButton deleteArticleButton;
    public final FrameLayout blindedContents;
    public final ImageView messageIcon;
    public final TextView messageText;

    /**
     * Filled once in the constructor and may be empty. When it is empty, setBackgroundState falls
     * back to white.
     */
    private final ArrayList<Integer> backgroundColors = new ArrayList<>();
    /**
     * Non-negative hash of the model id, set by bind. It is used modulo the palette size, so it
     * never needs to be within range itself.
     */
    private int colorIndex;
    /**
     * Creation time for the date line of the text layouts, stored by bind.
     */
    private String timeHopText;
    /**
     * Creation time used as the last fallback of the subtitle in setActivityContent, stored by
     * bind.
     */
    private String timeText;

    public ActivityItemView(View itemView, ActivityActionListener listener) {
        // ViewBinding has a single abstract method, getRoot, so the lambda adapts a plain view to
        // the shared constructor.
        this(() -> itemView, listener);
    }

    public ActivityItemView(AspectRatioFrameBinding binding, ActivityActionListener listener) {
        // The cast selects the private ViewBinding constructor. Without it, this call would
        // resolve to this same constructor.
        this((ViewBinding) binding, listener);
    }

    private ActivityItemView(ViewBinding viewHolder, ActivityActionListener listener) {
        this.viewHolder = viewHolder;
        this.listener = listener;
        // Every lookup goes through the root. An id that is missing from the layout leaves its
        // field null, and the first call on that field throws.
        View root = viewHolder.getRoot();
        this.itemView = root;
        checkArticle = root.findViewById(R.id.cb_check_article);
        bottomInfoLocation = root.findViewById(R.id.ll_bottom_info_location);
        bottomInfoUser = root.findViewById(R.id.ll_bottom_info_user);
        bottomInfoPermission = root.findViewById(R.id.ll_bottom_info_permission);
        permissionMustRead = root.findViewById(R.id.ll_permission_must_read);
        contentsText = root.findViewById(R.id.ll_contents_text);
        contentsThumbnail = root.findViewById(R.id.ll_contents_thumbnail);
        nameText = root.findViewById(R.id.tv_name);
        locationText = root.findViewById(R.id.tv_location);
        permissionText = root.findViewById(R.id.tv_permission);
        permissionUserCountText = root.findViewById(R.id.tv_permission_user_count);
        permissionIcon = root.findViewById(R.id.iv_permission_icon);
        profileImage = root.findViewById(R.id.iv_profile);
        thumbnailImage = root.findViewById(R.id.iv_thumbnail);
        metaImage = root.findViewById(R.id.iv_meta);
        background = root.findViewById(R.id.v_background);
        mainText = root.findViewById(R.id.tv_text);
        stickerText = root.findViewById(R.id.tv_text_sticker);
        subText = root.findViewById(R.id.tv_sub_text);
        dateText = root.findViewById(R.id.tv_date);
        emoticonView = root.findViewById(R.id.ev_emoticon);
        deleteButton = root.findViewById(R.id.ibt_delete);
        deleteArticleButton = root.findViewById(R.id.ibt_delete_article);
        blindedContents = root.findViewById(R.id.fl_blinded_contents);
        messageIcon = root.findViewById(R.id.iv_message_icon);
        messageText = root.findViewById(R.id.tv_message);

        // The palette is read once per instance. Entries that are not colors become 0.
        TypedArray colors = root.getResources().obtainTypedArray(R.array.grid_text_view_background_colors);
        for (int i = 0; i < colors.length(); i++) {
            backgroundColors.add(colors.getColor(i, 0));
        }
        // Frees the TypedArray. The colors have already been copied out as ints, so nothing reads
        // it afterwards.
        colors.recycle();
    }

    /** Kotlin-style default-argument entry: the mask only marks defaults, every value is given. */
    public static void bind$default(ActivityItemView view, boolean isEditMode, InfoType infoType, ActivityModel model, boolean isSelectable, int mask) {
        view.bind(isEditMode, infoType, model, isSelectable);
    }

    /**
     * Replaces the item's content with a blind message. Blind types 1, 2, 4 and 5 get the warning
     * icon; every other type shows none. The delete button shows only when asked for.
     */
    public final void showBlindState(int blindType, String blindMessage, String blindId, boolean showRemoveButton) {
        // Example: blind type 3 falls to the default case and hides the icon, but the message text
        // below is still set.
        switch (blindType) {
            case 1:
            case 2:
            case 4:
            case 5:
                messageIcon.setVisibility(View.VISIBLE);
                messageIcon.setImageResource(R.drawable.ico_mystory_blind);
                break;
            default:
                messageIcon.setVisibility(View.GONE);
                break;
        }
        // Made visible here because bind hides the whole cell for a null model, and the same view
        // may be reused for a blinded row.
        itemView.setVisibility(View.VISIBLE);
        // All three bottom panels are hidden, whichever InfoType the last bind chose.
        bottomInfoUser.setVisibility(View.GONE);
        bottomInfoLocation.setVisibility(View.GONE);
        bottomInfoPermission.setVisibility(View.GONE);
        // The edit-mode delete button is hidden, so deleteButton below is the only delete control
        // on a blinded item.
        deleteArticleButton.setVisibility(View.GONE);
        blindedContents.setVisibility(View.VISIBLE);
        // A blinded item has no model to pass: the card's click reports null, its delete the blind id.
        itemView.setOnClickListener(new ActivityItemClickListener(this, null, 0));
        if (showRemoveButton) {
            deleteButton.setVisibility(View.VISIBLE);
            // Uses code 9 with the blind id. bind uses the same code 9 for deleteArticleButton but
            // passes the model instead.
            deleteButton.setOnClickListener(new ClickDispatcher(blindId, 9, this));
        } else {
            deleteButton.setVisibility(View.GONE);
            // Cleared so that a reused view cannot fire the delete for an earlier blind id.
            deleteButton.setOnClickListener(null);
        }
        // Only the message text changes here. contentsThumbnail, contentsText and the subtitle
        // keep whatever the last bind set.
        messageText.setText(blindMessage);
    }

    /**
     * Views are reused across rows, so every path sets each view's visibility, listener and
     * content again. The delete button shows only in edit mode and for selectable items.
     */
    public final void bind(boolean isEditMode, InfoType infoType, ActivityModel model, boolean isSelectable) {
        if (model == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space in the grid.
            itemView.setVisibility(View.INVISIBLE);
            return;
        }
        // Undoes the INVISIBLE state left by an earlier null bind on this reused view.
        itemView.setVisibility(View.VISIBLE);
        // The same article always gets the same palette color.
        String id = model.getId();
        // Masking the sign bit keeps the index non-negative even for Integer.MIN_VALUE. Example:
        // hash -7 becomes 2147483641. A null id gives 0.
        colorIndex = id == null ? 0 : (id.hashCode() & 0x7fffffff);
        // Hides a blind overlay that showBlindState may have left on this reused view.
        blindedContents.setVisibility(View.GONE);
        // Starts as white. Only the text layouts switch to the palette color, so the thumbnail
        // paths stay white.
        setBackgroundState(false);
        // The card itself uses code 0. The location panel uses the same listener class with code
        // 1.
        itemView.setOnClickListener(new ActivityItemClickListener(this, model, 0));

        // Both times are read later by the show helpers, so they must be set before the content
        // branches below.
        timeHopText = model.getCreatedAtForTimeHop();
        timeText = model.getCreatedAtForMyStory();

        updateBottomInfo(infoType, model);

        // Both conditions are needed. In edit mode, a non-selectable item gets the same state as
        // outside edit mode.
        if (isEditMode && isSelectable) {
            // The check box is hidden in both branches; only the delete button differs.
            checkArticle.setVisibility(View.GONE);
            deleteArticleButton.setVisibility(View.VISIBLE);
            deleteArticleButton.setOnClickListener(new DispatchClickListener(this, 9, model));
        } else {
            deleteArticleButton.setVisibility(View.GONE);
            deleteArticleButton.setOnClickListener(null);
            // Removes any check listener that an earlier use of this view left behind.
            checkArticle.setOnCheckedChangeListener(null);
            checkArticle.setVisibility(View.GONE);
        }

        // An item is blinded if it is blinded itself or if it shares an original that is blinded.
        boolean shouldBlind = model.isBlinded() || (model.isSharedArticle() && model.getObject() instanceof ActivityRefModel && ((ActivityRefModel) model.getObject()).isBlinded());
        // A deleted shared original takes the same path as a blinded item.
        if (shouldBlind || isDeletedSharedArticle(model)) {
            // A shared article with its own text shows that text on the palette color instead of
            // the blind image.
            if (model.isSharedArticle() && !StringUtils.isEmpty(model.getContent())) {
                showTextContent(model.getContent());
            } else {
                contentsThumbnail.setVisibility(View.VISIBLE);
                contentsText.setVisibility(View.GONE);
                // The corner label drawable is cleared. The return below skips the label block at
                // the end, so metaImage keeps its earlier visibility.
                metaImage.setImageDrawable(null);
                thumbnailImage.setImageResource(R.drawable.ico_mystory_blind_share);
                // The subtitle then shows, in order of preference, the title, the decorated text,
                // the deleted-source message or the time.
                setActivityContent(model);
            }
            // Returns before the media branches, so no media is loaded for a blinded or deleted
            // source.
            return;
        }
        // mediaType and media below come from decoModel, so the thumbnail and the corner label
        // follow the original as well.
        ActivityModel decoModel = model;
        if (model.isSharedArticle() && model.getObject() instanceof ActivityRefModel) {
            // A shared article draws the original it points to.
            decoModel = (ActivityRefModel) model.getObject();
        }
        List media = decoModel.getMedia();
        ActivityModel.MediaType mediaType = decoModel.getMediaType();
        // Each check guards the cast and get(0). An IMAGE type with an empty list, or with another
        // media class, falls through to the decorated text.
        if (mediaType == ActivityModel.MediaType.IMAGE && media != null && !media.isEmpty() && media.get(0) instanceof ImageMediaModel) {
            // Only the first image is shown, taken from its square URL.
            showThumbnail(((ImageMediaModel) media.get(0)).getSqUrl(), decoModel);
        } else if (mediaType == ActivityModel.MediaType.VIDEO && media != null && !media.isEmpty() && media.get(0) instanceof VideoMediaModel) {
            VideoMediaModel video = (VideoMediaModel) media.get(0);
            String url = video.getPreviewUrlSquare();
            // Falls back to the non-square preview when no square preview URL is set.
            showThumbnail(StringUtils.isEmpty(url) ? video.getPreviewUrl() : url, decoModel);
        } else {
            // Every other type, such as SCRAP or ACTIVITY, and any image or video without usable
            // media, draws decorated text on the palette color.
            showDecoratedContent(decoModel);
        }

        // Corner label: video or several images; otherwise hidden.
        if (mediaType == ActivityModel.MediaType.VIDEO) {
            metaImage.setVisibility(View.VISIBLE);
            metaImage.setImageResource(R.drawable.ico_thumb_label_video);
        } else if (mediaType == ActivityModel.MediaType.IMAGE && media != null && media.size() > 1) {
            metaImage.setVisibility(View.VISIBLE);
            metaImage.setImageResource(R.drawable.ico_mystory_photo);
        } else {
            metaImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of the three bottom panels. Listeners on the hidden panels are cleared, so
     * a reused view cannot report clicks for an earlier item.
     */
    private void updateBottomInfo(InfoType type, ActivityModel model) {
        // Visibility is set from type first. The branches below may change the chosen panel to
        // INVISIBLE when its data is missing.
        bottomInfoUser.setVisibility(type == InfoType.WITH_USER_INFO ? View.VISIBLE : View.GONE);
        bottomInfoLocation.setVisibility(type == InfoType.WITH_LOCATION ? View.VISIBLE : View.GONE);
        bottomInfoPermission.setVisibility(type == InfoType.WITH_ARTICLE_PERMISSION ? View.VISIBLE : View.GONE);
        // Cleared before the branches, so an early return still leaves no stale listener behind.
        bottomInfoUser.setOnClickListener(null);
        bottomInfoLocation.setOnClickListener(null);
        bottomInfoPermission.setOnClickListener(null);
        if (type == InfoType.WITH_USER_INFO) {
            ProfileModel actor = model.getActor();
            if (actor == null) {
                // INVISIBLE keeps the bottom row's height when there is no actor.
                bottomInfoUser.setVisibility(View.INVISIBLE);
                return;
            }
            // The user panel reports through ClickDispatcher2 with code 7, unlike the other
            // panels.
            bottomInfoUser.setOnClickListener(new ClickDispatcher2(this, 7, model));
            // The profile picture is cropped to a circle.
            ImageLoader.INSTANCE.loadImage(itemView.getContext(), actor.getProfileThumbnailUrl(), profileImage, ImageOptions.circleCropOptions);
            nameText.setText(actor.getDisplayName());
        } else if (type == InfoType.WITH_LOCATION) {
            // A null location tag and an empty name both end with the panel INVISIBLE.
            String name = model.getLocationTagModel() != null ? model.getLocationTagModel().getName() : null;
            if (StringUtils.isEmpty(name)) {
                bottomInfoLocation.setVisibility(View.INVISIBLE);
                return;
            }
            locationText.setText(name);
            bottomInfoLocation.setOnClickListener(new ActivityItemClickListener(this, model, 1));
        } else {
            // This branch runs for WITH_ARTICLE_PERMISSION and also for a null type.
            ActivityModel.Permission permission = model.getPermission();
            if (permission == null) {
                bottomInfoPermission.setVisibility(View.INVISIBLE);
                return;
            }
            // Both the icon and the label come from the Permission value itself.
            permissionIcon.setImageResource(permission.getPermissionHighlightImageId());
            permissionText.setText(permission.getPermissionStringId());
            boolean partial = permission == ActivityModel.Permission.PARTIAL;
            // The must-read badge needs both a PARTIAL permission and the must-read flag.
            permissionMustRead.setVisibility(partial && model.isMustRead() ? View.VISIBLE : View.GONE);
            ArrayList<Integer> allowed = model.getAllowedProfileIds();
            // A null list counts as zero, which hides the count.
            int count = allowed == null ? 0 : allowed.size();
            if (partial && count > 0) {
                permissionUserCountText.setVisibility(View.VISIBLE);
                // Example: a PARTIAL article with 4 allowed profiles shows the text " 4".
                permissionUserCountText.setText(" " + count);
            } else {
                permissionUserCountText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subtitle priority: the activity title, then the decorated text, then the deleted-source
     * message or the creation time.
     */
    private void setActivityContent(ActivityModel model) {
        String title = model.getActivityTitle();
        // Reset on every call, because the view is reused across rows.
        subText.setOnClickListener(null);
        subText.setClickable(false);
        if (!StringUtils.isEmpty(title)) {
            subText.setText(title);
            return;
        }
        // Builds the grid-style decorated text of the model, with subText as the target view.
        CharSequence text = DecoratorModel.getDecoratedTextForTextView(itemView.getContext(), model, null, DecoratorModel.ViewTypeForDeco.GRID_VIEW, subText, null, null, null, null);
        // Text that is only the "(Sticker) " placeholder counts as empty here.
        if (StringUtils.isEmpty(text) || text.toString().equals("(Sticker) ")) {
            // timeText is the value that bind stored for this model.
            subText.setText(isDeletedSharedArticle(model) ? itemView.getContext().getString(R.string.message_deleted_source_article) : timeText);
        } else {
            subText.setText(text);
        }
    }

    /**
     * Reached only for a blinded or deleted shared article that has its own text. The text is
     * shown plainly, without decoration.
     */
    private void showTextContent(String text) {
        contentsThumbnail.setVisibility(View.GONE);
        contentsText.setVisibility(View.VISIBLE);
        emoticonView.setVisibility(View.GONE);
        mainText.setVisibility(View.VISIBLE);
        stickerText.setVisibility(View.GONE);
        mainText.setText(text);
        dateText.setText(timeHopText);
        setBackgroundState(true);
    }

    private void showDecoratedContent(ActivityModel model) {
        contentsThumbnail.setVisibility(View.GONE);
        contentsText.setVisibility(View.VISIBLE);
        emoticonView.setVisibility(View.GONE);
        DecoratorModel.trimDecorator(model);
        CharSequence text = DecoratorModel.getDecoratedTextForTextView(itemView.getContext(), model, null, DecoratorModel.ViewTypeForDeco.GRID_VIEW, mainText, null, null, null, null);
        // Sticker-only text goes to the separate sticker view instead of the main text view.
        boolean stickerOnly = text != null && text.toString().equals("(Sticker) ");
        mainText.setVisibility(stickerOnly ? View.GONE : View.VISIBLE);
        stickerText.setVisibility(stickerOnly ? View.VISIBLE : View.GONE);
        (stickerOnly ? stickerText : mainText).setText(text);
        // The date line uses timeHopText, while the subtitle falls back to timeText.
        dateText.setText(timeHopText);
        setBackgroundState(true);
    }

    private void showThumbnail(String url, ActivityModel model) {
        contentsThumbnail.setVisibility(View.VISIBLE);
        contentsText.setVisibility(View.GONE);
        // A placeholder color shows while the image loads; ImageLoadListener clears it on success.
        thumbnailImage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.bg_message11));
        ImageLoader.loadImage(itemView.getContext(), url, thumbnailImage, ImageOptions.smallCenterCropOptions, new ImageLoadListener(this), 0, 0);
        // The subtitle is filled right after the load starts, without waiting for the image.
        setActivityContent(model);
    }

    /**
     * true uses the palette color (wrapping the index); false uses white with the white-variant
     * delete icon.
     */
    private void setBackgroundState(boolean colored) {
        if (colored && !backgroundColors.isEmpty()) {
            // Example: colorIndex 2147483641 with 5 colors gives 2147483641 % 5 = 1, which is the
            // second color.
            background.setBackgroundColor(backgroundColors.get(colorIndex % backgroundColors.size()));
            // The delete icon changes together with the background, so it matches a colored or a
            // white cell.
            deleteArticleButton.setImageResource(R.drawable.btn_mystory_blind_del);
        } else {
            background.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            deleteArticleButton.setImageResource(R.drawable.btn_mystory_blind_del_white);
        }
    }

    private static boolean isDeletedSharedArticle(ActivityModel model) {
        // Returns false for an article that is not shared, or when getObject is not an
        // ActivityRefModel.
        return model.isSharedArticle() && model.getObject() instanceof ActivityRefModel && ((ActivityRefModel) model.getObject()).isDeleted();
    }
}
