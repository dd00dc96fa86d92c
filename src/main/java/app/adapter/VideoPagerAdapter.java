/*
 * Pager adapter that shows a single full-screen video view built from the first item and the
 * adapter's fields. createHolder reuses the holder at index 0 when one exists. Otherwise it builds
 * one from the video id, activity, mute flag and an optional preview bitmap. activateHolder starts
 * playback on that same holder. The fields must be set before the pager creates its page.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import app.feed.ui.BaseWriteFragment;
import app.feed.ui.BottomMarginInsetsListener;
import app.feed.ui.ItemPagerAdapter;
import app.feed.ui.VideoFullView;

import com.kakao.base.activity.ActivityLockManager;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.model.VideoModel;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.util.ObjectRegistry;

public final class VideoPagerAdapter extends ItemPagerAdapter<VideoModel> {
    public final Context context;
    public ActivityModel activity;
    public ArticleCornerType cornerType = ArticleCornerType.NONE;
    public boolean muted;
    public VideoPagerListener listener;
    /**
     * Key into ObjectRegistry for a preview bitmap. Whether it is set is also passed to
     * VideoFullView as a flag.
     */
    public String thumbnailPath;
    public String videoId;

    public VideoPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BaseWriteFragment createHolder(ViewGroup view, int position) {
        // Position is ignored. Holder 0 and item 0 are used for any page, so the adapter serves
        // one video.
        VideoFullView originHolder = (VideoFullView) getHolder(0);
        VideoFullView holderView = originHolder;
        VideoModel model = getItem(0);
        VideoMediaModel media = model == null ? null : model.getMediaModel();
        if (originHolder == null) {
            String videoId = this.videoId;
            ActivityModel activity = this.activity;
            boolean muted = this.muted;
            holderView = new VideoFullView(context, videoId, activity, media, muted, thumbnailPath != null);
            Bitmap bitmap0 = (Bitmap) ObjectRegistry.take(thumbnailPath);
            // A missing or recycled bitmap is skipped, and the preview image keeps whatever the
            // view set up.
            if (bitmap0 != null && !bitmap0.isRecycled()) {
                holderView.getBinding().videoImage.setVisibility(View.VISIBLE);
                holderView.getBinding().videoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holderView.getBinding().videoImage.setImageBitmap(bitmap0);
            }

            holderView.listener = listener;
            holderView.getBinding().videoImage.setCornerType(cornerType);

            LinearLayout seekController = holderView.getBinding().seekController;
            // The bottom margin is read from the layout before any insets apply. It becomes the
            // base value that BottomMarginInsetsListener works from.
            int defaultMargin = ((ViewGroup.MarginLayoutParams) seekController.getLayoutParams()).bottomMargin;
            RelativeLayout root = holderView.getBinding().root;
            BottomMarginInsetsListener insetsListener = new BottomMarginInsetsListener(defaultMargin, seekController);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
            // Requesting insets makes the listener run now instead of waiting for the next insets
            // change.
            ViewCompat.requestApplyInsets(holderView.getBinding().root);
        }

        ActivityLockManager.instance.refresh();
        return holderView;
    }

    @Override
    public void activateHolder(int position) {
        VideoFullView holder = (VideoFullView) getHolder(0);
        if (holder != null) {
            holder.startPlayback();
        }
    }

    public interface VideoPagerListener {

    }

}
