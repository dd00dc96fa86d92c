/*
 * Shows the music attachment of an activity. The container and its image, title and artist views
 * are found on demand through four Lazy holders built from the finder classes. showMusic reveals
 * the container and fills those views from a MusicMetaResponse. bindModel is the entry point: it
 * narrows the activity's embedded object down to music before calling showMusic. The event-bus
 * hooks are empty and hasObserver reports false.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.Lazy;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.response.MusicMetaResponse;

import delegates.LazyFactory;

import image.ImageLoadOptions;
import image.ImageLoader;

import model.MusicObjectModel;

import app.ui.binding.MusicBinding;

public final class MusicObjectLayout extends BaseLayout<MusicObjectModel> {
    /**
     * Found from the root view; the three child finders below search inside this container, so
     * reading any of them resolves it first.
     */
    public final Lazy rlMusic = LazyFactory.lazy(new MusicRlFinder(this));
    public final Lazy ivMusicImage = LazyFactory.lazy(new MusicImageViewFinder(this));
    public final Lazy tvMusicTitle = LazyFactory.lazy(new MusicTitleViewFinder(this));
    public final Lazy tvMusicArtist = LazyFactory.lazy(new MusicArtistViewFinder(this));


    public MusicObjectLayout(Context context) {
        // Inflates music_view without a parent and wraps it in a MusicBinding before handing it to
        // the base layout.
        super(context, inflateBinding(context));
    }

    private static MusicBinding inflateBinding(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.music_view, null,false);
        return MusicBinding.bind(view);
    }


    public MusicObjectLayout(Context context, MusicObjectModel model) {
        super(context, model);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public final void bindModel(ActivityModel activityModel) {
        MusicMetaResponse music = null;
        EmbeddedObject object = activityModel.getObject();
        // Any other embedded type, or a null object, leaves music null and returns without
        // touching the views.
        if (object instanceof MusicMetaResponse) {
            music = (MusicMetaResponse) object;
        }
        if (music == null) {
            return;
        }
        showMusic(music);
    }

    public final void showMusic(MusicMetaResponse music) {
        getRlMusic().setVisibility(View.VISIBLE);
        ImageLoader.load(ImageLoader.INSTANCE, getContext(), music.getAlbumImage(), (ImageView) ivMusicImage.getValue(), ImageLoadOptions.ALBUM, null, 112);
        TextView tvMusicTitle = (TextView) this.tvMusicTitle.getValue();
        tvMusicTitle.setText(music.getTitle());
        TextView tvMusicArtist = (TextView) this.tvMusicArtist.getValue();
        tvMusicArtist.setText(music.getArtist());
    }

    public final View getRlMusic() {
        Object value = this.rlMusic.getValue();
        return (View) value;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
