package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.data.model.ImageItem;
import com.kakao.story.ui.layout.main.feed.BaseFeedViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.dispatch.ClickDispatcher;
import ad.util.AdTimeUtilsKt;

/**
 * Grid of image items. Subclasses supply the holder, and items starts as an empty list so
 * getItemCount works before any data is set.
 */
public abstract class ImageGridAdapter extends RecyclerView.Adapter {
    public          BaseFeedViewHolder.ImageClickListener listener;
    public    final Context                               context;
    public          GridLayoutManager                     layoutManager;
    public          List<ImageItem>                       items;

    public ImageGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Called when RecyclerView needs a new ViewHolder to represent an item;
     * the holder is created by {@link #createHolder()}.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; createHolder must return an ImageViewHolder, or onBindViewHolder
        // fails the cast.
        return createHolder();
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).bind(items.get(position), position, context, listener);
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    public abstract ImageViewHolder createHolder();

    /**
     * Non-static inner class so the constructor can read the adapter's context for the ripple
     * background.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE;

        static {
            VIEW_TYPE = 0;
        }

        public final ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            // The item view must contain iv_image; if it does not, findViewById returns null and
            // setBackgroundResource below throws.
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            imageView.setBackgroundResource(AdTimeUtilsKt.getRippleResId(context));
        }

        public void bind(ImageItem model, int position, Context context, BaseFeedViewHolder.ImageClickListener listener) {
            // The click listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(new ClickDispatcher(listener, 4, model));
            ImageLoader imageLoader = ImageLoader.INSTANCE;
            String url = model.getImageUrl();
            ImageLoader.loadImageDefaults(imageLoader, context, url, imageView, ImageOptions.argbNoTransformOptions, null, 112);
        }
    }
}
