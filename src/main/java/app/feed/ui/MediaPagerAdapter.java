/*
 * Pager adapter for previewing picked media: for each page it reuses or builds a holder, playing
 * videos through VideoMediaViewHolder and showing stills or GIFs through MediaPickerItemHolder. A
 * page counts as video when its MIME type is present and does not match image/.*.
 * selectedPosition2, updated in onPageChanged, decides which video page may play. The still-image
 * path instead checks the inherited selectedPosition to choose between a full GIF load and a
 * data-only preview.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.glide.transform.GifImageListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.glide.transform.UriGifListener;
import activity.media.BottomBarAnimator;
import bitmap.ImageDecodeKt;
import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;
import com.kakao.story.util.MediaUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class MediaPagerAdapter extends ItemPagerAdapter<MediaItem> {
    public final Context context;
    public ArrayList<MediaItem> mediaItems;
    /**
     * Page index that may currently play video; createHolder compares it against each position.
     */
    public int selectedPosition2;
    /**
     * Passed to each MediaPickerItemHolder; it stays null until the owner sets it.
     */
    public BottomBarAnimator toggleMenuVisibility;

    public MediaPagerAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public final BaseWriteFragment<?> createHolder(@NonNull final ViewGroup container, final int position) {
        // A holder already cached for this position is reused and rebound; it must match the
        // page's media kind, since it is cast below.
        BaseWriteFragment<?> holder = getHolder(position);
        final MediaItem mediaItem = getItem(position);

        final Context context = this.context;
        // A position with no item still gets an empty picker holder.
        if (mediaItem == null) {
            return new MediaPickerItemHolder(context, container, toggleMenuVisibility);
        }

        final MediaItem item = getItem(position);
        // Examples: "video/mp4" is video, "image/gif" and "image/jpeg" are not, and a null MIME
        // type falls to the image path.
        boolean isVideo = !((item == null || item.mimeType == null) || Pattern.compile("image/.*").matcher(item.mimeType).matches());
        if (isVideo) {
            if (holder == null) {
                // The video holder expects an activity model, so a one-item activity is built
                // around a video model whose preview and playback URLs are both the local URI.
                final VideoMediaModel videoMediaModel = new VideoMediaModel();
                videoMediaModel.setPreviewUrlHq(mediaItem.getUri().toString());
                videoMediaModel.setUrl(mediaItem.getUri().toString());
                videoMediaModel.setWidth(mediaItem.width);
                videoMediaModel.setHeight(mediaItem.height);
                videoMediaModel.setSize(mediaItem.size);
                // Duration is narrowed from long milliseconds to int.
                videoMediaModel.setDuration((int) mediaItem.durationMillis);
                final ActivityModel activityModel = new ActivityModel();
                final ArrayList<Media> medias = new ArrayList<Media>();
                medias.add(videoMediaModel);
                activityModel.setMedia(medias);
                holder = new VideoMediaViewHolder(context, activityModel, videoMediaModel);
            }
            final VideoMediaViewHolder newHolder = (VideoMediaViewHolder) holder;
            // The old player is released before deciding anew whether this page may play, so a
            // reused holder does not keep playing after the selection moves.
            newHolder.releasePlayer();
            // Only the selected page gets playbackAllowed; on other pages, setupPlayer and
            // startPlayback in VideoMediaViewHolder do nothing.
            newHolder.playbackAllowed = selectedPosition2 == position;
            if (selectedPosition2 == position) {
                newHolder.onPlay();
            }
            ActivityLockManager.instance.update();
            return holder;
        } else {

            if (holder == null) {
                holder = new MediaPickerItemHolder(context, container, toggleMenuVisibility);
            }
            final MediaPickerItemHolder newHolder = (MediaPickerItemHolder) holder;

            // This path uses the inherited selectedPosition, not selectedPosition2.
            final boolean checked = selectedPosition == position;
            boolean isGif = MediaUtils.isGifMimeType(mediaItem.mimeType);
            final StoryPhotoView photoView = newHolder.photoView;
            final StoryGifImageView gifImageView = newHolder.gifView;
            // GIFs hide the failure view and the still photo view and show the GIF view instead.
            if (isGif) {
                newHolder.failedView.setVisibility(View.GONE);
                gifImageView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);

                // Taps on the GIF view are routed to the holder's single-tap handling, as for the
                // photo view below.
                gifImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        newHolder.onSingleTapConfirmed();
                    }
                });
                if (checked) {
                    // The selected page loads the GIF from its local file.
                    gifImageView.loadLocalFile(mediaItem.getUri());
                } else {
                    final Uri uri = mediaItem.getUri();
                    // Other pages hide the play button and load only the data through ImageLoader,
                    // which hands the result to the GIF view through the listener chain.
                    gifImageView.playBtn.setVisibility(View.GONE);

                    ImageLoader.loadData(gifImageView.requestManager,
                            gifImageView.getGifImageView(), ImageOptions.dataOnlyOptions, new UriGifListener(new GifImageListener(gifImageView)), uri);
                }
            } else {
                gifImageView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        newHolder.onSingleTapConfirmed();
                    }
                });
                // The decoded URI string is used only to find a file path for reading bounds; the
                // load itself uses the original URI.
                final String uri = Uri.decode(mediaItem.getUri().toString());

                int width = mediaItem.width;
                int height = mediaItem.height;
                // When either size is missing, both are read from the image file; e.g. width 0 and
                // height 3024 leads to reading, say, 4032 by 3024 from the file, which then drive
                // downsampling.
                if (width == 0 || height == 0) {
                    BitmapFactory.Options options = ImageDecodeKt.readImageBoundsFromPath(Uri.parse(uri).getPath());
                    width = options.outWidth;
                    height = options.outHeight;
                }
                ImageLoader.loadUri(newHolder.glideManager, mediaItem.getUri(), photoView,
                        ImageOptions.downsampleOptions(width, height, true),
                        new PhotoLoadListener(mediaItem, newHolder));
            }
            return holder;
        }
    }

    @Override
    public final void onPageChanged(int newPosition) {
        // Stored before calling the superclass, so video gating in createHolder follows the page
        // just selected.
        selectedPosition2 = newPosition;
        super.onPageChanged(newPosition);
    }
}
