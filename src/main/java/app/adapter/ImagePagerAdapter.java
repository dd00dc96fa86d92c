/*
 * Pages through an array of image URLs, inflating one viewer page per position. Each page uses
 * either a GIF view or a zoomable photo view, depending on isGif. Photo pages show the waiting
 * dialog until the first ImageLoadCallback result sets transitionDone. Page clicks toggle the
 * overlay through the listener. The caller sets the public fields, and urls, context and
 * transitionHelper must be set before the pager asks for pages.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.photoview.StoryPhotoView;
import com.kakao.story.util.UrlUtils;
import com.kakao.story.util.WaitingDialog;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

public final class ImagePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Also cast to AppCompatActivity to resume postponed transitions, so when it is set it must be
     * an activity.
     */
    public Context context;
    public boolean isGif;
    public ImagePagerListener listener;
    public boolean transitionDone;
    public WaitingDialog transitionHelper;
    public String[] urls;
    /** True when the pages are local files rather than server URLs. */
    public boolean isLocal;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Clearing the click listener and the drawable callback drops the page's references to
        // this adapter and to its drawable before the view is removed. The drawable then no longer
        // calls back into a detached view.
        if (isGif) {
            ImageView image = ((StoryGifImageView) view.findViewById(R.id.iv_gif)).gifImageView;
            image.setOnClickListener(null);
            Drawable drawable = image.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                image.setImageDrawable(null);
            }
        } else {
            ImageView image = (ImageView) view.findViewById(R.id.iv_image);
            image.setOnClickListener(null);
            Drawable drawable = image.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
                image.setImageDrawable(null);
            }
        }

        container.removeView(view);
    }

    @Override
    public int getCount() {
        String[] urls = this.urls;
        // A null urls array counts as zero pages, so the pager never asks instantiateItem for a
        // position.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE. Every notifyDataSetChanged rebuilds all pages instead of keeping the
        // existing ones.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.multiple_image_viewer_item, container, false);
        StoryPhotoView storyPhotoView = (StoryPhotoView) view.findViewById(R.id.iv_image);
        StoryGifImageView storyGifImageView = (StoryGifImageView) view.findViewById(R.id.iv_gif);
        // Each page gets a distinct transition name ending in its position. For example, position
        // 2 gives "full_view_share_view2".
        storyPhotoView.setTransitionName("full_view_share_view" + position);
        storyPhotoView.setVisibility(View.GONE);
        storyGifImageView.setVisibility(View.GONE);
        String url = this.urls[position];
        // GIF pages resume the postponed transition right away and do not wait for a load result.
        if (isGif) {
            if (context != null) {
                ((AppCompatActivity) context).supportStartPostponedEnterTransition();
            }
            storyGifImageView.setVisibility(View.VISIBLE);
            // Web URLs are loaded with a click callback. Anything else is parsed as a local Uri
            // and gets no click callback here.
            if (UrlUtils.isWebUrl(url)) {
                storyGifImageView.loadGifUrl(url, null, new GifLoadCallback(this, position), null, null);
            } else {
                storyGifImageView.loadLocalFile(Uri.parse(url));
            }
        } else {
            storyPhotoView.setVisibility(View.VISIBLE);
            // The waiting dialog is shown only until a load result sets transitionDone. Pages
            // created after that skip it.
            if (!transitionDone) {
                WaitingDialog.showWithMessage$default(transitionHelper, 0, 7);
            }
            ImageLoader instance = ImageLoader.INSTANCE;
            RequestOptions networkOptions = ImageOptions.networkOptions;
            ImageLoadCallback imageLoadCallback0 = new ImageLoadCallback(this);
            instance.loadImageWithCallback(this.context, url, storyPhotoView, networkOptions, imageLoadCallback0);
            storyPhotoView.setOnClickListener(new PhotoClickListener(this, position));
        }

        container.addView(view);
        return view;
    }

    public interface ImagePagerListener {
    }

}
