/*
 * Shows the home screen for one location tag: a map header, up to three feed sections and a
 * related section, with writing and sharing tied to the loaded tag. Intents carry the location id,
 * name and pinned activity id, and initPresenter copies them into fields that createPresenter
 * hands to a LocationTagDetailFetcher. When data arrives, getListCount casts it to
 * LocationTagDetailModel and rebuilds the adapter's sections. Write, share and the share URL all
 * go through getLocationTagModel. Until the presenter yields a first item, they do nothing or
 * return null.
 */
package com.kakao.story.ui.taghome.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.search.SearchActivity;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.widget.WriteFloatingButton;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.StringUtils;

import androidx.viewbinding.ViewBinding;
import app.widget.adapter.ContentList;
import app.ui.binding.RecyclerViewLayoutBinding;
import app.locationtag.ui.LocationDetailOpenListener;
import app.locationtag.ui.LocationMapAdapter;
import app.locationtag.ui.LocationTagDetailFetcher;
import app.locationtag.ui.LocationTagSelectListener;
import app.locationtag.ui.TagHomeLocationPresenter;
import app.logging.AppLog;
import app.ui.navigation.Navigator;
import androidx.core.util.Pair;
import share.ShareClient;
import app.taghome.feed.LocationTag;
import talk.KakaoTalkInstallListener;
import talk.TalkShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageCodeTag(LogPageType.PlaceHome)
public class LocationDetailHomeActivity extends TagHomeActivity {
    public static final int NO_FLAG = 0;
    public ActionBarEditTextView titleView;
    public String locationName;
    public RecyclerViewLayoutBinding binding;
    public String locationId;
    public String pinnedActivityId;
    public String permission;
    public String fromSource;
    public TagHomeLocationPresenter presenter;

    /**
     * Static accessor for the inherited self field, used by the title click listener to build a
     * Navigator for the search screen.
     */
    public static Activity getSelf(LocationDetailHomeActivity activity) {
        return activity.self;
    }

    /**
     * The location id and name extras are set only when the model carries a location tag, but the
     * pinned activity id is always set, so a model without a tag yields an intent holding only
     * that extra.
     */
    public static Intent createIntentFromModel(Context context, ActivityModel activityModel) {
        Intent intent = new Intent(context, LocationDetailHomeActivity.class);
        if (activityModel.getLocationTagModel() != null) {
            intent.putExtra("EXTRA_LOCATION_ID", activityModel.getLocationTagModel().getLocationId());
            intent.putExtra("EXTRA_LOCATION_NAME", activityModel.getLocationTagModel().getName());
        }
        intent.putExtra("EXTRA_PINNED_ACTIVITY_ID", activityModel.getActivityId());
        return intent;
    }

    /**
     * Sets the same three extras as createIntentFromModel from plain values; bindHeader uses it to
     * open another tag's home.
     */
    public static Intent createIntent(Context context, String locationId, String locationName, String pinnedActivityId) {
        Intent intent = new Intent(context, LocationDetailHomeActivity.class);
        intent.putExtra("EXTRA_LOCATION_ID", locationId);
        intent.putExtra("EXTRA_LOCATION_NAME", locationName);
        intent.putExtra("EXTRA_PINNED_ACTIVITY_ID", pinnedActivityId);
        return intent;
    }

    @Override
    public final String getRelatedTitle() {
        return getString(R.string.nearby_feed) + " :   ";
    }

    @Override
    public final View.OnClickListener createHeaderClickListener(Object obj) {
        return new LocationDetailOpenListener(this, (LocationTagModel) obj);
    }

    @Override
    public final void startWrite() {
        // Does nothing until a tag has loaded; request code 111 is the one onActivityResult checks
        // so it can leave for the main tab after a successful write.
        LocationTagModel locationTagModel = getLocationTagModel();
        if (locationTagModel == null)
            return;
        startActivityForResult(WriteArticleActivity.getIntentWithLocation(this, locationTagModel), 111);
    }

    @Override
    public final String getShareUrl() {
        // Null before the tag loads; otherwise the fixed location path with the tag's id appended,
        // so id 123 gives a URL ending in /location/123.
        LocationTagModel locationTagModel = getLocationTagModel();
        if (locationTagModel == null)
            return null;
        return "http://story.kakao.com/location/" + locationTagModel.getLocationId();
    }

    @Override
    public final int getEmptyMessageRes() {
        // Reads the presenter directly, so createPresenter must already have run; the global empty
        // message is chosen only when the presenter's location tag reports isGoogleMapId.
        if (presenter.getLocationTag().isGoogleMapId()) {
            return R.string.label_for_empty_location_descript_global;
        }
        return R.string.label_for_empty_location_descript;
    }

    @Override
    public final void initPresenter() {
        // createPresenter passes these fields to the fetcher, so they must be set before it runs;
        // permission is always PUBLIC, and EXTRA_FROM is mapped through toSourceName before
        // storing.
        this.locationId = getIntent().getStringExtra("EXTRA_LOCATION_ID");
        this.pinnedActivityId = getIntent().getStringExtra("EXTRA_PINNED_ACTIVITY_ID");
        this.locationName = getIntent().getStringExtra("EXTRA_LOCATION_NAME");
        this.permission = ActivityModel.Permission.PUBLIC.name();
        this.fromSource = toSourceName(getIntent().getStringExtra("EXTRA_FROM"));
    }

    @Override
    public final int getListCount(ContentList contentList) {
        LocationTagDetailModel locationTagDetailModel = (LocationTagDetailModel) contentList;
        Pair<String, List<ActivityModel>> section = locationTagDetailModel.popularFeeds;
        // The loaded tag's name becomes the title only when no name arrived in the intent, and it
        // is kept in locationName for later title-tap searches.
        if (StringUtils.isEmpty(this.locationName)) {
            this.locationName = (locationTagDetailModel.locationTag).getName();
            setTitle(this.locationName);
        }
        // Sections are cleared and rebuilt on every call, with the map first, showing only the
        // loaded tag, editing turned off and taps going to LocationTagSelectListener.
        this.adapter.sections.clear();
        LocationMapAdapter mapAdapter = new LocationMapAdapter();
        mapAdapter.editable = false;
        mapAdapter.clickListener = new LocationTagSelectListener(this);
        ArrayList<LocationTagModel> locationTags = new ArrayList<>();
        locationTags.add(locationTagDetailModel.locationTag);
        locationTags.toString();
        mapAdapter.locationTags = locationTags;
        this.adapter.addSection(mapAdapter);
        // position counts how many of the three addSection calls return true, and each call's
        // second argument depends on the earlier results: popular always gets true, friends gets
        // true only if popular returned false, and recent only if neither did. Example: popular
        // true, friends false, recent true gives friends false and recent false as arguments, and
        // position 2.
        int position = 0;
        boolean nextFlag = addSection(section, true, this.viewMode, FeedSourceType.POPULAR_LOCATION);
        if (nextFlag)
            position++;
        nextFlag = addSection(locationTagDetailModel.friendsFeeds, !nextFlag, this.viewMode, FeedSourceType.FRIEND_LOCATION);
        if (nextFlag)
            position++;
        nextFlag = addSection(locationTagDetailModel.feedsPage, position == 0, this.viewMode, FeedSourceType.RECENT_LOCATION);
        if (nextFlag)
            position++;
        // The related section is requested once the last page has come: hasNextPage() is true
        // after code 100, which the fetcher sends when no page is left. It is told whether any
        // feed section came before it.
        if (this.presenter.hasNextPage())
            loadRelatedSection(position != 0);
        // The returned count covers feed sections only; the map section is not included.
        return position;
    }

    @Override
    public final void loadData() {
        // The write button exists only where location service is supported, and a tap goes through
        // checkTemporaryThenWrite rather than straight to startWrite.
        if (Hardware.INSTANCE.isLocationServiceSupportCountry()) {
            WriteFloatingButton writeFloatingButton = new WriteFloatingButton(this, null);
            writeFloatingButton.setIcon(R.drawable.ico_add_place);
            writeFloatingButton.setText(R.string.title_write);
            writeFloatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LocationDetailHomeActivity.this.checkTemporaryThenWrite();
                }
            });
            getContainerView().addView(writeFloatingButton);
            // The list's end scrolls clear of the button: padding of its height and bottom margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) writeFloatingButton.getLayoutParams();
            getListView().setPadding(0, 0, 0, params.height + params.bottomMargin);
            // With clipping off, list items still draw into the bottom padding while scrolling, so
            // only the end of the list is pushed above the button.
            getListView().setClipToPadding(false);
        }
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // dataSource and presenter point to the same object, so base-class data calls and this
        // class's calls share one fetcher's state.
        this.dataSource = this.presenter = new TagHomeLocationPresenter( this, new LocationTagDetailFetcher(
                this.locationId, this.pinnedActivityId, this.locationName, this.permission, this.fromSource));
        return this.presenter;
    }

    @Override
    public final Pair<String, List<ActivityModel>> getFirstSection(ContentList contentList) {
        // Each of these three getters returns null when the model left that section unset because
        // its list was empty.
        return ((LocationTagDetailModel) contentList).feedsPage;
    }

    @Override
    public final Pair<String, List<ActivityModel>> getSecondSection(ContentList contentList) {
        return ((LocationTagDetailModel) contentList).popularFeeds;
    }

    @Override
    public final Pair<String, List<ActivityModel>> getThirdSection(ContentList contentList) {
        return ((LocationTagDetailModel) contentList).friendsFeeds;
    }

    @Override
    public final String getTagText(Object obj) {
        return ((LocationTagModel) obj).getName();
    }

    @Override
    public final ViewBinding getBinding() {
        return this.binding;
    }

    @Override
    public final void bindHeader(LocationTag locationTag) {
        // Opens a new instance for the given tag instead of updating this one, carrying over the
        // current pinned activity id.
        startActivity(createIntent(this, locationTag.getTagId(), locationTag.getName(), this.pinnedActivityId), ActivityTransition.notificationCenter);
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        // Ignored while titleView is null or the text is null, so calls made before initActionBar
        // has created the view leave no title.
        if (this.titleView != null && charSequence != null)
            this.titleView.setTitle(charSequence.toString());
    }

    @Override
    public final void initActionBar() {
        // The title is read-only; tapping it opens search on the location tab, prefilled with the
        // current locationName, with a still transition.
        this.titleView = new ActionBarEditTextView(this);
        this.titleView.setEditEnabled(false);
        this.titleView.setTitleTextSize(getResources().getDimension(R.dimen.text_6));
        this.titleView.setTitleClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity self = LocationDetailHomeActivity.getSelf(LocationDetailHomeActivity.this);
                Navigator navigator = new Navigator((LoggablePage) self);
                navigator.transition = Navigator.TransitionStyle.STILL;
                navigator.openSearch(SearchActivity.Tab.LOCATION.ordinal(), LocationDetailHomeActivity.this.locationName);
            }
        });
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setCustomView(this.titleView);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setDisplayShowTitleEnabled(false);
    }

    /**
     * getListCount adds the map section before any feed section.
     */
    @Override
    public final int getContentStart() {
        return 1;
    }

    @Override
    public final void onShareViaTalk(ShareInfoModel shareInfoModel) {
        // Nothing is shared until a tag has loaded. The link is sent only if the chat app's
        // package is installed and ShareClient reports it available; otherwise a confirm dialog
        // offers to install it.
        LocationTagModel locationTagModel = getLocationTagModel();
        if (locationTagModel == null)
            return;
        String shareUrl = getShareUrl();
        String locationName = locationTagModel.getName();
        String locationId = locationTagModel.getLocationId();
        if (IntentUtils.isAppInstalled("com.kakao.talk") && ShareClient.Companion.getInstance().isKakaoTalkAvailable(this)) {
            String string = getResources().getString(R.string.desc_for_kakaolink_location_detail);
            // The map supplies the action, id and name parameters carried by the link; a failure
            // while sending is logged, not shown to the user.
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "location");
            map.put("id", locationId);
            map.put("name", locationName);
            try {
                TalkShareHelper.sendLink(this, locationName, string, "http://t1.kakaocdn.net/story_static/public/images/kakao_link/location_500.png", shareUrl, map);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        } else {
            DialogUtilsKt.showConfirmDialogWithTexts(this, 0, R.string.kakao_link_kakao_talk_install_error, new KakaoTalkInstallListener(this), null, R.string.msg_btn_install, android.R.string.cancel);
        }
    }

    @Override
    public final void onUp(ShareInfoModel shareInfoModel) {
    }

    public final LocationTagModel getLocationTagModel() {
        // convert(0) is called twice, once for the null check and once for the cast; a null result
        // means no detail model has loaded yet.
        if (this.presenter.convert(0) == null)
            return null;
        return ((LocationTagDetailModel) this.presenter.convert(0)).locationTag;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK and 111 is startWrite's request code; after a successful write,
        // the main tab at index 0 is brought up and this screen finishes, skipping the superclass
        // handling.
        if (resultCode == -1 && requestCode == 111) {
            // FLAG_ACTIVITY_CLEAR_TOP
            startActivity(MainTabFragmentActivity.getIntent(this, 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // getBinding returns this field, so it is inflated before super.onCreate runs; the title
        // set afterwards uses the name from the intent, if any.
        this.binding = RecyclerViewLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(bundle);
        setTitle(this.locationName);
    }
}
