/*
 * Hosts the category-selection screen. It builds SelectCategoryView, registers itself as that
 * view's listener, and starts loading favorite categories into a list model the view observes. The
 * screen closes when categories are saved, loading fails or back is pressed. Each of these paths
 * goes through finishWithNavigation, which first opens the main tab screen on the feed tab when
 * the screen came from login.
 */
package com.kakao.story.ui.category;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import app.api2.StoryApi;

import kakao.channel.category.FavoriteCategoryCallback;
import kakao.channel.category.FavoriteCategoryListModel;

import com.kakao.story.R;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;

import app.api3.ProfileApi;

import app.feed.LoadState;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

@PageCodeTag(LogPageType.CategorySettings)
public final class SelectCategoryActivity extends ToolbarFragmentActivity implements SelectCategoryView.SelectCategoryListener {

      public static final int DEFAULT_VALUE = 0;

      /**
       * Read once in onCreate from the from_login extra, defaulting to false.
       */
      public boolean fromLogin;

      @Override
      public final void onCategorySaved() {
            // The result is set before finishing so the caller receives RESULT_OK; the error and
            // back paths leave the default result.
            setResult(Activity.RESULT_OK);
            finishWithNavigation();
      }

      @Override
      public final void onLoadError() {
            finishWithNavigation();
      }

      public final void finishWithNavigation() {
            if (this.fromLogin) {
                  startActivity(MainTabFragmentActivity.getIntent(self, MainTabFragmentLayout.MainTab.FEED.INDEX));
            }
            finish();
      }

      @Override
      public final void onCreate(final Bundle bundle) {
            super.onCreate(bundle);
            this.fromLogin = getIntent().getBooleanExtra("from_login", false);
            SelectCategoryView selectCategoryView = new SelectCategoryView(this, this.fromLogin);
            selectCategoryView.listener = this;
            setContentView(selectCategoryView.getView());
            FavoriteCategoryListModel favoriteCategoryListModel = new FavoriteCategoryListModel();
            // The view is attached as a listener before the request is enqueued, so it receives
            // the model's updates.
            favoriteCategoryListModel.addListener(selectCategoryView);
            favoriteCategoryListModel.loadState = LoadState.LOADING;
            StoryApi.apiRetrofit.create(ProfileApi.class).getFavoriteCategories().enqueue(new FavoriteCategoryCallback(favoriteCategoryListModel));
            // When opened from login, the toolbar gets equal start and end insets and no
            // navigation icon; each getToolbar call is null-checked.
            if (this.fromLogin) {
                  int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.default_toolbar_contents_inset);
                  Toolbar toolbar = getToolbar();
                  if (toolbar != null) {
                        toolbar.setContentInsetsAbsolute(dimensionPixelOffset, dimensionPixelOffset);
                  }
                  Toolbar toolbar2 = getToolbar();
                  if (toolbar2 != null) {
                        toolbar2.setNavigationIcon((Drawable) null);
                  }
            }
      }

      @Override
      public final void onHandleBackPressed() {
            finishWithNavigation();
      }
}
