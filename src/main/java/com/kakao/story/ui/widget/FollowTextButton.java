/*
 * Text button that shows a follow label or a now-following label, or hides itself, according to
 * the follow state, and restyles its background and text colour per ViewType. As with the image
 * variant, a FollowPresenterImpl is created on the first getPresenter call, and clicks go through
 * a MultiActionClickListener on getView(). The constructor captures the XML padding before
 * applyViewType runs, and applyViewType re-applies that stored padding after any background
 * change. The text resources and hideUnfollowAction can be changed through setters, but the change
 * appears only on the next updateFollowState call.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.kakao.story.R;

import app.ui.handlers.MultiActionClickListener;
import kotlin.Lazy;
import app.resources.StyleableIds;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;

public final class FollowTextButton extends Button implements ProfileFollowable {
    public final AttributeSet attrs;
    public final Lazy<FollowPresenterImpl> presenterLazy;
    public final ArrayList clickListeners = new ArrayList<>();
    public int followTextRes = R.string.confirm_recommend_to_follow_ok;
    public int unfollowTextRes = R.string.now_following;
    /**
     * When true, the button is hidden once the state is SUBSCRIBED instead of showing the unfollow
     * label. It is read from styleable index 0 and defaults to true.
     */
    public boolean hideUnfollowAction = true;
    public ViewType viewType = ViewType.DEFAULT;

    /**
     * Read in the constructor and re-applied by applyViewType. The $app_realRelease setters change
     * these values without re-applying them until applyViewType next runs.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public FollowTextButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowTextButton(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.attrs = attrs;

        presenterLazy = LazyKt.lazy(() -> {
            DialogHolder model = new DialogHolder(context);
            return new FollowPresenterImpl(this, model);
        });

        View view = getView();
        if (view != null) {
            view.setOnClickListener(new MultiActionClickListener(7, this));
        }

        setGravity(Gravity.CENTER);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FOLLOW_TEXT_BUTTON);
            hideUnfollowAction = a.getBoolean(0, true);

            a.recycle();
        }

        // Captured before applyViewType because setting a background resource can replace the
        // view's padding with the drawable's own padding; applyViewType restores these values.
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        setIncludeFontPadding(false);

        setContentDescription(context.getString(R.string.confirm_recommend_to_follow_ok));

        applyViewType();
    }

    @Override
    public FollowPresenterImpl getPresenter() {
        return this.presenterLazy.getValue();
    }

    @Override
    public final void updateFollowState(final FollowState type, final String displayName) {
        // NONE clears the selected state and SUBSCRIBED sets it, so selector drawables switch
        // their look. ME_OR_FRIEND, and any other value, falls through both branches and leaves
        // the button unchanged.
        if (type == FollowState.NONE) {
            setVisibility(View.VISIBLE);
            setSelected(false);
            setText(followTextRes);
        } else if (type == FollowState.SUBSCRIBED) {
            if (hideUnfollowAction) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                setSelected(true);
                setText(unfollowTextRes);
            }
        }
    }

    public enum ViewType {
        CHANNEL_PROFILE_HOME,
        STORY_PROFILE_HOME,
        CHANNEL_PROFILE_HOME_SINGLE_BUTTON,
        STORY_PROFILE_HOME_SINGLE_BUTTON,
        DEFAULT,
    }

    /**
     * Sets the background and textColor based on the view type.
     */
    public final void applyViewType() {
        // DEFAULT matches no case, so it keeps the background and text colour set by the XML or by
        // a previous type. The two CHANNEL types and STORY_PROFILE_HOME_SINGLE_BUTTON share the
        // channel styling.
        switch (viewType) {
            case CHANNEL_PROFILE_HOME:
            case CHANNEL_PROFILE_HOME_SINGLE_BUTTON:
            case STORY_PROFILE_HOME_SINGLE_BUTTON:
                setBackgroundResource(R.drawable.btn_follow_background_profile_home_channel);
                setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector_profile_home_channel));
                break;
            case STORY_PROFILE_HOME:
                setBackgroundResource(R.drawable.btn_follow_background_selector_profile_home);
                setTextColor(getContext().getResources().getColorStateList(R.color.btn_follow_textcolor_selector_profile_home));
                break;
        }

        // Runs for every type, DEFAULT included. Example: XML padding of 12 on each side stays 12
        // even when the new background drawable carries padding of its own.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    public final AttributeSet getAttrs() {
        return attrs;
    }

    public final int getFollowTextRes() {
        return followTextRes;
    }

    public final boolean getHideUnfollowAction() {
        return hideUnfollowAction;
    }

    @Override public List<OnClickListener> getOnClickListeners() {
        return clickListeners;
    }

    public final int getPaddingBottom$app_realRelease() {
        return paddingBottom;
    }

    public final int getPaddingLeft$app_realRelease() {
        return paddingLeft;
    }

    public final int getPaddingRight$app_realRelease() {
        return paddingRight;
    }

    public final int getPaddingTop$app_realRelease() {
        return paddingTop;
    }

    public final int getUnfollowTextRes() {
        return unfollowTextRes;
    }

    public final ViewType getViewType() {
        return viewType;
    }

    public final void setFollowTextRes(final int res) {
        followTextRes = res;
    }

    public final void setHideUnfollowAction(final boolean hide) {
        hideUnfollowAction = hide;
    }

    public final void setPaddingBottom$app_realRelease(final int padding) {
        paddingBottom = padding;
    }

    public final void setPaddingLeft$app_realRelease(final int padding) {
        paddingLeft = padding;
    }

    public final void setPaddingRight$app_realRelease(final int padding) {
        paddingRight = padding;
    }

    public final void setPaddingTop$app_realRelease(final int padding) {
        paddingTop = padding;
    }

    public void setSkipUnfollowConfirmDialog(final boolean skipUnfollowConfirmDialog) {
        getPresenter().getTracker().skipUnfollowConfirmDialog = skipUnfollowConfirmDialog;
    }

    public final void setUnfollowTextRes(final int res) {
        unfollowTextRes = res;
    }

    /**
     * Restyles immediately, even when the value has not changed.
     */
    public final void setViewType(final ViewType value) {
        viewType = value;
        applyViewType();
    }
}
