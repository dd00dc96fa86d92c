/*
 * Image button that shows a follow icon or a subscribed icon, or hides itself, according to the
 * state passed to updateFollowState. Its FollowPresenterImpl, built from this view and a
 * DialogHolder on the button's context, is created on the first getPresenter call and reused
 * afterwards, so setSkipUnfollowConfirmDialog also creates it. Clicks go through a
 * MultiActionClickListener attached to getView(), and getOnClickListeners exposes the listener
 * list.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.kakao.story.R;

import app.ui.handlers.MultiActionClickListener;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.List;
import kotlin.LazyKt;

public final class FollowImageButton extends AppCompatImageButton implements ProfileFollowable {
    public final Lazy<FollowPresenterImpl> presenterLazy;
    /**
     * getOnClickListeners returns this same list, so callers share and modify it directly.
     */
    public final ArrayList clickListeners = new ArrayList<>();
    public final int normalImageRes = R.drawable.btn_channel_add_selector;
    public final int subscribedImageRes = R.drawable.btn_channel_subs_selector;

    public FollowImageButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowImageButton(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenterLazy = LazyKt.lazy(() -> {
            DialogHolder model = new DialogHolder(context);
            return new FollowPresenterImpl(this, model);
        });
        // Attached only when getView() returns a view; otherwise this constructor sets no click
        // listener.
        View view = getView();
        if (view != null) {
            view.setOnClickListener(new MultiActionClickListener(7, this));
        }

        setContentDescription(context.getString(R.string.confirm_recommend_to_follow_ok));
    }

    @Override
    public FollowPresenterImpl getPresenter() {
        return this.presenterLazy.getValue();
    }

    @Override
    public final void updateFollowState(final FollowState type, final String displayName) {
        // ME_OR_FRIEND hides the button; any other state value leaves visibility and image as they
        // were.
        switch (type) {
            case NONE:
                setVisibility(View.VISIBLE);
                setImageResource(normalImageRes);
                break;
            case SUBSCRIBED:
                setVisibility(View.VISIBLE);
                setImageResource(subscribedImageRes);
                break;
            case ME_OR_FRIEND:
                setVisibility(View.GONE);
                break;
        }
    }

    @Override public List<OnClickListener> getOnClickListeners() {
        return clickListeners;
    }

    public void setSkipUnfollowConfirmDialog(final boolean skipUnfollowConfirmDialog) {
        getPresenter().getTracker().skipUnfollowConfirmDialog = skipUnfollowConfirmDialog;
    }
}
