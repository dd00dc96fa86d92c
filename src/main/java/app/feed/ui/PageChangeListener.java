/*
 * On each page selection, refreshes the host's toolbar selections and filter UI, then looks up
 * that page's layout. If the layout exists, its viewport is invalidated when it has no edit state
 * or no crop rectangle yet. Its sticker view is then made visible.
 */
package app.feed.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bitmap.ImageEditState;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final ImageEditorPageView host;

    public PageChangeListener(ImageEditorPageView controller) {
        super();
        this.host = controller;
    }

    @Override
    public void onPageSelected(int position) {
        this.host.updateToolbarSelections();
        this.host.updateFilterUi();
        ImageEditorPageLayout page = this.host.pagerAdapter.getPageLayout(position);
        if (page != null) {
            ImageEditState state = page.viewportState;
            if ((state != null ? state.cropRect : null) == null) {
                page.invalidateViewport();
            }

            page.getStickerView().setVisibility(View.VISIBLE);
        }
    }
}
