/*
 * Binds a WriteArticleLayout to the editor's view tree. The constructor stores thirty views on the
 * target: the scroll view, text input, thumbnail strip, scrap, rich scrap and music containers,
 * tag and place texts, location suggestion stubs, media, link, sticker and hashtag buttons with
 * their dot indicators, the object list and the tag suggestion list. It then reads two thumbnail
 * top margins in pixels. unbind() clears those thirty view fields once and leaves the two margins,
 * which hold no references.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.DraggableHorizontalScrollView;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.WithTagSuggestionRecyclerView;

public class WriteArticleLayout_ViewBinding implements Unbinder {
  public WriteArticleLayout target;

  public WriteArticleLayout_ViewBinding(WriteArticleLayout target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from source.
    // The AsType variants also throw if the view is not of the requested class, so a typed field
    // can be used without further casts.
    target.svScrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'svScrollView'", ScrollView.class);
    target.mactContent = Utils.findRequiredViewAsType(source, R.id.mact_content, "field 'mactContent'", StoryMultiAutoCompleteTextView.class);
    target.hsvThumbnail = Utils.findRequiredViewAsType(source, R.id.hsv_thumbnail, "field 'hsvThumbnail'", DraggableHorizontalScrollView.class);
    target.flScrapContainer = Utils.findRequiredViewAsType(source, R.id.fl_scrap_container, "field 'flScrapContainer'", FrameLayout.class);
    target.flRichScrapContainer = Utils.findRequiredViewAsType(source, R.id.fl_richscrap_container, "field 'flRichScrapContainer'", FrameLayout.class);
    // rlMusicContainer, pbObjectLoadingIndicator, flPlaceTouch and similar fields below are kept
    // as plain View, so their concrete class is not checked here.
    target.rlMusicContainer = Utils.findRequiredView(source, R.id.rl_music_container, "field 'rlMusicContainer'");
    target.ibObjectDelete = Utils.findRequiredViewAsType(source, R.id.ib_object_delete, "field 'ibObjectDelete'", ImageButton.class);
    target.pbObjectLoadingIndicator = Utils.findRequiredView(source, R.id.pb_object_loading_indicator, "field 'pbObjectLoadingIndicator'");
    target.tvWithTags = Utils.findRequiredViewAsType(source, R.id.tv_with_tags, "field 'tvWithTags'", TextView.class);
    target.tvWithPlace = Utils.findRequiredViewAsType(source, R.id.tv_with_place, "field 'tvWithPlace'", TextView.class);
    target.flPlaceTouch = Utils.findRequiredView(source, R.id.fl_place_touch, "field 'flPlaceTouch'");
    // Both location suggestion stubs are bound as ViewStub objects. Once a stub is inflated it
    // removes itself from its parent, so the field then refers to a detached stub, not the
    // inflated content.
    target.stubLocationSuggestionGuide = Utils.findRequiredViewAsType(source, R.id.stub_location_suggestion_guide, "field 'stubLocationSuggestionGuide'", ViewStub.class);
    target.stubLocationSuggestion = Utils.findRequiredViewAsType(source, R.id.stub_location_suggestion, "field 'stubLocationSuggestion'", ViewStub.class);
    target.flAddMediaLayout = Utils.findRequiredView(source, R.id.fl_add_media_layout, "field 'flAddMediaLayout'");
    target.btAddMedia = Utils.findRequiredViewAsType(source, R.id.bt_add_media, "field 'btAddMedia'", ImageView.class);
    target.ivAddMediaDot = Utils.findRequiredViewAsType(source, R.id.iv_add_media_dot, "field 'ivAddMediaDot'", ImageView.class);
    target.flAddLinkLayout = Utils.findRequiredView(source, R.id.fl_add_link_layout, "field 'flAddLinkLayout'");
    target.btAddLink = Utils.findRequiredViewAsType(source, R.id.bt_add_link, "field 'btAddLink'", ImageView.class);
    target.ivAddLinkDot = Utils.findRequiredViewAsType(source, R.id.iv_add_link_dot, "field 'ivAddLinkDot'", ImageView.class);
    target.flStickerLayout = Utils.findRequiredView(source, R.id.fl_sticker_layout, "field 'flStickerLayout'");
    target.btSticker = Utils.findRequiredViewAsType(source, R.id.bt_sticker, "field 'btSticker'", ImageView.class);
    target.ivAddStickerDot = Utils.findRequiredViewAsType(source, R.id.iv_add_sticker_dot, "field 'ivAddStickerDot'", ImageView.class);
    // btnHashtag and ivHashtagDot, unlike the other buttons and dots, are untyped View fields.
    target.btnHashtag = Utils.findRequiredView(source, R.id.btn_hashtag, "field 'btnHashtag'");
    target.ivHashtagDot = Utils.findRequiredView(source, R.id.iv_add_hashtag_dot, "field 'ivHashtagDot'");
    target.flObjectContainer = Utils.findRequiredViewAsType(source, R.id.fl_object_container, "field 'flObjectContainer'", FrameLayout.class);
    target.flObjectList = Utils.findRequiredViewAsType(source, R.id.fl_object_list, "field 'flObjectList'", FrameLayout.class);
    target.llObjectList = Utils.findRequiredViewAsType(source, R.id.ll_object_list, "field 'llObjectList'", LinearLayout.class);
    target.rvWithTagSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_with_tag_suggestion, "field 'rvWithTagSuggestion'", WithTagSuggestionRecyclerView.class);
    target.ibWithTagSuggestionShow = Utils.findRequiredViewAsType(source, R.id.ib_with_tag_suggestion_show, "field 'ibWithTagSuggestionShow'", ImageButton.class);
    // objectActivityView comes from fl_article_container. The field and id names differ, so match
    // by id when changing the layout XML.
    target.objectActivityView = Utils.findRequiredView(source, R.id.fl_article_container, "field 'objectActivityView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // Both margins are read at bind time with getDimensionPixelSize, which rounds to whole pixels;
    // for instance, a 12dp value at density 1.5 yields 18. Which one is applied is left to the
    // target.
    target.topMarginForMediaThumbnailWhenIncludeSuggestion = res.getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin_include_suggestion);
    target.topMarginForMediaThumbnail = res.getDimensionPixelSize(R.dimen.write_media_thumbnail_top_margin);
  }

  @Override
  public void unbind() {
    // Copying target to a local, then clearing this.target, makes any second unbind() throw.
    WriteArticleLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound. The order carries no dependency, but
    // parallel lists make a field left uncleared easy to spot.
    target.svScrollView = null;
    target.mactContent = null;
    target.hsvThumbnail = null;
    target.flScrapContainer = null;
    target.flRichScrapContainer = null;
    target.rlMusicContainer = null;
    target.ibObjectDelete = null;
    target.pbObjectLoadingIndicator = null;
    target.tvWithTags = null;
    target.tvWithPlace = null;
    target.flPlaceTouch = null;
    target.stubLocationSuggestionGuide = null;
    target.stubLocationSuggestion = null;
    target.flAddMediaLayout = null;
    target.btAddMedia = null;
    target.ivAddMediaDot = null;
    target.flAddLinkLayout = null;
    target.btAddLink = null;
    target.ivAddLinkDot = null;
    target.flStickerLayout = null;
    target.btSticker = null;
    target.ivAddStickerDot = null;
    target.btnHashtag = null;
    target.ivHashtagDot = null;
    target.flObjectContainer = null;
    target.flObjectList = null;
    target.llObjectList = null;
    target.rvWithTagSuggestion = null;
    target.ibWithTagSuggestionShow = null;
    target.objectActivityView = null;
  }
}
