/*
 * Shows a list of media items as thumbnail views with captions, pairing each view with a
 * MediaObjectPresenter kept in the view's tag. getView reuses or builds the presenter, points it
 * at the current item and position, then sets up the delete button, caption, GIF badge, video
 * overlay and click handling. Items whose mediaPath is a valid URL get their image loaded
 * directly. Other items go through an RxJava chain that maps them on the io scheduler and hands
 * the result back to the presenter on the main thread. The showDeleteButton and deleteConfirm
 * flags are read on each bind, so a change shows after the next notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.widget.SquareImageView;
import com.kakao.story.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.TaskCallback;
import app.clicks.ClickRouter;
import app.feed.ui.CaptionClickListener;
import app.feed.ui.MediaObjectPresenter;
import app.feed.ui.RemoveMediaClickListener;
import app.feed.ui.ImageClickListener;
import app.feed.ui.WriteArticleController;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.input.SwitchCallback;
import app.input.SwitchListener;
import app.ui.binding.MediaThumbnailBinding;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scheduler.android.HandlerScheduler;
import scheduler.android.MainSchedulers;

public final class MediaThumbnailAdapter extends BaseAdapter {

    /**
     * Handed to every presenter built in createPresenter; the constructor stores its
     * WriteArticleListener argument here.
     */
    public final MediaObjectPresenter.MediaObjectListener mediaListener;
    public final Context                                  context;
    /**
     * A null list makes getCount report 0; for any position below getCount, getItem and getView
     * index this list directly.
     */
    public       List<MediaItem>                          items;
    /**
     * When true, each bound view shows its delete button, whose click handler is built with the
     * current deleteConfirm value.
     */
    public       boolean showDeleteButton = false;
    public       boolean deleteConfirm;

    /**
     * Instantiates a new Thumbnail adapter.
     *
     * @param context                 the context
     * @param items                   the items
     * @param writeArticleListener a listener for thumbnail item actions
     */
    public MediaThumbnailAdapter(final Context context, final ArrayList<MediaItem> items,
                                 WriteArticleController.WriteArticleListener writeArticleListener) {
        this.context = context;
        // The caller's list is kept as given, so later changes to it appear once the adapter is
        // notified.
        this.items = items;
        this.mediaListener = writeArticleListener;
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so an item's id shifts when an earlier item is removed.
        return position;
    }

    /**
     * Gets view.
     *
     * @param position    the position
     * @param convertView the convert view
     * @param parent      the parent
     * @return the view
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        View view = convertView;
        MediaObjectPresenter presenter;
        // A new row inflates its layout and presenter once; the presenter rides in the view tag so
        // recycled rows skip inflation and view lookups.
        if (view == null) {
            presenter = createPresenter(parent);
            view = presenter.getView();
            view.setTag(presenter);
        }
        else {
            presenter = (MediaObjectPresenter) view.getTag();
        }

        final List<MediaItem> items = this.items;
        final boolean showDeleteButton = this.showDeleteButton;
        final boolean deleteConfirm = this.deleteConfirm;
        // A recycled presenter is repointed at this item and position, and every listener created
        // below is given this presenter.
        presenter.mediaItem = items.get(position);
        presenter.position = position;
        final MediaThumbnailBinding binding = presenter.getBinding();
        if (showDeleteButton) {
            binding.deleteButton.setVisibility(View.VISIBLE);
            binding.deleteButton.setOnClickListener(new RemoveMediaClickListener(presenter, deleteConfirm));
        }
        else {
            // Hiding explicitly matters because a recycled row may still show the button from an
            // earlier bind.
            binding.deleteButton.setVisibility(View.GONE);
        }
        binding.captionText.setOnClickListener(new CaptionClickListener(presenter));
        binding.captionText.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null like an empty string. With caption "Beach" the text
        // becomes "Beach", the hint is cleared, the description is "Beach" plus the button suffix
        // string, and the caption border is used.
        if (!TextUtils.isEmpty(presenter.mediaItem.caption)) {
            binding.captionText.setText(presenter.mediaItem.caption);
            binding.captionText.setHint("");
            binding.captionText.setContentDescription(presenter.mediaItem.caption
                    + presenter.getContext().getString(R.string.ko_talkback_description_button));
            binding.contentsLayout.setBackgroundResource(R.drawable.write_thumbnail_item_caption_border);
        }
        else {
            // Without a caption the hint string is shown, and the description is that hint plus
            // the same button suffix.
            binding.captionText.setText("");
            binding.captionText.setHint(presenter.getContext().getString(R.string.write_image_caption_hint));
            binding.captionText.setContentDescription(presenter.getContext().getString(R.string.write_image_caption_hint)
                    + presenter.getContext().getString(R.string.ko_talkback_description_button));
            binding.contentsLayout.setBackgroundResource(R.drawable.write_thumbnail_item_border);
        }
        binding.gifIcon.setVisibility(View.GONE);
        // A valid URL loads its image here; a bare file path with no scheme fails this check and
        // takes the asynchronous branch below.
        if (URLUtil.isValidUrl(presenter.mediaItem.mediaPath)) {
            binding.gifIcon.setVisibility(MediaUtils.isGifMimeType(presenter.mediaItem.mimeType) ? View.VISIBLE : View.GONE);
            if (presenter.mediaItem.isVideo()) {
                binding.thumbnailOverlay.setVisibility(View.VISIBLE);
                final long duration = presenter.mediaItem.durationMillis;
                // A zero duration skips showTimestamp, so the duration text is left as it was.
                if (duration != 0L) {
                    presenter.showTimestamp(duration);
                }
            }
            else {
                binding.thumbnailOverlay.setVisibility(View.GONE);
            }
            // Loads with thumbnailOptions into the square thumbnail view.
            ImageLoader.INSTANCE.loadImage(presenter.getContext(), presenter.mediaItem.mediaPath, binding.thumbnailImage,
                                           ImageOptions.thumbnailOptions);
            presenter.getView().setOnClickListener(new ImageClickListener(presenter));
        }
        else {
            binding.gifIcon.setVisibility(MediaUtils.isGifMimeType(presenter.mediaItem.mimeType) ? View.VISIBLE : View.GONE);
            binding.thumbnailOverlay.setVisibility(!presenter.mediaItem.isVideo() ? View.GONE : View.VISIBLE);
            // Local items get a different click handler from the ImageClickListener used for URL
            // items.
            presenter.getView().setOnClickListener(new ClickRouter(20, presenter));
            // The CompositeDisposable is created once per presenter and reused, so each bind of a
            // local item adds one more subscription to the same container.
            if (presenter.disposable == null) {
                presenter.disposable = new CompositeDisposable();
            }
            // a local item is processed asynchronously and the result is delivered back to the presenter
            final CompositeDisposable disposables = presenter.disposable;
            // Observable.just captures the item bound right now; subscribeOn moves the mapping
            // step onto an io thread, off the main thread.
            final Observable<MediaItem> source = Observable.just(presenter.mediaItem).subscribeOn(Schedulers.io());
            final TaskCallback mapper = new TaskCallback(9, presenter);
            final Observable mapped = source.map(mapper);
            final HandlerScheduler mainThread = MainSchedulers.getMainScheduler();
            // observeOn hands results back on the main scheduler, so the success and error
            // callbacks run where views may be touched.
            final Observable observed = mapped.observeOn(mainThread);
            final SwitchCallback onSuccess = new SwitchCallback(13, presenter);
            final SwitchListener onError = new SwitchListener(13, presenter);
            final Disposable observer = observed.subscribe(onSuccess, onError);
            // Holding the subscription in the presenter's container lets whoever disposes that
            // container cancel work still in flight for this row.
            disposables.add(observer);
        }
        return view;

    }

    /**
     * Inflates the thumbnail item and creates its presenter.
     *
     * @param parent the parent
     * @return the presenter
     */
    private MediaObjectPresenter createPresenter(final ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the root the parent's layout
        // params without attaching it; the list view attaches it itself.
        final View root = LayoutInflater.from(context).inflate(R.layout.write_article_thumbnail_item, parent, false);
        // id of the first view that could not be found
        int missingId = R.id.fl_contents;
        // Each lookup first records its id in missingId, so the first absent view is the one named
        // in the exception; fl_thumbnail and iv_icon must exist but are not stored in the binding.
        final LinearLayout contentsLayout = ViewBindings.findChildViewById(root, R.id.fl_contents);
        if (contentsLayout != null) {
            missingId = R.id.fl_thumbnail;
            if (ViewBindings.findChildViewById(root, R.id.fl_thumbnail) != null) {
                missingId = R.id.iv_delete;
                final ImageView deleteButton = ViewBindings.findChildViewById(root, R.id.iv_delete);
                if (deleteButton != null) {
                    missingId = R.id.iv_icon;
                    if (ViewBindings.findChildViewById(root, R.id.iv_icon) != null) {
                        missingId = R.id.iv_thumbnail;
                        final SquareImageView thumbnailImage = ViewBindings.findChildViewById(root, R.id.iv_thumbnail);
                        if (thumbnailImage != null) {
                            missingId = R.id.rl_thumbnail;
                            final RelativeLayout thumbnailOverlay = ViewBindings.findChildViewById(root, R.id.rl_thumbnail);
                            if (thumbnailOverlay != null) {
                                missingId = R.id.tv_caption;
                                final TextView captionText = ViewBindings.findChildViewById(root, R.id.tv_caption);
                                if (captionText != null) {
                                    missingId = R.id.tv_duration;
                                    final TextView durationText = ViewBindings.findChildViewById(root, R.id.tv_duration);
                                    if (durationText != null) {
                                        missingId = R.id.v_gif_icon;
                                        final ImageView gifIcon = ViewBindings.findChildViewById(root, R.id.v_gif_icon);
                                        if (gifIcon != null) {
                                            // The layout root must be a FrameLayout for this cast
                                            // to succeed.
                                            final MediaThumbnailBinding binding = new MediaThumbnailBinding(
                                                    (FrameLayout) root, contentsLayout, deleteButton, thumbnailImage,
                                                    thumbnailOverlay, captionText, durationText, gifIcon);
                                            final MediaObjectPresenter presenter = new MediaObjectPresenter(context, binding);
                                            // caption gets the media-delete message, subtitle the
                                            // GIF-delete message and title the video-delete
                                            // message.
                                            presenter.caption = context.getString(R.string.message_media_delete);
                                            presenter.subtitle = context.getString(R.string.message_gif_delete);
                                            presenter.title = context.getString(R.string.message_video_delete);
                                            presenter.listener = mediaListener;
                                            ImageLoader.getRequestManager(context);
                                            return presenter;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void registerDataSetObserver(final DataSetObserver observer) {
        // Registering an observer is followed right away by notifyDataSetChanged, so every
        // registered observer, the new one included, receives a change callback.
        super.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }
}
