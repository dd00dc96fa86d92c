/*
 * Drives an article detail screen: a pull-to-refresh list whose header is the article content and
 * whose rows are comments, plus an options menu with up, share and bookmark items. Model changes
 * arrive through onUpdated, which rebinds only the parts named by the update keys. After loading
 * has finished and comments are present, it drains the queued pending actions. Scroll requests are
 * posted through handlers or queued, so they run after layout, and flags limit some of them to one
 * run. The owner receives requests through the ArticleDetailListener field.
 */
package com.kakao.story.ui.layout.article;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kakao.base.compatibility.ErrorReporter;
import com.kakao.story.R;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.account.AccountManager;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.data.observer.ActivityDetailModel;
import com.kakao.story.data.observer.CommentSortSource;
import com.kakao.story.data.observer.ObservableModel;
import com.kakao.story.data.observer.UpdateParams;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.adapter.CommentListAdapter;
import com.kakao.story.ui.helper.ToastHelper;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.log.EventLogBuilder;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.ArticleDetailListView;
import com.kakao.story.ui.widget.SimpleAnimatorListener;
import com.kakao.story.ui.widget.morefunction.LoadMoreScrollListener;
import com.kakao.story.util.ProfileHelper;
import com.kakao.story.util.ShareInfoUtils;
import com.kakao.story.util.ViewUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Observes the article model and serves as the options menu listener of the hosting activity.
 */
public class ArticleDetailLayout extends BaseLayout
    implements ObservableModel.Observer,
    BaseControllerActivity.OptionsMenuListener {

  public CommentItemLayout.CommentItemListener commentListener;
  private final int logPageId = 404;

  ActivityModel activityModel;
  public String referrer;
  public int commentOffset;
  /**
   * Stays true until the first setLoading(false); while it is true, loading shows the inflated
   * footer instead of the pull-to-refresh indicator.
   */
  private boolean isInitialLoading = true;
  /**
   * Cleared by scheduleScrollToPosition, so the media-key scroll is scheduled at most once per
   * layout.
   */
  private boolean canScrollToPosition = true;
  /**
   * Cleared when a delayed comment scroll actually runs; after that, scheduleScrollToComment
   * returns early.
   */
  private boolean canScrollToComment = true;
  private boolean hasReactions = false;
  private boolean isShared = false;
  public boolean isCommentsHidden = false;
  /**
   * Copied from the sort source on each update that carries an activity; it blocks comment scrolls
   * and, in scrollToPosition, video playback.
   */
  private boolean commentsDisabled = false;
  /**
   * Once the menu provider exists and a loaded update arrives, the default action runs once and
   * this flag is reset.
   */
  public boolean pendingDefaultAction = false;
  private boolean pendingRefresh = false;
  public int lastPosition = -1;
  /**
   * First-in, first-out queue filled by addPendingAction; onUpdated drains it only after loading
   * completes.
   */
  private Queue<Runnable> pendingActions = new LinkedList<Runnable>();
  /**
   * A value of -1 means none; it is copied into the comment adapter only when the adapter is first
   * created.
   */
  public long selectedCommentId = -1;
  /**
   * A value of -1 means no target; it is reset only after the comment is found in the adapter, so
   * a later update can retry the scroll.
   */
  public long scrollToCommentId = -1;
  /**
   * When true, no options menu is created, pulling is disabled, and comments are cleared before
   * binding.
   */
  public boolean isReadOnly = false;
  /**
   * Consumed in onUpdated to scroll to the content header, unless a comment scroll happened in the
   * same update.
   */
  public boolean pendingScrollToContent = false;
  public boolean isFortuneArticle = false;

  public ArticleDetailFeedbackLayout feedbackLayout;
  public ArticleDetailContentLayout contentLayout;
  public CommentListAdapter commentAdapter;

  public String mediaKey;
  public ArticleDetailListView commentListView;
  /**
   * Inner list of the pull-to-refresh widget; headers, footers and scroll calls all go through it.
   */
  public ListView listView;
  private View footerView;
  private View loadingView;
  private View dividerView;
  private ProgressBar footerProgressBar;

  public String trackingSource;
  public String trackingTarget;

  public TextView newCommentNotice;
  public AnimatedEmotionView emotionView;
  public ProfileHelper profileHelper;
  public Runnable pendingScrollAction;

  @SuppressLint("NewApi")
  public ArticleDetailLayout(Context context) {
    super(context, R.layout.article_detail_activity);

    feedbackLayout = new ArticleDetailFeedbackLayout(context, getView(), "detail");

    // footer is root view of footer
    footerView =
        LayoutInflater.from(getContext()).inflate(R.layout.article_detail_activity_footer, null);
    commentListView = (ArticleDetailListView) findViewById(R.id.lv_comment_list);
    listView = commentListView.getRefreshableView();

    // A 60-pixel spacer footer stays on the list for its lifetime; getCount includes it, so
    // scrollToBottom lands on it.
    View view = new View(getContext());
    AbsListView.LayoutParams lp =
        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60);
    view.setLayoutParams(lp);
    listView.addFooterView(view);

    // Both pull directions start enabled; onUpdated narrows this by read-only state and sort
    // order.
    commentListView.setMode(PullToRefreshBase.Mode.BOTH);
    commentListView
        .getLoadingLayoutProxy()
        .setPullLabel(getContext().getString(R.string.pull_to_refresh_article_detail_pull_label));
    commentListView
        .getLoadingLayoutProxy()
        .setReleaseLabel(
            getContext().getString(R.string.pull_to_refresh_article_detail_release_label));

    // Forwards the widget's two refresh callbacks to the listener; both are ignored while no
    // listener is set.
    commentListView
        .setOnRefreshListener(
            new PullToRefreshBase.f<ListView>() {
              @Override
              public void a() {
                if (listener != null) {
                  listener.onRefreshByPulling();
                }
              }

              @Override
              public void b() {
                if (listener != null) {
                  listener.onRefreshByPullUp();
                }
              }
            });

    // Created once here; setFooterProgressVisible attaches and detaches it.
    footerProgressBar = new ProgressBar(getContext());

    // scrollListener is already assigned at this point because field initializers run before the
    // constructor body; the content layout and the list share this one listener.
    contentLayout = new ArticleDetailContentLayout(context, listView, scrollListener);
    // The content view becomes a list header, so comment rows are offset by the header count.
    listView.addHeaderView(contentLayout.getView());

    commentListView.setOnScrollListener(scrollListener);

    // Duration shared by both slide-out animations of the new-comment notice.
    animDuration = getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
    newCommentNotice = (TextView) findViewById(R.id.tv_arrived_new_comment);
    newCommentNotice.setVisibility(View.GONE);
    // A tap slides the notice down by a dimension offset, hides it when the animation ends, and
    // smoothly scrolls the list to its last row.
    newCommentNotice.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Resets any earlier translation so that each slide starts from rest.
            newCommentNotice.setTranslationY(0);
            newCommentNotice
                .animate()
                .translationY(
                    getContext().getResources()
                                .getDimensionPixelSize(R.dimen.arrive_new_comment_translate_y))
                .setDuration(animDuration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(
                    new SimpleAnimatorListener() {
                      @Override
                      public void onAnimationEnd(Animator animation) {
                        newCommentNotice.setVisibility(View.GONE);
                      }
                    })
                .start();
            scrollToBottom(true);
          }
        });
    profileHelper = new ProfileHelper(getContext());
    loadingView = findViewById(R.id.pb_loading);

    emotionView = (AnimatedEmotionView) findViewById(R.id.view_animated_emotion);
    dividerView = findViewById(R.id.v_divider_between_like_thumbnails_and_comment);

    getActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  public void onActivityResume() {
    super.onActivityResume();
  }

  @Override
  public void onActivityPause() {
    // Dismisses the bookmark tooltip before pausing; the provider exists only after
    // onCreateOptionsMenu.
    if (menuActionProvider != null) {
      menuActionProvider.dismissTooltip();
    }
    super.onActivityPause();
  }

  @Override
  public boolean hasObserver() {
    return true;
  }

  @Override
  public void registerEventBus() {
  }

  @Override
  public void unRegisterEventBus() {
  }

  @Override
  public void onUpdated(ObservableModel data, UpdateParams query) {
    // Updates are ignored once the hosting activity is finishing; the context must be an Activity
    // for this cast.
    if (((Activity) getContext()).isFinishing()) {
      return;
    }

    if (data instanceof ActivityDetailModel) {
      ActivityModel activity = ((ActivityDetailModel) data).activity;
      if (activity != null) {
        // Kept so that menu creation, load-more and pending actions use the latest model.
        activityModel = activity;
        boolean found = false;
        // Schedules a scroll to the first media whose key matches; a match at index 2 schedules
        // scrollToPosition(2).
        if (mediaKey != null && activity.getMedia() != null) {
          for (int i = 0, l = activity.getMedia().size(); i < l; i++) {
            Media media = activity.getMedia().get(i);
            if (media != null && mediaKey.equals(media.getKey())) {
              found = true;
              scheduleScrollToPosition(i);
              break;
            }
          }
          // When no media matches, ToastHelper.show receives an event log carrying the activity
          // id, the media key and logPageId.
          if (!found && activity != null) {
            ToastHelper.show(
                new EventLogBuilder()
                    .setActivityId(activity.getActivityId())
                    .setMediaKey(mediaKey)
                    .setCode(logPageId));
          }
        }

        if (isFortuneArticle && feedbackLayout != null) {
          feedbackLayout.reloadFortuneView();
        }

        // 작성자의 프로필 공개 스키마 가져오기.
        if (activity.getActor() != null && TextUtils.isEmpty(actorScheme)) {
          // Read only while actorScheme is empty, so the first scheme found is kept.
          actorScheme = activity.getActor().getFirstScheme();
        }

        // Refreshes the up item for the new model; this does nothing before the menu exists.
        updateUpButton();

        // 본문, 좋아요 보기, 댓글 목록 로딩
        boolean fromNetwork = AccountManager.Companion.isSelf(activity.getActor().getId());
        // Wraps the update query; its keys decide which parts are rebound below.
        CommentSortSource cf = new CommentSortSource(query);

        commentsDisabled = cf.isCommentsDisabled();

        // 읽기 전용 여부와 댓글 정렬 순서에 따른 새로고침 모드 설정
        if (isReadOnly) {
          // Read-only articles allow no pulling.
          commentListView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else if (ActivityDetailModel.CommentSortOrder.ASC.value.equals(cf.getSortOrder())) {
          // In ascending order, pulling from the end is dropped while some comments are still
          // unloaded: a count of 25 with 10 loaded gives PULL_FROM_START, and 10 of 10 gives BOTH.
          commentListView.setMode(
              activity.getCommentCount() != activity.getComments().size()
                  ? PullToRefreshBase.Mode.PULL_FROM_START
                  : PullToRefreshBase.Mode.BOTH);
        } else {
          commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Missing or empty update keys mean a full update, in which the whole content and the
        // comment list are rebound.
        boolean allEmpty = false;
        if (cf.updateKeys == null || cf.updateKeys.keys.size() == 0) {
          allEmpty = true;
        } else {
          cf.updateKeys.contains("UPDATE_FOR_LIKE_COMMENT");
        }

        if (allEmpty) {
          contentLayout.bind(activity, fromNetwork, cf);
          updateComments(activity);
        }

        // Like updates rebind only the feedback counts and the like list; KEY_UPDATE_FOR_UP does
        // the same.
        if (cf.updateKeys != null && cf.updateKeys.contains("UPDATE_FOR_LIKE")) {
          contentLayout.bindFeedbackInfo(activity);
          contentLayout.bindLikes(activity, fromNetwork);
        }

        if (cf.updateKeys != null && cf.updateKeys.contains("KEY_UPDATE_FOR_UP")) {
          contentLayout.bindFeedbackInfo(activity);
          contentLayout.bindLikes(activity, fromNetwork);
        }

        // A comment update rebinds the counts, the comment controls, the comment list and the
        // feedback bar.
        if (cf.hasCommentUpdate()) {
          contentLayout.bindFeedbackInfo(activity);
          contentLayout.bindCommentControls(activity, cf);
          updateComments(activity);
          feedbackLayout.bindActivity(activity);
        }

        // A like-on-comment update only redraws the existing rows; every other update refreshes
        // feedback, share state and the menu-dependent parts below.
        if (cf.updateKeys != null && cf.updateKeys.contains("UPDATE_FOR_LIKE_COMMENT")) {
          commentAdapter.notifyDataSetChanged();
        } else {
          if (!cf.hasCommentUpdate()) {
            // Skipped when the comment branch above has already bound the feedback bar.
            feedbackLayout.bindActivity(activity);
          }
          isShared = activity.isSharedArticle();
          // For example, 0 comments and 3 likes gives true.
          hasReactions = activity.getCommentCount() + activity.getLikeCount() > 0;

          // Both providers exist only after onCreateOptionsMenu; until then the menu is
          // invalidated, and its creation applies the stored model.
          if (menuActionProvider != null && shareActionProvider != null) {
            {
              updateShareAndBookmark(activity);

              // Blinded articles hide the share and up items, and only the author keeps the
              // overflow menu.
              if (activity.isBlinded()) {
                setSharedViewsVisible(activity.getActor().isSelf());
              }
            }

            // Replaced on every such update; more comments are requested only while the model has
            // more and a listener is set.
            scrollListener.loadMoreListener = new LoadMoreScrollListener.OnLoadMoreListener() {
              @Override
              public void onLoadMore() {
                if (activityModel != null && !activityModel.isEndOfComments() && listener != null) {
                  listener.onFetchMoreLatestComments(true);
                }
              }
            };

            if (listener != null) {
              listener.onStartEasyFriendActivity();
            }

            // A requested comment scroll takes priority over a content-top scroll in the same
            // update.
            boolean scrolled = false;
            if (scrollToCommentId != -1) {
              final long comId = scrollToCommentId;
              List<CommentModel> mCommentModels = commentAdapter.comments;

              // Linear search by comment id; pos stays -1 when the id is absent or the list is
              // null.
              int pos = -1;

              if (mCommentModels != null) {
                long compareId = comId;
                for (int i = 0; i < mCommentModels.size(); i++) {
                  CommentModel model = mCommentModels.get(i);
                  if (model.getCommentId() == compareId) {
                    pos = i;
                    break;
                  }
                }
              }

              if (pos != -1) {
                final int scrollIndex = pos;
                // Posted so the selection applies after the new rows are laid out; the header
                // count shifts the index, so comment 3 with one header selects row 4, placed below
                // the top section height.
                new Handler().post(new Runnable() {
                  @Override
                  public void run() {
                    if (listView != null) {
                      int selection = scrollIndex + listView.getHeaderViewsCount();
                      listView.setSelectionFromTop(selection, contentLayout.getTopSectionHeight());
                    }
                  }
                });
                scrolled = true;
              }

              if (scrolled) {
                scrollToCommentId = -1;
              }
            }

            if (!scrolled && pendingScrollToContent) {
              pendingScrollToContent = false;
              // Posted on the content view so it runs after layout; the first row after the
              // headers is placed below the top section height.
              contentLayout.getView().post(new Runnable() {
                @Override
                public void run() {
                  if (listView != null) {
                    int selection = listView.getHeaderViewsCount();
                    listView.setSelectionFromTop(selection, contentLayout.getTopSectionHeight());
                  }
                }
              });
            }
          } else {
            invalidateOptionsMenu();
          }
        }

      }
    }

    // 이하 pendingActions uptate method 를 위한 처리
    if (!(data instanceof ActivityDetailModel) || activityModel == null) {
      return;
    }

    // Pending actions wait until comments exist or the count is zero, and until loading has ended.
    if (activityModel.getComments() == null && activityModel.getCommentCount() != 0) {
      return;
    }

    if (((ActivityDetailModel) data).isLoading) {
      return;
    }

    // Each action is removed as it is handed to runAfterLayout, so each runs once and the queue is
    // empty afterwards.
    for (Iterator<Runnable> itr = pendingActions.iterator(); itr.hasNext(); ) {
      ViewUtils.runAfterLayout(getView(), itr.next());
      itr.remove();
    }

    // If the menu does not exist yet, the flag stays set for a later update.
    if (menuActionProvider != null && pendingDefaultAction) {
      menuActionProvider.onPerformDefaultAction();
      pendingDefaultAction = false;
    }
  }

  /**
   * Attaches or detaches the shared progress bar as an extra list footer.
   */
  public void setFooterProgressVisible(boolean isVisible) {
    if (isVisible) {
      commentListView.getRefreshableView().addFooterView(footerProgressBar);
    } else {
      commentListView.getRefreshableView().removeFooterView(footerProgressBar);
    }
  }

  /**
   * Shows the divider only when the article has comments, then gives the list to the adapter,
   * creating the adapter on the first call.
   */
  private void updateComments(ActivityModel activity) {
    if (activity != null && activity.getCommentCount() > 0) {
      dividerView.setVisibility(View.VISIBLE);
    } else {
      dividerView.setVisibility(View.GONE);
    }

    // Read-only mode empties the model's own comment list; a failure is reported and printed, not
    // thrown.
    if (isReadOnly) {
      try {
        activity.getComments().clear();
      } catch (Exception e) {
        ErrorReporter.report(new RuntimeException(e.getMessage()));
        e.printStackTrace();
      }
    }
    // The owner flag, the official-account flag and selectedCommentId are fixed at creation; later
    // calls only swap the comment list.
    if (commentAdapter == null) {
      boolean isOwner = AccountManager.Companion.getInstance().getProfile().getId() == activity.getActor().getId();
      boolean isOfficialAccount = activity.getActor().getType() == ProfileModel.Type.OFFICIAL;
      commentAdapter = new CommentListAdapter(getContext(),
          activity.getComments(),
          commentListener,
          isOwner,
          isOfficialAccount);
      commentAdapter.selectedCommentId = selectedCommentId;
      commentListView.setAdapter(commentAdapter);
    } else {
      commentAdapter.setComments(activity.getComments());
    }
  }

  public void updateLikeSkin(LikeModel.Type e, ActivityModel am) {
    // Plays the emotion animation using the article's event like skin.
    emotionView.play(e, am.getEventLikeSkin());
  }

  public void setLoading(boolean isLoading) {
    feedbackLayout.setLoading(isLoading);

    // The full-screen progress shows only while loading before any model exists.
    if (isLoading && activityModel == null) {
      loadingView.setVisibility(View.VISIBLE);
    } else {
      loadingView.setVisibility(View.GONE);
    }

    // The first load uses the inflated footer; once it ends, isInitialLoading turns false for
    // good, and later loads use the widget's refreshing state.
    if (isInitialLoading) {
      if (isLoading) {
        listView.addFooterView(footerView);
      } else {
        // If removing the footer throws, it is hidden instead.
        try {
          listView.removeFooterView(footerView);
        } catch (Exception e) {
          footerView.setVisibility(View.GONE);
        }
      }
      isInitialLoading = isLoading;
    } else {
      if (isLoading) {
        commentListView.setRefreshing(true);
      } else {
        commentListView.j();
      }
    }
  }

  public void scrollToBottom(boolean anim) {
    // getCount includes headers and footers, so this targets the spacer footer at the very end.
    int selection = listView.getCount() - 1;
    if (anim) {
      listView.smoothScrollToPosition(selection);
    } else {
      listView.setSelection(selection);
    }
  }

  /**
   * Holds the latest-comment scroll that has not run yet, so a newer request can cancel it.
   */
  private Runnable scrollRunnable;

  public void scrollToLatestComment() {

    // Cancels the earlier pending scroll, so rapid calls collapse into one scroll 600 ms after the
    // last call.
    if (scrollRunnable != null) {
      commentListView.removeCallbacks(scrollRunnable);
      scrollRunnable = null;
    }

    scrollRunnable =
        new Runnable() {
          @Override
          public void run() {
            listView.setSelection(listView.getCount() - 1);
            scrollRunnable = null;
          }
        };

    ViewCompat.postOnAnimationDelayed(commentListView, scrollRunnable, 600);
  }

  // menu | share | share kakao talk
  @Override
  public boolean onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Read-only articles get no menu; the menu providers then stay null.
    if (isReadOnly) {
      return false;
    }

    inflater.inflate(R.menu.article_detail_activity, menu);

    upMenuItem = menu.findItem(R.id.action_up);
    updateUpButton();

    shareTalkMenuItem = menu.findItem(R.id.action_share_talk);
    // The accessibility description is the item title followed by a button suffix string.
    String shareTalkDescription =
        shareTalkMenuItem.getTitle()
            + getContext().getString(R.string.ko_talkback_description_button);
    MenuItemCompat.setContentDescription(shareTalkMenuItem, shareTalkDescription);

    menuItem = menu.findItem(R.id.action_menu);
    MenuItem shareMenuItem = menu.findItem(R.id.action_share);

    // Either provider may be null; each is wired to its listener only when present.
    menuActionProvider = (MenuActionProvider) MenuItemCompat.getActionProvider(menuItem);
    if (menuActionProvider != null) {
      menuActionProvider.setListener(menuListener);
    }

    shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareMenuItem);

    if (shareActionProvider != null) {
      shareActionProvider.setListener(shareListener);
    }

    this.shareMenuItem = shareMenuItem;
    // Applies a model that arrived before the menu existed.
    if (activityModel != null) {
      updateShareAndBookmark(activityModel);
    }

    return true;
  }

  /**
   * Hides the up, share and share-via-talk items, keeps the overflow menu only when isMine, hides
   * the post area and its shadow, then blinds the media.
   */
  public void setSharedViewsVisible(boolean isMine) {
    if (upMenuItem != null) {
      upMenuItem.setVisible(false);
    }
    if (shareMenuItem != null) {
      shareMenuItem.setVisible(false);
    }
    if (shareTalkMenuItem != null) {
      shareTalkMenuItem.setVisible(false);
    }
    if (menuItem != null) {
      if (isMine) {
        menuItem.setVisible(true);
      } else {
        menuItem.setVisible(false);
      }
    }

    View view = findViewById(R.id.fl_post_area);
    View view2 = findViewById(R.id.iv_commentbox_shadow);
    if (view != null) {
      view.setVisibility(View.GONE);
    }
    if (view2 != null) {
      view2.setVisibility(View.GONE);
    }

    if (feedbackLayout != null) {
      feedbackLayout.blindMedia();
    }
  }

  //-----------------------------------------------------------------------
  // UP
  //-----------------------------------------------------------------------

  private MenuItem upMenuItem;

  /**
   * The up item stays hidden without a model or share info; when shown, its icon follows the
   * sympathized state, and the description uses the string named for the opposite state.
   */
  private void updateUpButton() {
    if (upMenuItem == null) {
      return;
    }

    upMenuItem.setVisible(false);

    if (activityModel == null) {
      return;
    }

    ShareInfoModel shareInfo = ShareInfoUtils.getShareInfo(activityModel);
    if (shareInfo == null) {
      return;
    }

    upMenuItem.setVisible(true);

    String contentDescription = "";
    if (shareInfo.isSympathized()) {
      upMenuItem.setIcon(R.drawable.btn_gnb_up_on);
      contentDescription = getContext().getString(R.string.ko_talkback_description_up_off_btn);
    } else {
      upMenuItem.setIcon(R.drawable.btn_gnb_up_off);
      contentDescription = getContext().getString(R.string.ko_talkback_description_up_on_btn);
    }
    MenuItemCompat.setContentDescription(upMenuItem, contentDescription);
  }

  //-----------------------------------------------------------------------
  // Share
  //-----------------------------------------------------------------------

  private MenuItem shareTalkMenuItem;

  /**
   * Needs the menu provider and a model; it also uses the share items and share provider set by
   * onCreateOptionsMenu, so it must run after that.
   */
  private void updateShareAndBookmark(ActivityModel activity) {
    if (menuActionProvider == null || activity == null) {
      return;
    }

    // Gives the model to the menu presenter before the bookmark tooltip is shown.
    this.menuActionProvider.getPresenter().setActivityModel(activity);
    menuActionProvider.showBookmarkTooltip();

    shareMenuItem.setVisible(true);
    shareTalkMenuItem.setVisible(true);
    shareActionProvider.setActivityModel(activity);
  }

  //-----------------------------------------------------------------------
  // Option Menu Selection
  //-----------------------------------------------------------------------

  private String actorScheme;

  public MenuActionProvider menuActionProvider;
  public ArticleMenu.Listener menuListener;
  private MenuItem menuItem;
  ShareActionProvider shareActionProvider;
  public ShareActionLayout.ShareActionListener shareListener;
  private MenuItem shareMenuItem;

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    return !commentListView.i();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true without acting while the listener or model is missing; otherwise it dispatches
    // the up and share-via-talk items and returns false.
    if (listener == null || activityModel == null) {
      return true;
    }

    if (item.getItemId() == R.id.action_up) {
      listener.onViralUp(activityModel);
    }

    if (item.getItemId() == R.id.action_share_talk) {
      listener.onShareViaTalk(activityModel);
    }

    return false;
  }

  //-----------------------------------------------------------------------
  // Scrolling
  //-----------------------------------------------------------------------

  public void scheduleScrollToComment(final int position) {
    // Skipped when comments are disabled or a delayed comment scroll has already run; the flag is
    // cleared only when the task runs.
    if (commentsDisabled) {
      return;
    }

    if (!canScrollToComment) {
      return;
    }


    Handler handler = new Handler();
    handler.postDelayed(() -> scrollToCommentOnLoad(position), getScrollDelay());
  }

  private void scrollToCommentOnLoad(int position) {
    canScrollToComment = false;
    contentLayout.playVideoAtIndex(position);
  }

  //-----------------------------------------------------------------------
  // URL Scheme Actions
  //-----------------------------------------------------------------------

  public void scheduleScrollToPosition(final int position) {
    // The flag is cleared before posting, so only the first call schedules a scroll.
    if (!canScrollToPosition) {
      return;
    }
    canScrollToPosition = false;

    Handler handler = new Handler();
    handler.postDelayed(() -> scrollToPosition(position), getScrollDelay());
  }

  private void scrollToPosition(int position) {
    if (contentLayout == null) {
      return;
    }

    // Selects the media item even at position 0; the scroll below runs only for positions above
    // zero.
    contentLayout.mediaView.setSelectedItemIndex(position);

    if (!commentsDisabled) {
      contentLayout.playVideoAtIndex(position);
    }

    if (position <= 0) {
      return;
    }

    // Pixel offset of the item inside the content; above twice 30 dp, 30 dp is subtracted, so with
    // 30 dp at 90 px an offset of 500 becomes 410 while 150 stays.
    int y = contentLayout.getItemOffset(position);
    int compensate = ViewUtils.dpToPx(getContext(), 30);

    if (y > compensate * 2) {
      y -= compensate;
    }

    // Duration grows with distance but never drops below 1000 ms: a y of 410 gives 741, raised to
    // 1000, and a y of 4000 gives 1105.
    int duration = (int) ((double) y * 0.10142857142857 + 700);
    if (duration < 1000) {
      duration = 1000;
    }

    listView.smoothScrollBy(y, duration);
  }

  /**
   * Below Lollipop the delay is 1000 ms; otherwise it is 300 ms.
   */
  private static long getScrollDelay() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return 1000;
    } else {
      return 300;
    }
  }

  public void scrollToContentTop() {
    // Queued until the next loaded update, which places row 2 below the top section height.
    addPendingAction(
        new Runnable() {
          @Override
          public void run() {
            listView.setSelectionFromTop(2, contentLayout.getTopSectionHeight());
            if (false) {
              feedbackLayout.tapEditText();
            }
          }
        });
  }

  //-----------------------------------------------------------------------
  // Pending Actions
  //-----------------------------------------------------------------------

  public void tapEditTextAfterLayout() {
    // Queued so the edit box is tapped only after the data loads and layout completes.
    addPendingAction(
        new Runnable() {
          @Override
          public void run() {
            feedbackLayout.tapEditText();
          }
        });
  }

  public void addPendingAction(Runnable action) {
    // Actions run in insertion order when onUpdated drains the queue.
    pendingActions.offer(action);
  }

  public int animDuration;

  public void updateSharePermission(ActivityModel.Permission p, SelectedPartialFriends sf) {
    // Applies the permission to the content view; applySharePermission below passes it to the menu
    // presenter instead.
    contentLayout.applyPermission(p, sf);
  }

  public void applySharePermission(ActivityModel.Permission permission, SelectedPartialFriends friends, boolean applyAllPermissions) {
    if (menuActionProvider != null) {
      menuActionProvider.getPresenter().applyPermission(permission, friends, applyAllPermissions);
    }
  }

  public void setFeedbackVisible(boolean visible) {
    feedbackLayout.setFeedbackVisible(visible);
  }

  public void setPresenterFlag(boolean flag) {
    if (menuActionProvider != null) {
      menuActionProvider.getPresenter().setFlag(flag);
    }
  }

  /**
   * Callbacks from this layout to its owner; each call site in this class checks that listener is
   * set first.
   */
  public interface ArticleDetailListener {

    void onStartEasyFriendActivity();

    void onFetchMoreLatestComments(boolean isFromServerCall);

    void onRefreshByPullUp();

    void onRefreshByPulling();

    void onViralUp(ActivityModel activity);

    void onShareViaTalk(ShareInfoModel shareInfo);
  }

  public ArticleDetailListener listener;

  /**
   * Shared by the pull-to-refresh widget and the content layout; onUpdated assigns its
   * loadMoreListener.
   */
  private LoadMoreScrollListener scrollListener =
          new LoadMoreScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
              super.onScrollStateChanged(view, scrollState);
              // When the user starts dragging while the notice is visible, it slides out the same
              // way as on a tap, but the list does not scroll.
              if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (newCommentNotice.getVisibility() == View.VISIBLE) {
                  newCommentNotice.setTranslationY(0);
                  newCommentNotice
                          .animate()
                          .translationY(
                                  getContext().getResources()
                                          .getDimensionPixelSize(R.dimen.arrive_new_comment_translate_y))
                          .setDuration(animDuration)
                          .setInterpolator(new AccelerateInterpolator())
                          .setListener(
                                  new SimpleAnimatorListener() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                      newCommentNotice.setVisibility(View.GONE);
                                    }
                                  })
                          .start();
                }
              }
            }

            @Override
            public void onScroll(
                    final AbsListView view,
                    final int firsrVisibileItemCount,
                    final int visibleItemCount,
                    final int totalItemCount) {
              super.onScroll(view, firsrVisibileItemCount, visibleItemCount, totalItemCount);
              // True when the last visible row is the last row: first visible 5 plus 3 visible
              // equals a total of 8, giving true.
              if ((firsrVisibileItemCount + visibleItemCount) == totalItemCount) {
                isCommentsHidden = true;
              } else {
                isCommentsHidden = false;
              }
            }
          };
}
