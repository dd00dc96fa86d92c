/*
 * Runs the home screen for one hashtag. initPresenter reads back the intent extras that
 * createIntent writes, and they feed a HashTagPresenter that also serves as the data source. Each
 * loaded HashTagCollectionModel becomes up to two feed sections in a TagHomeAdapter, popular
 * before recent. The screen adds a floating write button that starts a composer prefilled with the
 * hashtag and can share the tag through KakaoTalk. When app config holds an effect for the tag, a
 * link to the action tag home replaces the related-tag strip. A successful write returns to the
 * main tab and closes this screen.
 */
package com.kakao.story.ui.taghome.hashtag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import app.widget.adapter.ContentList;
import app.widget.adapter.PagingBaseAdapter;
import app.ui.binding.RecyclerViewLayoutBinding;
import app.taghome.feed.LocationTag;
import hashtag.HashTagHeaderClickListener;
import hashtag.HashTagParams;
import hashtag.HashTagPresenter;
import talk.KakaoTalkInstallListener;
import talk.TalkShareHelper;
import app.logging.AppLog;
import app.ui.navigation.Navigator;
import androidx.core.util.Pair;
import share.ShareClient;
import text.StringFormatter;
import androidx.viewbinding.ViewBinding;
import app.widget.adapter.FooterAdapter;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.FeedSourceType;
import com.kakao.story.ui.actiontag.ActionTagHomeActivity;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.ui.search.SearchActivity;
import com.kakao.story.ui.taghome.TagHomeActivity;
import com.kakao.story.ui.taghome.TagHomeAdapter;
import com.kakao.story.ui.widget.WriteFloatingButton;
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.IntentUtils;
import com.kakao.story.util.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@PageCodeTag(LogPageType.TagStory)
public class HashTagHomeActivity extends TagHomeActivity {
    public String activityId;

    public String hashtag;
    public ActionBarEditTextView actionBarView;
    public String from;
    public Map<String, HashtagEffectModel> hashtagEffects;
    public RecyclerViewLayoutBinding binding;

    /**
     * Arguments are the activity id, the hashtag and the source name, stored under the keys
     * initPresenter reads back.
     */
    public static Intent createIntent(Context context, String str, String str2, String str3) {
        Intent intent = new Intent(context, HashTagHomeActivity.class);
        intent.putExtra("activityId", str);
        intent.putExtra("tag", str2);
        intent.putExtra("EXTRA_FROM", str3);
        return intent;
    }

    @Override
    public final void initActionBar() {
        this.actionBarView = new ActionBarEditTextView(this);
        this.actionBarView.setEditEnabled(false);
        this.actionBarView.setTitleTextSize(getResources().getDimension(com.kakao.story.R.dimen.text_6));
        // Tapping the title opens search on the hash tag tab, prefilled with the current hashtag
        // and using the still transition.
        this.actionBarView.setTitleClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HashTagHomeActivity hashTagHomeActivity = HashTagHomeActivity.this;
                Navigator navigator = new Navigator((LoggablePage) HashTagHomeActivity.getActivity(hashTagHomeActivity));
                navigator.transition = Navigator.TransitionStyle.STILL;
                navigator.openSearch(SearchActivity.Tab.HASH_TAG.ordinal(), hashTagHomeActivity.hashtag);
            }
        });
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setCustomView(this.actionBarView);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public final void initPresenter() {
        Intent intent = getIntent();
        this.activityId = intent.getStringExtra("activityId");
        this.hashtag = intent.getStringExtra("tag");
        this.from = TagHomeActivity.toSourceName(intent.getStringExtra("EXTRA_FROM"));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The binding is inflated before super.onCreate, so getBinding already returns it if the
        // base setup asks for it. The later setTitle takes effect only once initActionBar has
        // created actionBarView.
        this.binding = RecyclerViewLayoutBinding.inflate(getLayoutInflater());
        super.onCreate(bundle);
        setTitle(this.hashtag);
        this.hashtagEffects = AppConfigPreference.obtain().getHashtagEffects();
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // The presenter is kept as dataSource so getListCount can ask whether the current load is
        // the first.
        HashTagParams hashTagParams = new HashTagParams(this.activityId, this.hashtag, this.from);
        HashTagPresenter hashTagPresenter = new HashTagPresenter(this, hashTagParams);
        hashTagPresenter.autoLoad = false;
        this.dataSource = hashTagPresenter;
        return hashTagPresenter;
    }

    @Override
    public final FooterAdapter createAdapter() {
        // Built once and reused, so every call returns the same adapter, whose sections
        // getListCount rebuilds.
        if (this.adapter == null) {
            this.adapter = new TagHomeAdapter(this);
        }
        return this.adapter;
    }

    @Override
    public final ViewBinding getBinding() {
        return this.binding;
    }

    @Override
    public final int getListCount(ContentList contentList) {
        HashTagCollectionModel hashTagCollectionModel = (HashTagCollectionModel) contentList;
        Pair<String, List<ActivityModel>> section = hashTagCollectionModel.popularFeeds;
        // Sections are rebuilt from scratch on every load. addSection reports whether it added a
        // section, and the true flag goes to whichever feed section comes first. Example: with
        // popularFeeds null and feeds non-empty, the first call adds nothing and count stays 0, so
        // the recent section gets true and the result is 1.
        this.adapter.sections.clear();
        int count = addSection(section, true, this.viewMode, FeedSourceType.POPULAR_HASHTAG) ? 1 : 0;
        count += addSection(hashTagCollectionModel.feeds, count == 0, this.viewMode, FeedSourceType.RECENT_HASHTAG) ? 1 : 0;
        // Related tags are requested only on the first load, with a flag saying whether any feed
        // section exists.
        if (((HashTagPresenter) this.dataSource).isFirstLoad()) {
            loadRelatedSection(count != 0);
        }
        return count;
    }

    @Override
    public final void loadData() {
        WriteFloatingButton button = new WriteFloatingButton(this, null);
        button.setIcon(com.kakao.story.R.drawable.ico_add_hashtag);
        button.setText(com.kakao.story.R.string.title_write);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                HashTagHomeActivity.this.checkTemporaryThenWrite();
            }
        });
        getContainerView().addView(button);
        // The list's end scrolls clear of the button: padding of its height and bottom margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
        // Example: a button 56 high with a bottom margin of 16 yields 72 of bottom padding.
        getListView().setPadding(0, 0, 0, params.height + params.bottomMargin);
        // With clipping to padding off, rows still draw through the padded strip as they scroll,
        // while the last row can come to rest above the button.
        getListView().setClipToPadding(false);
    }

    @Override
    public final Pair getFirstSection(ContentList contentList) {
        // Recent feeds are the first section here and popular feeds the second, the reverse of the
        // order in which getListCount shows them.
        return ((HashTagCollectionModel) contentList).feeds;
    }

    @Override
    public final Pair getSecondSection(ContentList contentList) {
        return ((HashTagCollectionModel) contentList).popularFeeds;
    }

    @Override
    public final Pair getThirdSection(ContentList contentList) {
        HashTagCollectionModel hashTagCollectionModel = (HashTagCollectionModel) contentList;
        // This screen has no third section.
        return null;
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        String str = (String) charSequence;
        ActionBarEditTextView actionBarEditTextView = this.actionBarView;
        if (actionBarEditTextView != null && charSequence != null) {
            // Adds a leading hash only when it is missing: tag becomes #tag, and #tag stays as is.
            // Nothing changes while the action bar or the title is null.
            actionBarEditTextView.setTitle(!str.startsWith("#") ? "#" + charSequence : str);
        }
    }

    public static Activity getActivity(HashTagHomeActivity hashTagHomeActivity) {
        // Gives the anonymous listeners the activity stored in self.
        return hashTagHomeActivity.self;
    }

    @Override
    public final void startWrite() {
        String tag = this.hashtag;
        if (tag != null) {
            // Each whitespace-separated word becomes its own hashtag after a leading newline, so
            // seoul food yields a newline, then #seoul #food. Request code 110 is matched in
            // onActivityResult, and a null hashtag starts no composer.
            String[] split = tag.toString().split("\\s");
            StringBuilder sb = new StringBuilder("\n");
            for (int i = 0; i < split.length; i++) {
                sb.append("#");
                sb.append(split[i]);
                if (i != split.length - 1) {
                    sb.append(" ");
                }
            }
            startActivityForResult(WriteArticleActivity.getIntentWithMessage(this, sb.toString(), 0), 110);
        }
    }

    @Override
    public final void onShareViaTalk(ShareInfoModel shareInfoModel) {
        String shareUrl = getShareUrl();
        String str = this.hashtag;
        // Shares only when KakaoTalk is installed and the share client reports it usable.
        // Otherwise it falls through to a dialog offering to install it.
        if (IntentUtils.isAppInstalled("com.kakao.talk")) {
            if (ShareClient.Companion.getInstance().isKakaoTalkAvailable(this)) {
                StringFormatter d = StringFormatter.from(getResources(), com.kakao.story.R.string.message_for_kakaolink_hashtag_detail);
                // The message uses the raw hashtag, because str is replaced by its URL-encoded
                // form only afterwards. If encoding fails, the raw value is sent as the id.
                d.put(str, "hashtag");
                String b = d.format().toString();
                String string = getResources().getString(com.kakao.story.R.string.desc_for_kakaolink_hashtag_detail);
                try {
                    str = URLEncoder.encode(str, "UTF-8");
                } catch (Exception unused) {
                }
                HashMap hashMap = new HashMap<>();
                hashMap.put("action", "hashtag");
                hashMap.put("id", str);
                try {
                    TalkShareHelper.sendLink(this, b, string, "http://cdn.social.example/images/hashtag_500.png", shareUrl, hashMap);
                } catch (Exception e1) {
                    // A failed send is logged and the method still returns, so the install dialog
                    // is not shown.
                    AppLog.logThrowable(e1);
                }
                return;
            }
        }
        DialogUtilsKt.showConfirmDialogWithTexts(this, 0, com.kakao.story.R.string.kakao_link_kakao_talk_install_error, new KakaoTalkInstallListener(this), null, com.kakao.story.R.string.msg_btn_install, android.R.string.cancel);


    }

    @Override
    public final String getShareUrl() {
        String str = this.hashtag;
        try {
            // The tag is trimmed and URL-encoded before it is appended, so a space becomes a plus
            // sign and seoul food gives seoul+food. On failure, the original tag is used.
            str = URLEncoder.encode(str.trim(), "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "http://social.example/hashtag/" + str;
    }

    @Override
    public final int getContentStart() {
        return 0;
    }

    @Override
    public final void showRelatedTags(List list) {
        // Without any configured hashtag effects, the default related-tag view is used.
        if (this.hashtagEffects == null || this.hashtagEffects.isEmpty()) {
            super.showRelatedTags(list);
            return;
        }
        String str = this.hashtag;
        // Effects are keyed by the bare tag, so #dance is looked up as dance.
        if (str.contains("#")) {
            str = this.hashtag.replace("#", "");
        }
        if (this.hashtagEffects.containsKey(str)) {
            // For a tag with an effect, the fixed header is shown with the related-tag scroller
            // hidden and the action tag frame in its place.
            getFixedHeaderView().setVisibility(View.VISIBLE);
            getFixedHeaderView().findViewById(com.kakao.story.R.id.hsv_related_tags).setVisibility(View.GONE);
            FrameLayout frameLayout = (FrameLayout) getFixedHeaderView().findViewById(com.kakao.story.R.id.fl_action_tag_home);
            frameLayout.setVisibility(View.VISIBLE);
            final String str2 = str;
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LoggablePage storyPage = HashTagHomeActivity.this.getStoryPage();
                    Navigator navigator = new Navigator(storyPage);
                    // The tap is logged with its click code and opens ActionTagHomeActivity,
                    // passing the tag name only when it is not empty.
                    navigator.setLogInfo(LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._TH_A_122), null, null);
                    Intent intent = new Intent(navigator.navigatorContext, ActionTagHomeActivity.class);
                    String str = str2;
                    if (!StringUtils.isEmpty(str)) {
                        intent.putExtra("actiontag_name", str);
                    }
                    navigator.startIntent(intent, true);
                }
            });
            return;
        }
        super.showRelatedTags(list);
    }

    @Override
    public final int getEmptyMessageRes() {
        return com.kakao.story.R.string.message_for_empty_articles_with_hashtags;
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // -1 is Activity.RESULT_OK. After a successful write started by startWrite, the main tab
        // at index 0 is brought to the front with FLAG_ACTIVITY_CLEAR_TOP, and this screen
        // finishes.
        if (i2 == -1 && i == 110) {
            startActivity(MainTabFragmentActivity.getIntent(this, 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
            return;
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final String getTagText(Object obj) {
        // Related tag labels are shown with a hash prefix; the object must be a String.
        return "#" + ((String) obj);
    }

    @Override
    public final void onUp(ShareInfoModel shareInfoModel) {
    }

    @Override
    public final void bindHeader(LocationTag locationTag) {
        // Opens the hashtag home for the location's name and logs the click with the current view
        // mode under the ui key.
        Navigator navigator = new Navigator((LoggablePage) this.self);
        navigator.transition = Navigator.TransitionStyle.DETAIL;
        LogCodeResolver.ActionCode a = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._TH_A_165);
        PageMeta create = PageMeta.create();
        create.put("ui", this.viewMode.getLogValue());
        navigator.setLogInfo(a, create, null);
        navigator.openHashTagHome(null, locationTag.getName(), "H");
    }

    @Override
    public final View.OnClickListener createHeaderClickListener(Object obj) {
        // Each header click listener is bound to its own tag string.
        return new HashTagHeaderClickListener(this, (String) obj);
    }
}
