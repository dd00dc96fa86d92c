package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.ViewStub;

import binding.MusicListActivityBinding;
import com.kakao.story.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the empty view from its ViewStub on first lazy access. Invisible lists get an image and a
 * message only. Others also get a button.
 */
public final class MusicEmptyViewFactory extends Lambda implements Function0 {
    public final Context context;
    public final MusicListLayout layout;

    public MusicEmptyViewFactory(Context context, MusicListLayout data) {
        super(0);
        this.context = context;
        this.layout = data;
    }

    @Override
    public final Object invoke() {
        EmptyNoticeView emptyNoticeView;
        final ViewStub viewStub = ((MusicListActivityBinding) this.layout.getBinding()).vsEmptyView;
        final EmptyNoticeView.EmptyNoticeType emptyNoticeType = this.layout.isInvisible
                ? EmptyNoticeView.EmptyNoticeType.MESSAGE_WITH_IMAGE
                : EmptyNoticeView.EmptyNoticeType.MESSAGE_WITH_IMAGE_AND_BUTTON;

        final Context context = this.context;
        EmptyNoticeView emptyView = new EmptyNoticeView(context, viewStub, emptyNoticeType, 0);
        // Every variant shows the same failure image.
        emptyView.setImage(R.drawable.img_profile_fail_music);
        emptyNoticeView = emptyView;
        return emptyNoticeView;
    }
}
