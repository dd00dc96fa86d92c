package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.feed.ui.GlobalLayoutImageLoader;
import app.feed.ui.ImageEditorPageLayout;
import bitmap.ImageEditState;

import java.util.ArrayList;

/**
 * Pager over the images being edited: one ImageEditorPageLayout per ImageEditState. A page loads
 * its image on its first layout pass and tells the listener once it is ready.
 */
public final class ImageEditorPagerAdapter extends PagerAdapter {

    /**
     * onPageSelected gets the position of a page whose image has loaded; onPhotoClicked a touch on
     * a page's image.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);

        void onPhotoClicked();
    }

    public final Context context;
    public final PageSelectedListener listener;
    public final ArrayList<ImageEditState> items = new ArrayList<>();
    /** The pages now instantiated, by position. */
    public final SparseArray<ImageEditorPageLayout> pages = new SparseArray<>();

    public ImageEditorPagerAdapter(Context context, PageSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The list is copied, so later edits to the caller's list do not show through. */
    public final void setItems(ArrayList<ImageEditState> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The page at the position, or null when it is not instantiated. */
    public final ImageEditorPageLayout getPageLayout(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof ImageEditorPageLayout && ((ImageEditorPageLayout) object).getView() == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageEditorPageLayout page = new ImageEditorPageLayout(context, container);
        page.viewportState = items.get(position);
        page.listener = listener;
        page.updateStickers();
        // The image is requested once the page has been laid out and knows its size.
        page.getImageView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutImageLoader(page, position));
        container.addView(page.getView());
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageEditorPageLayout page = (ImageEditorPageLayout) object;
        container.removeView(page.getView());
        if (pages.get(position) == page) {
            pages.remove(position);
        }
        page.onActivityDestroy();
    }
}
