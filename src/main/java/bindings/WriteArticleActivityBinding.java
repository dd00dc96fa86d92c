/*
 * Bundles the views of the article composer into one immutable holder: the constructor stores each
 * argument in the field of the same name, and getRoot returns the RelativeLayout root. Four fields
 * are themselves bindings of included cards (shared article, rich scrap, scrap, music), so callers
 * reach those views one level down, for example flScrapContainer.card. The two ViewStub fields
 * keep pointing at the stubs even after a caller inflates them; the inflated views are not
 * recorded here.
 */
package bindings;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;

/**
 * Binding of write_article_activity, built by WriteArticleLayout from the views it looks up:
 * the add buttons and their dots, the object containers (shared article, rich scrap, scrap, music),
 * the media thumbnail strip, the text field and the with-tag suggestions.
 */
public final class WriteArticleActivityBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView btAddLink;
    public final ImageView btAddMedia;
    public final ImageView btSticker;
    public final ImageView btnHashtag;
    public final FrameLayout flAddLinkLayout;
    public final FrameLayout flAddMediaLayout;
    /**
     * Nested binding; its root is the article CardView, and its type field tells which layout
     * variant was bound.
     */
    public final ArticleContainerBinding flArticleContainer;
    public final FrameLayout flObjectContainer;
    public final FrameLayout flObjectList;
    public final FrameLayout flPlaceTouch;
    /**
     * Nested binding whose card is both its root and the container the preview goes into.
     */
    public final RichScrapContainerBinding flRichscrapContainer;
    /**
     * Same shape as flRichscrapContainer: a card that is root and preview container, plus the
     * variant type.
     */
    public final ScrapContainerBinding flScrapContainer;
    public final FrameLayout flStickerLayout;
    /**
     * Horizontally scrolling strip that holds the media thumbnails.
     */
    public final DraggableHorizontalScrollView hsvThumbnail;
    public final ImageButton ibObjectDelete;
    public final ImageButton ibWithTagSuggestionShow;
    /**
     * The four dot fields pair with the add buttons: hashtag with btnHashtag, link with btAddLink,
     * media with btAddMedia, sticker with btSticker.
     */
    public final ImageView ivAddHashtagDot;
    public final ImageView ivAddLinkDot;
    public final ImageView ivAddMediaDot;
    public final ImageView ivAddStickerDot;
    public final LinearLayout llObjectList;
    public final StoryMultiAutoCompleteTextView mactContent;
    public final StoryLoadingProgress pbObjectLoadingIndicator;
    /**
     * Nested binding whose only view, the card, is also its root.
     */
    public final MusicContainerBinding rlMusicContainer;
    public final WithTagSuggestionRecyclerView rvWithTagSuggestion;
    /**
     * Both stubs are empty placeholders until a caller inflates them; these fields are never
     * updated to the inflated views.
     */
    public final ViewStub stubLocationSuggestion;
    public final ViewStub stubLocationSuggestionGuide;
    public final ScrollView svScroll;
    public final TextView tvWithPlace;
    public final TextView tvWithTags;
    public final View vDivider;

    /**
     * Thirty-two positional arguments in field declaration order; many share a type (ImageView,
     * FrameLayout, TextView), so swapping two of the same type still compiles but binds the wrong
     * views.
     */
    public WriteArticleActivityBinding(RelativeLayout rootView, ImageView btAddLink, ImageView btAddMedia, ImageView btSticker,
            ImageView btnHashtag, FrameLayout flAddLinkLayout, FrameLayout flAddMediaLayout,
            ArticleContainerBinding flArticleContainer, FrameLayout flObjectContainer, FrameLayout flObjectList,
            FrameLayout flPlaceTouch, RichScrapContainerBinding flRichscrapContainer, ScrapContainerBinding flScrapContainer,
            FrameLayout flStickerLayout, DraggableHorizontalScrollView hsvThumbnail, ImageButton ibObjectDelete,
            ImageButton ibWithTagSuggestionShow, ImageView ivAddHashtagDot, ImageView ivAddLinkDot,
            ImageView ivAddMediaDot, ImageView ivAddStickerDot, LinearLayout llObjectList,
            StoryMultiAutoCompleteTextView mactContent, StoryLoadingProgress pbObjectLoadingIndicator,
            MusicContainerBinding rlMusicContainer, WithTagSuggestionRecyclerView rvWithTagSuggestion,
            ViewStub stubLocationSuggestion, ViewStub stubLocationSuggestionGuide, ScrollView svScroll,
            TextView tvWithPlace, TextView tvWithTags, View vDivider) {
        // Each argument is stored as given, with no null checks.
        this.rootView = rootView;
        this.btAddLink = btAddLink;
        this.btAddMedia = btAddMedia;
        this.btSticker = btSticker;
        this.btnHashtag = btnHashtag;
        this.flAddLinkLayout = flAddLinkLayout;
        this.flAddMediaLayout = flAddMediaLayout;
        this.flArticleContainer = flArticleContainer;
        this.flObjectContainer = flObjectContainer;
        this.flObjectList = flObjectList;
        this.flPlaceTouch = flPlaceTouch;
        this.flRichscrapContainer = flRichscrapContainer;
        this.flScrapContainer = flScrapContainer;
        this.flStickerLayout = flStickerLayout;
        this.hsvThumbnail = hsvThumbnail;
        this.ibObjectDelete = ibObjectDelete;
        this.ibWithTagSuggestionShow = ibWithTagSuggestionShow;
        this.ivAddHashtagDot = ivAddHashtagDot;
        this.ivAddLinkDot = ivAddLinkDot;
        this.ivAddMediaDot = ivAddMediaDot;
        this.ivAddStickerDot = ivAddStickerDot;
        this.llObjectList = llObjectList;
        this.mactContent = mactContent;
        this.pbObjectLoadingIndicator = pbObjectLoadingIndicator;
        this.rlMusicContainer = rlMusicContainer;
        this.rvWithTagSuggestion = rvWithTagSuggestion;
        this.stubLocationSuggestion = stubLocationSuggestion;
        this.stubLocationSuggestionGuide = stubLocationSuggestionGuide;
        this.svScroll = svScroll;
        this.tvWithPlace = tvWithPlace;
        this.tvWithTags = tvWithTags;
        this.vDivider = vDivider;
    }

    @Override
    public View getRoot() {
        // Returns the RelativeLayout root, although the declared return type is only View.
        return this.rootView;
    }
}
