/*
 * Supplies, as a Kotlin no-argument function, the inflation of the channel list header.
 * RecommendedChannelsLayout hands it to LazyFactory.lazy, so the view is inflated when the lazy
 * value is first read. The list RecyclerView is passed as parent only for layout parameters, and
 * the view is not attached to it.
 */
package com.kakao.story.ui.layout.friend.recommend;

import android.content.Context;
import android.view.LayoutInflater;

import com.kakao.story.R;

import ie.RecommendedChannelsActivityBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ChannelHeaderInflater extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return layoutInflater.inflate(
                R.layout.recommendation_friend_activity_header,
                ((RecommendedChannelsActivityBinding) layout.getBinding()).lvList,
                false
        );
    }

    public ChannelHeaderInflater(Context context, RecommendedChannelsLayout layout) {
        // The argument 0 is the arity of the lambda, matching Function0.
        super(0);
        this.context = context;
        this.layout = layout;
    }

    public final Context context;
    public final RecommendedChannelsLayout layout;
}
