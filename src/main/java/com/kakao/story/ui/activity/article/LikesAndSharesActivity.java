/*
 * Shows the reactions to an article, either as a single likes list or as a tabbed pager of likes,
 * shares and ups. Callers build the launch Intent with Companion.getIntent, which packs the
 * article id, the counts and the flags as extras. onCreate reads those extras back, picks a layout
 * by the only_likes flag, wires it up and installs its view. The chosen layout is kept in the
 * layout field, which getStoryPage reads for logging, so getStoryPage must not run before onCreate
 * has assigned it.
 */
package com.kakao.story.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStrip;
import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.widget.SafeViewPager;

import app.ui.binding.TabbedPagerBinding;

import app.feed.ui.BaseLayout;

import app.feed3.LikeTabsPage;

import app.input.SwitchListener;

import kotlin.jvm.internal.Intrinsics;

public final class LikesAndSharesActivity extends ToolbarFragmentActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds whichever layout onCreate built; reading it while still null throws through
     * Intrinsics.throwUninitializedPropertyAccessException instead of returning null.
     */
    private BaseLayout<? extends androidx.viewbinding.ViewBinding> layout;

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Maps its parameters to extras: i is the like count, i2 the share count, i3 the up count,
         * z is from_card_view, z2 is only_likes and z3 is article_owner. No resultTab extra is
         * written, so onCreate reads the default -1 and picks the first tab from the counts alone.
         */
        public static Intent getIntent(Context context, String str, int i, int i2, int i3, boolean z, boolean z2, boolean z3) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "articleId");
            // 536870912 = FLAG_ACTIVITY_SINGLE_TOP
            Intent addFlags = new Intent(context, LikesAndSharesActivity.class).putExtra("article_id", str).putExtra("share_count", i2).putExtra("from_card_view", z).putExtra("like_count", i).putExtra("up_count", i3).putExtra("article_owner", z3).putExtra("only_likes", z2).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }

        /**
         * Writes the same extras plus resultTab, the index of the given tab, which onCreate
         * applies last so that it overrides the tab chosen from the counts.
         */
        public static Intent getIntent(Context context, String str, int i, int i2, int i3, boolean z, boolean z2, boolean z3, LikeTabsPage.LikeTab likeTab) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(str, "articleId");
            Intrinsics.checkNotNullParameter(likeTab, "resultTab");
            Intent addFlags = new Intent(context, LikesAndSharesActivity.class).putExtra("article_id", str).putExtra("share_count", i2).putExtra("from_card_view", z).putExtra("like_count", i).putExtra("up_count", i3).putExtra("article_owner", z3).putExtra("only_likes", z2).putExtra("resultTab", likeTab.getINDEX()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(addFlags, "addFlags(...)");
            return addFlags;
        }
    }

    @Override
    public LoggablePage getStoryPage() {
        BaseLayout<? extends androidx.viewbinding.ViewBinding> baseLayout = this.layout;
        if (baseLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
        LoggablePage loggablePage = baseLayout.getStoryPage();
        // Falls back to the activity itself as the logged page when the layout reports none.
        return loggablePage == null ? this : loggablePage;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int iK;
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("article_id");
        int intExtra = getIntent().getIntExtra("share_count", 0);
        int intExtra2 = getIntent().getIntExtra("up_count", 0);
        boolean booleanExtra = getIntent().getBooleanExtra("from_card_view", false);
        int intExtra3 = getIntent().getIntExtra("like_count", 0);
        boolean booleanExtra2 = getIntent().getBooleanExtra("article_owner", false);
        boolean booleanExtra3 = getIntent().getBooleanExtra("only_likes", false);
        // -1 marks that no tab was requested, which skips the override further down.
        int intExtra4 = getIntent().getIntExtra("resultTab", -1);
        // With only_likes set, a single likes list is bound from the like count, the
        // from_card_view flag and the owner flag; the share and up counts go unused on this path.
        if (booleanExtra3) {
            ArticleLikesLayout articleLikesLayout = new ArticleLikesLayout(this);
            // Throws if the article_id extra is absent, so every launch must supply it.
            Intrinsics.checkNotNull(stringExtra);
            articleLikesLayout.bind(stringExtra, intExtra3, booleanExtra, booleanExtra2);
            this.layout = articleLikesLayout;
        } else {
            View viewInflate = LayoutInflater.from(this).inflate(R.layout.likes_and_shares_layout, null, false);
            int i = R.id.pager;
            // Each required child is looked up by id, and a missing one fails at once with an
            // exception that names the resource.
            SafeViewPager safeViewPager = ViewBindings.findChildViewById(viewInflate, i);
            if (safeViewPager == null) {
                iK = i;
                String strResourceName = viewInflate.getResources().getResourceName(iK);
                NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(strResourceName));
                throw nullPointerException;
            }
            int i2 = R.id.tabs;
            PagerSlidingTabStrip pagerSlidingTabStrip = ViewBindings.findChildViewById(viewInflate, i2);
            if (pagerSlidingTabStrip == null) {
                iK = i2;
                String strResourceName2 = viewInflate.getResources().getResourceName(iK);
                NullPointerException nullPointerException2 = new NullPointerException("Missing required view with ID: ".concat(strResourceName2));
                throw nullPointerException2;
            }
            TabbedPagerBinding tabbedPagerBinding2 = new TabbedPagerBinding((LinearLayout) viewInflate, safeViewPager, pagerSlidingTabStrip);
            LikeTabsPage likeTabsPage = new LikeTabsPage(this, tabbedPagerBinding2);
            likeTabsPage.registerEventBus();
            Intrinsics.checkNotNull(stringExtra);
            likeTabsPage.articleId = stringExtra;
            likeTabsPage.likeCount = intExtra3;
            likeTabsPage.shareCount = intExtra;
            likeTabsPage.upCount = intExtra2;
            likeTabsPage.isMine = booleanExtra;
            likeTabsPage.isPublic = booleanExtra2;
            FragmentManager fragmentManager = likeTabsPage.getFragmentManager();
            Intrinsics.checkNotNull(fragmentManager);
            int id2 = likeTabsPage.getBinding().viewPager.getId();
            // The adapter must be set on the pager before the tab strip is bound, because
            // PagerSlidingTabStrip.setViewPager rejects a pager that has no adapter.
            likeTabsPage.pagerAdapter = likeTabsPage.new TabPagerAdapter(fragmentManager, id2);
            likeTabsPage.getBinding().viewPager.setAdapter(likeTabsPage.pagerAdapter);
            likeTabsPage.getBinding().tabStrip.setViewPager(likeTabsPage.getBinding().viewPager);
            // One TabStatsProvider serves both as the page-change listener and, wrapped in
            // SwitchListener, as the tab-selected listener.
            LikeTabsPage.TabStatsProvider tabStatsProvider = likeTabsPage.new TabStatsProvider();
            likeTabsPage.getBinding().tabStrip.setOnPageChangeListener(tabStatsProvider);
            likeTabsPage.getBinding().tabStrip.setOnTabSelectedListener(new SwitchListener(14, tabStatsProvider));
            // Picks the opening tab: likes if there are any likes, else shares if share_count
            // exceeds up_count, else ups if there are any ups. For example, 0 likes, 5 shares and
            // 5 ups gives 5 - 5 = 0, which is not positive, so UPS is chosen. With all counts at
            // zero the pager keeps its default item.
            if (intExtra3 > 0) {
                likeTabsPage.getBinding().viewPager.setCurrentItem(LikeTabsPage.LikeTab.LIKES.getINDEX());
            } else if (intExtra - intExtra2 > 0) {
                likeTabsPage.getBinding().viewPager.setCurrentItem(LikeTabsPage.LikeTab.SHARES.getINDEX());
            } else if (intExtra2 > 0) {
                likeTabsPage.getBinding().viewPager.setCurrentItem(LikeTabsPage.LikeTab.UPS.getINDEX());
            }
            // The title joins the two string resources with a slash.
            String str = getString(R.string.button_emotion) + "/" + getString(R.string.title_share);
            Intrinsics.checkNotNullParameter(str, "title");
            ActionBar actionBar = likeTabsPage.getActionBar();
            if (actionBar != null) {
                actionBar.setTitle(str);
            }
            // Runs after the count-based choice, so an explicit resultTab always wins.
            if (intExtra4 != -1) {
                LikeTabsPage.LikeTab.Companion.getClass();
                LikeTabsPage.LikeTab tabFromIndex = LikeTabsPage.LikeTab.Companion.fromIndex(intExtra4);
                Intrinsics.checkNotNullParameter(tabFromIndex, "resultTab");
                likeTabsPage.getBinding().viewPager.setCurrentItem(tabFromIndex.getINDEX());
            }
            this.layout = likeTabsPage;
        }
        // Both branches assign layout, so the content view is set exactly once here.
        BaseLayout<? extends androidx.viewbinding.ViewBinding> baseLayout = this.layout;
        if (baseLayout != null) {
            setContentView(baseLayout.getView());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }
    }
}
