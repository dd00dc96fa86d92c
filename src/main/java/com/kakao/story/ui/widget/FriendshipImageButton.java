/*
 * Image button that shows a friend-request icon for the current friendship state and hides itself
 * when no icon is mapped for that state. Its FriendButtonPresenter is created on the first
 * getPresenter call through createPresenter and reused afterwards. setIid and setViewableDataType
 * create the presenter if needed, then forward to setMessage and changeViewType. Clicks go through
 * a ViewClickDispatcher attached to getView().
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.kakao.story.R;
import com.kakao.story.data.response.ViewableData;

import app.feed.activity.ViewClickDispatcher;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.LazyKt;

public class FriendshipImageButton extends AppCompatImageButton implements ProfileView {
    public final Lazy<FriendButtonPresenter> presenterLazy;
    public final ArrayList clickListeners = new ArrayList<>();
    /**
     * Filled in the constructor for NONE, SENT_REQUEST and RECEIVED_REQUEST. getResMap returns
     * this same map, so entries changed through it affect setRelation.
     */
    public final LinkedHashMap<FriendState, Integer> resMap = new LinkedHashMap<>();

    public FriendshipImageButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendshipImageButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenterLazy = LazyKt.lazy(() -> {
            DialogHolder2 model = new DialogHolder2(context);
            return createPresenter(model);
        });
        View view = getView();
        if (view != null) {
            view.setOnClickListener(new ViewClickDispatcher(10, this));
        }

        setBackgroundResource(android.R.color.transparent);

        resMap.put(FriendState.NONE, R.drawable.btn_friend_request_selector);
        resMap.put(FriendState.SENT_REQUEST, R.drawable.btn_friend_requested_selector);
        resMap.put(FriendState.RECEIVED_REQUEST, R.drawable.btn_friend_received_selector);

    }

    @Override
    public FriendButtonPresenter getPresenter() {
        return this.presenterLazy.getValue();
    }

    @Override
    public final void setRelation(final FriendState type, final String displayName) {
        Integer resId = resMap.get(type);
        // 8 is View.GONE and 0 is View.VISIBLE; any state with no map entry hides the button.
        int visibility = 8;
        if (resId != null) {
            setImageResource(resId);
            visibility = 0;
        }
        setVisibility(visibility);

        // The label is displayName followed directly by the talkback button suffix, with no
        // separator between them.
        setContentDescription(displayName + getContext().getResources().getString(R.string.ko_talkback_description_button));
    }

    /**
     * Not final, so a subclass can supply its own presenter; the lazy initializer calls it once.
     */
    public FriendButtonPresenter createPresenter(final DialogHolder2 model) {
        return new FriendButtonPresenter(this, model);
    }

    @Override public List<OnClickListener> getOnClickListeners() {
        return clickListeners;
    }

    public final Map<FriendState, Integer> getResMap() {
        return resMap;
    }

    public void setIid(String iid) {
        getPresenter().setMessage(iid);
    }

    public void setViewableDataType(final ViewableData.Type value) {
        getPresenter().changeViewType(value);
    }
}
