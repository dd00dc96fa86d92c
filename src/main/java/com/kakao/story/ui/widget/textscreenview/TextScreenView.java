/*
 * Shows event comments as a two-row ticker over a background image and a title image, driven by a
 * Handler cycle. restartTimer posts a hide message after `duration`; handling it hides the top row
 * and posts a show message after `stopDuration`. The show step reveals the top row and calls
 * advanceComments, which moves the list head into the top row and the new head into the bottom
 * row. It then runs animateSwap and restarts the timer. The list passed to setList is shrunk in
 * place, and when one or fewer comments remain the listener hears onListExhausted.
 * setEventCommentsResponse supplies the timings, the images and the activity id used by taps and
 * likes, and the LifeCycleListener stops or restarts the cycle.
 */
package com.kakao.story.ui.widget.textscreenview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.LogKeys;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.request.CommentApi;
import com.kakao.story.data.response.EventCommentsResponse;
import com.kakao.story.tracking.ActionCode;
import com.kakao.story.tracking.ActionLogger;
import com.kakao.story.ui.MenuDialog;
import com.kakao.story.ui.activity.article.ArticleDetailActivity;
import com.kakao.story.ui.adapter.MenuAdapter;
import com.kakao.story.ui.helper.ActivityRouter;
import com.kakao.story.ui.helper.PageTracker;
import com.kakao.story.ui.layout.main.feed.FeedListLayout;
import com.kakao.story.ui.log.ActivityContext;
import com.kakao.story.ui.log.LogProperties;
import com.kakao.story.ui.log.PageCode;
import com.kakao.story.ui.log.PageLog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextScreenView extends LinearLayout {

    /**
     * Handler message codes: msgHide is posted only by restartTimer, and msgShow only while
     * msgHide is being handled, so the two messages alternate.
     */
    private final int msgHide = 100;
    private final int msgShow = 101;

    /**
     * Milliseconds, used for both delays until setEventCommentsResponse replaces them.
     */
    private final int defaultDuration = 2000;

    /**
     * Shared queue of comments still to show; after each advance, element 0 is the comment in the
     * bottom row, because the top row's comment has already been removed.
     */
    public List<CommentModel> comments = null;
    /**
     * Source of activityId for taps and likes; null until setEventCommentsResponse, and the
     * body-tap and like handlers return early while it is null.
     */
    EventCommentsResponse eventResponse = null;

    private FeedListLayout feedListLayout = null;
    private View backgroundLayout = null;
    public View upLayout = null;
    private TextView upText = null;
    private TextView upProfileName = null;
    TextView upLike = null;

    private ImageView backgroundImage = null;

    private View downLayout = null;
    private TextView downText = null;
    private TextView downProfileName = null;
    TextView downLike = null;

    private ImageView titleImage = null;
    private ImageView menuButton = null;

    public View progressView = null;

    private TextScreenListener listener = null;
    /**
     * Serves as both the delay before the next hide and the length of every swap animation.
     */
    private long duration = defaultDuration;
    /**
     * Pause between hiding the top row and showing the next pair.
     */
    private long stopDuration = defaultDuration;
    /**
     * When false, onResume leaves the cycle stopped.
     */
    public boolean feedScrollTop = true;

    /**
     * URLs last handed to the image loader, so an unchanged URL is not loaded again.
     */
    private String bgImageUrl = null;
    private String titleImageUrl = null;

    /**
     * Comments currently bound to the two rows; the like handler picks one of them by which button
     * was tapped.
     */
    CommentModel upComment = null;
    CommentModel downComment = null;

    private ActivityContext storyPage = null;

    /**
     * Replaced in the constructor by a dimension resource; added to the distance the bottom row
     * slides in from.
     */
    private int bottomMargin = 20;

    /**
     * A space plus the localized "like" text, appended to a positive count or shown alone when the
     * count is zero.
     */
    String likeSuffix = null;

    public TextScreenView(Context context) {
        this(context, null);
    }

    public TextScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // With a non-null parent, inflate attaches the layout to this view and returns this view,
        // so the lookups below search its children.
        final View view = LayoutInflater.from(context).inflate(R.layout.soso_commnet_layout, this);
        backgroundLayout = view.findViewById(R.id.fl_soso_comment_layout_background_layout);
        upLayout = view.findViewById(R.id.ll_soso_comment_layout_up);
        progressView = view.findViewById(R.id.soso_comment_layout_progress);

        // The top row stays hidden until the first show message.
        upLayout.setVisibility(View.GONE);

        titleImage = (ImageView) view.findViewById(R.id.iv_soso_comment_layout_title);
        menuButton = (ImageView) view.findViewById(R.id.iv_soso_comment_layout_menu);

        // top
        upText = (TextView) view.findViewById(R.id.tv_soso_comment_up_text);
        upProfileName = (TextView) view.findViewById(R.id.tv_soso_comment_up_profile_name);
        upLike = (TextView) view.findViewById(R.id.tv_soso_comment_up_like);

        // bottom
        downLayout = view.findViewById(R.id.ll_soso_comment_layout_down);
        downText = (TextView) view.findViewById(R.id.tv_soso_comment_down_text);
        downProfileName = (TextView) view.findViewById(R.id.tv_soso_comment_down_profile_name);
        downLike = (TextView) view.findViewById(R.id.tv_soso_comment_down_like);

        backgroundImage = (ImageView) view.findViewById(R.id.iv_soso_comment_layout_background_img);

        // 텍스트 흐를때 효과를 위해
        upText.setSelected(true);
        downText.setSelected(true);

        // List-item params, full width and content height, as an AbsListView parent expects.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        upLike.setOnClickListener(likeClickListener);
        downLike.setOnClickListener(likeClickListener);

        // A tap anywhere opens article detail focused on comments.get(0), i.e. the bottom row's
        // comment after an advance.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( eventResponse == null || comments.get(0) == null ) {
                    return;
                }
                ActionLogger.getInstance().log(ActionCode.EventCategory.TextScreen.TAP_COMMENT, null);
                ActivityRouter router = ActivityRouter.from(storyPage).tag(PageLog.Source.of(PageCode._59_98));
                router.start(ArticleDetailActivity.getIntent(router.context, eventResponse.activityId, comments.get(0).getCommentId()), true);
            }
        });

        // Opens the event's activity using eventResponse.activityId.
        titleImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogger.getInstance().log(ActionCode.EventCategory.TextScreen.TAP_TITLE, null);
                ActivityRouter router = ActivityRouter.from(storyPage);
                router.tag(PageLog.Source.of(PageCode._59_98)).activity(eventResponse.activityId);
            }
        });

        // Only the hide item is handled; tracking and onHide run only when a listener is set, but
        // the dialog is dismissed either way.
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CommentMenuDialog menu = new CommentMenuDialog(getContext());
                menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        final Dialog dialog = menu.getDialog();
                        switch (menu.getMenu().getItem(position).getItemId()) {
                            case R.id.hide:
                                if (listener != null) {
                                    // Casts the constructor's context, so the view must be built
                                    // from an ActivityContext for this tap to work.
                                    PageTracker.track((ActivityContext) context,
                                            PageLog.Source.of(PageCode._59_99));

                                    ActionLogger.getInstance().log(ActionCode.EventCategory.TextScreen.TAP_MORE_CLOSE, null);
                                    listener.onHide();
                                }

                                dialog.dismiss();
                                break;
                        }
                    }
                }).show();

            }
        });

        // Pixel offset from resources, replacing the default of 20.
        bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.soso_comment_bottom_margin);

        likeSuffix = " " + context.getString(R.string.text_like);
    }

    public void setList(List<CommentModel> list) {
        this.comments = list;
    }

    public List<CommentModel> getList() {
        return this.comments;
    }

    /**
     * Slides the top row up by the bottom row's height while fading it out, and slides the bottom
     * row in from below while fading it in, both over `duration`. For example, with a bottom row
     * 60 px tall and a margin of 20, the top row moves from 0 to -60 and the bottom row starts 80
     * below its place. These are view animations, so layout positions do not change.
     */
    public final void animateSwap() {
        TranslateAnimation translateUp = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE,
                -(downLayout.getHeight()));
        translateUp.setDuration(duration);

        AlphaAnimation alphaDown = new AlphaAnimation(1f, 0f);
        alphaDown.setDuration(duration);

        // false lets each child animation keep its own interpolator instead of sharing the set's.
        AnimationSet aniUpSet = new AnimationSet(false);
        aniUpSet.addAnimation(translateUp);
        aniUpSet.addAnimation(alphaDown);
        upLayout.startAnimation(aniUpSet);

        TranslateAnimation translateDown = new TranslateAnimation(
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, 0f,
                TranslateAnimation.ABSOLUTE, downLayout.getHeight() + bottomMargin,
                TranslateAnimation.ABSOLUTE, 0f);
        translateDown.setDuration(duration);

        AlphaAnimation alphaUp = new AlphaAnimation(0f, 1f);
        alphaUp.setDuration(duration);

        AnimationSet aniDownSet = new AnimationSet(false);
        aniDownSet.addAnimation(translateDown);
        aniDownSet.addAnimation(alphaUp);
        downLayout.startAnimation(aniDownSet);
    }

    /**
     * Clears both pending messages so only one cycle runs, then posts a hide only when no feed
     * list is attached or the attached one is visible; otherwise the cycle stays stopped until
     * another restart.
     */
    public final void restartTimer() {
        handler.removeMessages(msgHide);
        handler.removeMessages(msgShow);

        if (feedListLayout == null) {
            handler.sendEmptyMessageDelayed(msgHide, duration);
        } else if (feedListLayout != null && feedListLayout.visible) {
            handler.sendEmptyMessageDelayed(msgHide, duration);
        }
    }

    /**
     * Needs at least two comments: the head is removed into the top row and the new head is shown
     * in the bottom row. For example, [A, B, C] becomes top A, bottom B, list [B, C]. The inner
     * size check always passes, since two or more were present before the removal.
     */
    public final void advanceComments() {
        if (upLayout != null && downLayout != null) {
            if (comments == null || comments.size() <= 1) {
                return;
            }
            Log.e("devuser", "handleMessage list.size() : " + comments.size());
            upComment = comments.remove(0);
            upProfileName.setText(upComment.getWriter().getDisplayName());
            upText.setText(upComment.getText());
            // A count of 3 shows "3" plus the suffix; a count of 0 shows the suffix alone.
            if (upComment.getLikeCount() > 0) {
                upLike.setText(String.valueOf(upComment.getLikeCount()) + likeSuffix);
            } else {
                upLike.setText(likeSuffix);
            }
            // The selected state mirrors whether the current user has liked the comment.
            upLike.setSelected(upComment.isLiked());

            if (comments != null && comments.size() > 0) {
                downComment = comments.get(0);
                downProfileName.setText(downComment.getWriter().getDisplayName());
                downText.setText(downComment.getText());
                if (downComment.getLikeCount() > 0) {
                    downLike.setText(String.valueOf(downComment.getLikeCount()) + likeSuffix);
                } else {
                    downLike.setText(likeSuffix);
                }
                downLike.setSelected(downComment.isLiked());
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so messages
     * run on that thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgHide) {
                // Show is queued before hiding, so the cycle continues even when upLayout is null.
                handler.sendEmptyMessageDelayed(msgShow, stopDuration);
                if (upLayout != null) {
                    upLayout.setVisibility(View.GONE);
                }
            } else if (msg.what == msgShow) {
                if (upLayout != null) {
                    upLayout.setVisibility(View.VISIBLE);
                }

                if (comments == null) {
                    return;
                }
                // With one or fewer left, the cycle ends here without restarting the timer; with a
                // listener set, it is told and the top row is hidden again.
                if (comments.size() <= 1) {
                    if ( listener != null ) {
                        listener.onListExhausted();
                        if ( upLayout != null ) {
                            upLayout.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                // Texts are set before the animation starts, and the next hide is queued for
                // `duration`, the same length as the swap, so it fires as the swap ends.
                advanceComments();
                animateSwap();
                restartTimer();
            }
        }
    };

    /**
     * Drops pending messages so the handler stops touching views after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(msgHide);
        handler.removeMessages(msgShow);
    }

    /**
     * Pause clears messages and hides the top row; resume restarts only if feedScrollTop; destroy
     * also drops feedListLayout, after which restartTimer posts without a visibility check.
     */
    private LifeCycleListener lifeCycleListener = new LifeCycleListener() {
        @Override
        public void onPause() {
            handler.removeMessages(msgHide);
            handler.removeMessages(msgShow);
            if (upLayout != null) {
                upLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResume() {
            if (feedScrollTop) {
                restartTimer();
            }
        }

        @Override
        public void onDestroy() {
            handler.removeMessages(msgHide);
            handler.removeMessages(msgShow);

            feedListLayout = null;
        }
    };


    public LifeCycleListener getOnLifeCycleListener() {
        return lifeCycleListener;
    }


    public void setOnTextScreenListener(TextScreenListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFeedScrollTop(boolean feedScrollTop) {
        this.feedScrollTop = feedScrollTop;
    }

    /**
     * eventResponse must be non-null, since it is dereferenced at once; its rollingTime and
     * stopDuration replace both durations.
     */
    public void setEventCommentsResponse(EventCommentsResponse eventResponse) {
        this.eventResponse = eventResponse;

        duration = eventResponse.rollingTime;
        stopDuration = eventResponse.stopDuration;

        // 바뀌었을 때만 셋팅하자.
        if (backgroundImage != null && eventResponse.bgImageUrl != null) {
            if ( bgImageUrl == null || !eventResponse.bgImageUrl.equals(bgImageUrl) ) {
                ImageLoader.getInstance().displayImage(eventResponse.bgImageUrl, backgroundImage, ImageOptions.EVENT_BACKGROUND);
                bgImageUrl = eventResponse.bgImageUrl;
            }
        }
        if (titleImage != null && eventResponse.titleImageUrl != null) {
            if ( titleImageUrl == null || !eventResponse.titleImageUrl.equals(titleImageUrl) ) {
                ImageLoader.getInstance().displayImage(eventResponse.titleImageUrl, titleImage, ImageOptions.EVENT_TITLE);
                titleImageUrl = eventResponse.titleImageUrl;
            }
        }
    }

    public void setStoryPage(ActivityContext storyPage) {
        this.storyPage = storyPage;
    }

    public View getLayout() {
        return backgroundLayout;
    }

    public void setFeedListLayout(FeedListLayout feedListLayout) {
        this.feedListLayout = feedListLayout;
    }

    /**
     * Like taps: the top button's id selects upComment, and any other id selects downComment.
     * Tracking logs "U" when already liked and "L" otherwise, but a request is sent only for a
     * comment not yet liked, so tapping a liked comment just logs.
     */
    OnClickListener likeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentModel comment = null;
            if (v.getId() == R.id.tv_soso_comment_up_like) {
                comment = upComment;
            } else {
                comment = downComment;
            }

            if (comment == null || eventResponse == null) {
                return;
            }

            Map<String, String> clickProperties = new HashMap<>();
            clickProperties.put(LogKeys.LIKE_TYPE, comment.isLiked() ? "U" : "L");
            PageTracker.track(((ActivityContext) getContext()),
                    PageLog.Source.of(PageCode._59_100), new LogProperties().put(LogKeys.LIKE_TYPE, comment.isLiked() ? "U" : "L"));
            ActionLogger.getInstance().log(ActionCode.EventCategory.TextScreen.TAP_COMMENT_LIKE, clickProperties);

            if (!comment.isLiked()) {
                // On success, the remaining list is scanned for the returned id. A match in the
                // list updates that model and rewrites the bottom label from it; otherwise, a top
                // comment with that id is updated along with the top label. The scan stops after
                // the first hit.
                CommentApi.likeComment(eventResponse.activityId, comment.getCommentId(), new ApiListener<CommentModel>() {
                    @Override
                    public void onApiSuccess(CommentModel content) {
                        if (content != null) {
                            for (int i = 0; i < comments.size(); i++) {
                                CommentModel comment = comments.get(i);
                                if ( content.getCommentId() == comment.getCommentId() ) {
                                    comment.applyLikedChanges(content);

                                    if (downLike != null && comment != null) {
                                        downLike.setText(String.valueOf(comment.getLikeCount()) + likeSuffix);
                                        downLike.setSelected(comment.isLiked());
                                    }
                                    break;
                                } else if ( upComment.getCommentId() == content.getCommentId() ) {
                                    if (upLike != null && upComment != null) {
                                        upComment.applyLikedChanges(content);

                                        upLike.setText(String.valueOf(upComment.getLikeCount()) + likeSuffix);
                                        upLike.setSelected(upComment.isLiked());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * onHide comes from the menu's hide item, onListExhausted from the show step once one or fewer
     * comments remain.
     */
    public interface TextScreenListener {
        void onHide();
        void onListExhausted();
    }

    public interface LifeCycleListener {
        void onPause();
        void onResume();
        void onDestroy();
    }

    /**
     * Menu dialog built from the comment menu resource; setupAdapter is overridden with an empty
     * body.
     */
    public final class CommentMenuDialog extends MenuDialog {
        public CommentMenuDialog(Context context) {
            super(context, R.menu.soso_comment_menu_item);
        }

        @Override
        protected void setupAdapter(Context context, MenuAdapter adapter) {
        }
    }
}
