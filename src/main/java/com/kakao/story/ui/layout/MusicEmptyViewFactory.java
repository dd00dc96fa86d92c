/*
 * Builds, on demand, the empty-state view for a music list. It creates an EmptyView2 over the
 * list's empty-view stub with the failed-music profile image. The action button is dropped when
 * the list is marked invisible.
 */
package com.kakao.story.ui.layout;

import app.feed.ui.EmptyView2;
import android.content.Context;
import android.view.ViewStub;

import binding.MusicListActivityBinding;
import com.kakao.story.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
        EmptyView2 emptyNoticeView;
        final ViewStub viewStub = ((MusicListActivityBinding) this.layout.getBinding()).vsEmptyView;
        // isInvisible selects the mode with message and image only; otherwise the mode also has a
        // button.
        final EmptyView2.DisplayMode emptyNoticeType = this.layout.isInvisible
                ? EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE
                : EmptyView2.DisplayMode.MESSAGE_WITH_IMAGE_AND_BUTTON;

        final Context context = this.context;
        EmptyView2 emptyView = new EmptyView2(context, viewStub, emptyNoticeType, 0);
        emptyView.setImageRes(R.drawable.img_profile_fail_music);
        emptyNoticeView = emptyView;
        return emptyNoticeView;
    }
}
