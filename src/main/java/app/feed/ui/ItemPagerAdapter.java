/*
 * ViewPager adapter over a list of items whose pages are built by subclasses as BaseWriteFragment
 * holders. instantiateItem asks createHolder for a page, adds its view to the container and
 * records the holder by position in holders. destroyItem detaches the page image's drawable,
 * removes the view and drops the holder. onPageChanged pauses playback on the neighbouring pages
 * and, when autoPlay is on, starts it on the current one. setItems replaces the list and forces
 * every page to be rebuilt.
 */
package app.feed.ui;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.pager.BasePagerAdapter;
import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;

import java.util.List;

public abstract class ItemPagerAdapter<E> extends BasePagerAdapter {
    /**
     * Holders keyed by page position, present only between instantiateItem and destroyItem for
     * that position.
     */
    public final SparseArray<BaseWriteFragment> holders;
    public List<E> items;
    public int selectedPosition;
    public boolean autoPlay;

    public ItemPagerAdapter() {
        super();
        // Starts at -1, before any valid position.
        this.selectedPosition = -1;
        this.holders = new SparseArray<>();
        this.autoPlay = true;
    }

    /**
     * Does nothing while autoPlay is false or when no holder is recorded at this position, for
     * example a page the pager has not instantiated.
     */
    public void activateHolder(int position) {
        if (!this.autoPlay) {
            return;
        }
        StoryGifImageView.OnPlaybackListener holder = this.holders.get(position);
        if (holder != null) {
            holder.onPlay();
        }
    }

    public abstract BaseWriteFragment createHolder(ViewGroup parent, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        View view = (View) any;
        ImageView iv_image = view.findViewById(R.id.iv_image);
        if (iv_image != null) {
            iv_image.setOnClickListener(null);
            // Clearing the callback unhooks the drawable from the view, and both set calls empty
            // the image, so the removed page keeps no hold on its image.
            Drawable d = iv_image.getDrawable();
            if (d != null) {
                d.setCallback(null);
                iv_image.setImageDrawable(null);
                iv_image.setImageBitmap(null);
            }
        }

        container.removeView(view);
        SparseArray<BaseWriteFragment> holders = this.holders;
        BaseWriteFragment holder = holders.get(position);
        // Assumes instantiateItem recorded a holder at this position.
        holder.removeObserver();
        holder.refreshInput();
        holders.remove(position);
    }

    @Override
    public final int getCount() {
        List<E> list = items;
        return list == null ? 0 : list.size();
    }

    // Always rebuild pages when the data set changes
    @Override
    public int getItemPosition(Object any) {
        return -2;
    }

    public final E getItem(int position) {
        // Returns null for a position at or past the count, which includes every position when the
        // list is null or empty.
        if (getCount() == 0 || position >= getCount()) {
            return null;
        }

        return items.get(position);
    }

    public BaseWriteFragment getHolder(int position) {
        try {
            return this.holders.get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Example: position 3 pauses the holders at 2 and 4, then plays the one at 3 if autoPlay is
     * set; pages further away are not touched.
     */
    public void onPageChanged(int position) {
        int next = position + 1;
        SparseArray<BaseWriteFragment> holders = this.holders;
        StoryGifImageView.OnPlaybackListener holder = holders.get(position - 1);
        if (holder != null) {
            holder.onPause();
        }

        holder = holders.get(next);
        if (holder != null) {
            holder.onPause();
        }

        this.activateHolder(position);
    }

    public final void setItems(List<E> items) {
        this.items = items;
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // recreate its pages.
        this.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        BaseWriteFragment holder = this.createHolder(container, position);
        container.addView(holder.getView());
        this.holders.put(position, holder);
        // The returned object is the page view itself, which is why isViewFromObject compares by
        // identity.
        return holder.getView();
    }

    @Override
    public final boolean isViewFromObject(View view, Object any) {
        return view == any;
    }
}
