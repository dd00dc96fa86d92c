/*
 * Builds each photo page of an ItemPagerAdapter in createHolder. It inflates a PhotoItemView,
 * takes its photo, GIF and progress views from the binding, and loads the item either as an
 * animated GIF or as a downsampled still. Listeners are attached after loading starts, and
 * onPageChanged resets zoom on the page that becomes current. getItemPosition returns
 * POSITION_NONE, so the pager rebuilds every page whenever the data set changes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.feed.ui.BaseWriteFragment;
import app.feed.ui.ItemPagerAdapter;
import app.feed3.ActionClickListener;
import app.feed3.GifTapListener;
import app.feed3.PhotoActionClickListener;
import app.feed3.PhotoImageListener;
import app.feed3.PhotoItemView;
import app.feed3.PhotoLoadListener;
import app.feed3.PhotoLongClickListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.DetailPhotoBinding;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.R;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.glide.StoryGifImageView;

public final class PhotoPagerAdapter extends ItemPagerAdapter<PhotoModel> {

    public Context context;

    public PhotoItemView.PhotoActionListener listener;

    @Override
    public final BaseWriteFragment createHolder(ViewGroup container, int position) {
        View view =
                 LayoutInflater.from(context).inflate(R.layout.detail_photo_item, container, false);
        PhotoItemView itemView = new PhotoItemView(context, DetailPhotoBinding.bind(view));
        // The listener stays cleared during setup and is assigned only at the end, after loading
        // has started.
        itemView.listener = null;

        itemView.photoView = itemView.getBinding().ivImage;
        // The transition name is unique per position; for example, position 2 gives
        // "full_view_share_view2".
        itemView.photoView.setTransitionName("full_view_share_view" + position);
        itemView.gifView = itemView.getBinding().ivGif;
        itemView.gifView.setSkipMeasureDrawableSize(true);
        itemView.progress = itemView.getBinding().pbLoading;

        PhotoModel item = getItem(position);

        // ViewHolder create와 bind 로직을 여기서 처리함.
        boolean isSelectedPosition = selectedPosition == position;
        itemView.gifMode = item.getMediaModel().isGif();
        if (itemView.gifMode) {
            itemView.photoView.setVisibility(View.VISIBLE);
            itemView.gifView.setVisibility(View.VISIBLE);
            // In GIF mode both views stay visible, and the GIF view is linked to photoView.
            itemView.gifView.setGifImageView(itemView.photoView);

            // The postponed enter transition resumes at once for GIFs; the cast requires the
            // context to be an AppCompatActivity.
            if (itemView.getContext() != null) {
                ((AppCompatActivity) itemView.getContext()).supportStartPostponedEnterTransition();
            }
            ImageMediaModel mediaModel = item.getMediaModel();
            GifTapListener gifTapListener = new GifTapListener(itemView);
            Intrinsics.checkNotNullParameter(mediaModel, "model");
            StoryGifImageView.bindMedia$default(itemView.gifView,
                    mediaModel, gifTapListener, null, 4);
        } else {
            itemView.photoView.setVisibility(View.VISIBLE);
            itemView.gifView.setVisibility(View.GONE);
            // Stills load the origin URL downsampled to the model's width and height, and the
            // progress bar is made visible first.
            String path = item.getMediaModel().getOriginUrl();
            int photoWidth = item.getMediaModel().getWidth();
            int photoHeight = item.getMediaModel().getHeight();
                itemView.progress.setVisibility(View.VISIBLE);

            ImageLoader.INSTANCE.loadImage(itemView.getContext(), path, itemView.photoView,
                    ImageOptions.downsampleOptions(photoWidth, photoHeight, true),
                    new PhotoImageListener(itemView), photoWidth, photoHeight);
        }
        // onResume runs here only for a GIF on the currently selected page.
        if (itemView.gifMode && isSelectedPosition) {
            itemView.onResume();
        }
        itemView.listener = listener;

        // Taps on the page go to ActionClickListener, while taps on the photo itself go to
        // PhotoActionClickListener.
        itemView.getView().setOnClickListener(new ActionClickListener(listener));
        itemView.photoView.setOnClickListener(new PhotoActionClickListener(itemView));

        itemView.photoView.setOnLongClickListener(new PhotoLongClickListener(itemView));

        itemView.photoView.setOnScaleChangeListener(new PhotoLoadListener(itemView));

        return itemView;
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        // Zoom is reset to 1.0 only when a holder for the new page already exists.
        if (getHolder(position) != null) {
            ((PhotoItemView) getHolder(position)).photoView.setScale(1.0f);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
