/*
 * Shows a music attachment (album image, title and artist) inside a feed layout. Four lazy fields
 * find their views on first use and keep them. The root is found first, because the other three
 * search under it. bindActivity takes an activity model and passes only music metadata on to
 * bindMusic, which shows the root and fills the child views. The view joins no event bus and
 * reports no observer.
 */
package app.feed.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.response.MusicMetaResponse;

import app.ui.binding.MusicBinding;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import kotlin.LazyKt;

public final class MusicView extends BaseLayout<ViewBinding> {
    /**
     * Kotlin's lazy runs the finder once, on the first getValue, and returns the same view after
     * that, so later binds skip findViewById.
     */
    public final kotlin.Lazy musicRoot = LazyKt.lazy(new MusicRootFinder(this));
    public final kotlin.Lazy musicImage = LazyKt.lazy(new MusicImageFinder(this));
    public final kotlin.Lazy titleView = LazyKt.lazy(new MusicTitleFinder(this));
    public final kotlin.Lazy artistView = LazyKt.lazy(new MusicArtistFinder(this));

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public final View getMusicRoot() {
        Object value = this.musicRoot.getValue();
        return (View) value;
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    public MusicView(Context context) {
        // Inflates music_view with no parent and without attaching it, then wraps the inflated
        // tree in a MusicBinding for the base layout.
        super(context, MusicBinding.bind(LayoutInflater.from(context).inflate(R.layout.music_view, null, false)));
    }

    public MusicView(Context context, @NonNull ViewBinding viewBinding) {
        super(context, viewBinding);
    }

    public final void bindActivity(@NonNull ActivityModel activityModel) {
        EmbeddedObject object = activityModel.getObject();
        MusicMetaResponse musicMetaResponse = null;
        // Any other embedded object type, or a null one, leaves the view as it was, including the
        // root's visibility.
        if (object instanceof MusicMetaResponse) {
            musicMetaResponse = (MusicMetaResponse) object;
        }
        if (musicMetaResponse != null) {
            bindMusic(musicMetaResponse);
        }
    }

    public final void bindMusic(@NonNull MusicMetaResponse musicMetaResponse) {
        // Visibility is set on every bind, so a root that was hidden earlier is shown again when
        // music data arrives.
        getMusicRoot().setVisibility(View.VISIBLE);
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = getContext();
        String albumImage = musicMetaResponse.getAlbumImage();
        Object value = this.musicImage.getValue();
        ImageLoader.loadImageDefaults(imageLoader, context, albumImage, (ImageView) value, ImageOptions.argbNoTransformOptions, null, 112);
        Object value2 = this.titleView.getValue();
        ((TextView) value2).setText(musicMetaResponse.getTitle());
        Object value3 = this.artistView.getValue();
        ((TextView) value3).setText(musicMetaResponse.getArtist());
    }
}
