/*
 * Shows up to three hot articles as equally sized tiles in a collage layout. The constructor binds
 * the CollageLayout, creates one HotArticlesAdapter with the click listener it was given, and
 * limits the collage to three children. Callers fill the adapter's public items list. They may
 * call updateLikeVisibility so that every tile hides its like count when no item has likes. The
 * collage then asks the adapter for views. getView picks a preview image for each article and
 * sends taps on it to the listener. MyHotArticlesSection is a highlight section with a fixed title
 * that carries its own list of hot articles.
 */
package com.kakao.story.ui.evrivex.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.widget.CollageLayout;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.settings.AppSettings;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject.ObjectType;
import com.kakao.story.data.model.HighlightModel.HotActivityModel;
import com.kakao.story.data.model.HighlightModel.Type;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.ArticleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class HighlightHotArticlesLayout extends BaseLayout {
    @BindView(R.id.cl_images) CollageLayout clImages;

    private ItemClickListener clickListener;
    public HotArticlesAdapter adapter;

    public HighlightHotArticlesLayout(Context context, ItemClickListener itemClickListener) {
        super(context, R.layout.highlight_hot_activitys_layout);
        // Binding must run before clImages is used below, since ButterKnife fills that field from
        // the inflated view.
        ButterKnife.bind(this, getView());
        this.clickListener = itemClickListener;
        // A newly constructed layout has no adapter yet, so one is made here with the same
        // listener as the layout and attached to the collage.
        if (adapter == null) {
            adapter = new HotArticlesAdapter(this.clickListener);
            clImages.setAdapter(adapter);
        }
        clImages.setMaxChild(3);
    }

    /**
     * Holds one tile's views and the click listener. clearImage, required by
     * CollageLayout.RecyclableHolder, empties the image view by setting a null bitmap.
     */
    static class ViewHolder implements CollageLayout.RecyclableHolder {
        @BindView(R.id.iv_image) ArticleImageView imageView;
        @BindView(R.id.tv_like_count) TextView tvLikeCount;
        @BindView(R.id.iv_like) View ivLike;
        ItemClickListener listener;

        public ViewHolder(View target, ItemClickListener listener) {
            ButterKnife.bind(this, target);
            this.listener = listener;
        }

        @Override
        public final void clearImage() {
            imageView.setImageBitmap(null);
        }
    }

    public static final class HotArticlesAdapter extends BaseAdapter implements CollageLayout.CollageAdapter {
        private ItemClickListener listener;
        /**
         * One value shared by every tile; getView applies it to both like views of each item.
         */
        public int likeVisibility = View.VISIBLE;
        public List<HotActivityModel> items;

        public HotArticlesAdapter(ItemClickListener listener) {
            this.listener = listener;
        }

        // Hides the like counts when none of the items has any likes
        public final void updateLikeVisibility(List<HotActivityModel> items) {
            // Takes the highest like count in the given list. For example, counts 0, 0, 0 give 0
            // and hide the likes, while 0, 3, 0 give 3 and leave likeVisibility as it was. An
            // empty list also gives 0.
            int maxLikeCount = 0;
            for (HotActivityModel item : items) {
                maxLikeCount = Math.max(maxLikeCount, item.article.getLikeCount());
            }
            if (maxLikeCount == 0) {
                likeVisibility = View.GONE;
            }
        }

        @Override
        public final CollageLayout.CellSize getCellSize() {
            // Every tile takes a one by one cell, so all tiles are the same size.
            return new CollageLayout.CellSize(1, 1);
        }

        @Override
        public final int getCount() {
            // items has no default, so it must be assigned before the collage asks for the count.
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return getItemAt(position);
        }

        private HotActivityModel getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the id, so an id stays with an item only while the list
            // order does.
            return position;
        }

        @Override
        public final int getSpacing() {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            getItemViewType(position);
            final ViewHolder holder;

            // A newly inflated view gets its ViewHolder stored as the tag, and a recycled view
            // returns that same holder. This way the views are looked up by id only once per
            // inflated view.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.highlight_hot_item, parent, false);

                holder = new ViewHolder(convertView, listener);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // set data
            final HotActivityModel model = getItemAt(position);

            int likeVisibility = this.likeVisibility;
            int likeCount = model.article.getLikeCount();
            // Visibility is applied again on every bind, so a recycled view matches the adapter's
            // current setting; the count text is set even when it is hidden.
            holder.tvLikeCount.setVisibility(likeVisibility);
            holder.ivLike.setVisibility(likeVisibility);
            holder.tvLikeCount.setText(String.valueOf(likeCount));

            // A new click listener is set on every bind, so a recycled view reports the item now
            // at this position; it captures the final holder and model.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.listener != null) {
                        holder.listener.onItemClick(model);
                    }
                }
            });

            ActivityModel activityModel = model.article;

            String imageUrl = null;

            // Picks the image URL. A music object uses its album image. Otherwise, if there is any
            // media, the first item gives a high quality video preview or the square image URL.
            // With neither, imageUrl stays null.
            if (activityModel.getObject() != null &&
                    activityModel.getObject().getObjectType() == ObjectType.MUSIC) {
                MusicMetaResponse musicResponse = (MusicMetaResponse) activityModel.getObject();
                imageUrl = musicResponse.getAlbumImage();
            } else if (activityModel.getMedia().size() > 0) {
                Media media = activityModel.getMedia().get(0);
                if (media instanceof VideoMediaModel) {
                    VideoMediaModel videoMediaModel = (VideoMediaModel) media;

                    imageUrl = videoMediaModel.getPreviewUrlHq();
                    // For video and image media, the media width and height go to the image view;
                    // the music case sets no size.
                    holder.imageView.setMediaSize(videoMediaModel.getWidth(), videoMediaModel.getHeight());
                } else {
                    ImageMediaModel imageMediaModel = (ImageMediaModel) media;

                    imageUrl = imageMediaModel.getSqUrl();
                    holder.imageView.setImageUrl(imageUrl);
                    holder.imageView.setMediaSize(imageMediaModel.getWidth(),
                            imageMediaModel.getHeight());
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so loading is requested only when a URL
            // was found. The shared ImageLoader uses the hot-article options, and every callback
            // of the listener is empty.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, ImageOptions.HOT_ARTICLE_IMAGE,
                        new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            }
                        });
            }

            return convertView;
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the HotActivityModel of the tapped tile, typed as Object.
         */
        void onItemClick(Object item);
    }

    /**
     * A "my hot articles" highlight section. It has the same title resource whatever
     * countZeroFiltered is, a count offset of zero, and is never hidden. It returns null for type,
     * filter and extra, and its items list starts empty.
     */
    public static final class MyHotArticlesSection implements HighlightSection {
        public List<HotActivityModel> items = new ArrayList<>();

        @Override
        public final Type getType() {
            return null;
        }

        @Override
        public final int getTitleRes(boolean countZeroFiltered) {
            return R.string.title_for_my_hot;
        }

        @Override
        public final int getCountOffset(boolean countZeroFiltered) {
            return 0;
        }

        @Override
        public final AppSettings.FeedFilterOption getFilter() {
            return null;
        }

        @Override
        public final Object getExtra() {
            return null;
        }

        @Override
        public final boolean isHidden() {
            return false;
        }
    }
}
