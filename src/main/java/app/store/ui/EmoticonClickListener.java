/*
 * Shows an enlarged preview of a tapped emoticon over the detail view. A click first needs a
 * registered callback, and taps within 150 ms of the last accepted one are dropped. The tapped
 * thumbnail is hidden and any thumbnail hidden earlier is shown again. The shared preview view is
 * then anchored at the tap position, limited by the content view's size, and animated in with a
 * sticker built from this listener's fields. The auto-hide listener is given the same callback.
 */
package app.store.ui;

import android.view.View;

import com.kakao.digital_item.widget.AutoHideListenerAdapter;
import com.kakao.digital_item.widget.ItemDetailView;
import com.kakao.digital_item.widget.RelativeEmoticonView;

import item.StickerInfo;

/**
 * Emoticon View에 대한 클릭 콜백
 */
public final class EmoticonClickListener implements android.view.View.OnClickListener {

    public final StickerInfo.StickerType emoticon;
    public final int position;
    public final String imagePath;
    public final String description;
    public final DetailEmoticonPagerAdapter pager;

    public EmoticonClickListener(DetailEmoticonPagerAdapter pager, StickerInfo.StickerType emoticon, int position, String imagePath, String description) {
        this.pager = pager;
        this.emoticon = emoticon;
        this.position = position;
        this.imagePath = imagePath;
        this.description = description;
    }

    @Override
    public final void onClick(View view) {
        // When no callback is set on the pager, taps do nothing.
        DetailEmoticonPagerAdapter.EmoticonClickCallback listener = this.pager.listener;
        if (listener == null) {
            return;
        }

        // 클릭한 emoticonView 의 좌표 획득
        int x = view.getLeft() + ((View) view.getParent()).getLeft();
        // Adding the parent's offset gives the thumbnail's position in the coordinates of its
        // parent's parent.
        int y = view.getTop() + ((View) view.getParent()).getTop();

        // The callback must be an ItemDetailView.ClickCallback; any other implementation makes
        // this cast throw.
        ItemDetailView.ClickCallback clickCallback = (ItemDetailView.ClickCallback) listener;
        // A tap counts only if more than 150 ms have passed since the timestamp stored on the
        // detail view. The timestamp is then updated, so a burst of taps opens the preview once.
        if (!(System.currentTimeMillis() - clickCallback.outer.timestamp > 150)) {
            return;
        }
        ItemDetailView outer = clickCallback.outer;
        outer.timestamp = System.currentTimeMillis();
        // The image path is passed in two separate argument positions of StickerInfo.
        StickerInfo sticker = new StickerInfo(this.emoticon, outer.itemId, this.position, null, this.imagePath, this.description, this.imagePath);

        // Only one thumbnail is hidden at a time: the previously hidden one is shown again unless
        // it is the view just tapped.
        View previousView = outer.placeholderView;
        if (previousView != null && previousView != view) {
            previousView.setVisibility(View.VISIBLE);
        }
        outer.placeholderView = view;
        outer.emoticonOverlay.setVisibility(View.VISIBLE);
        outer.placeholderView.setVisibility(View.INVISIBLE);

        // 클릭한 위치와 미리보기 크기에 맞춰 미리보기 배치
        RelativeEmoticonView preview = outer.relativeEmoticonView;
        // The content view's origin is added to the tapped position to get the anchor. The content
        // view's width and height become the preview's right and bottom limits.
        int previewX = outer.contentView.getLeft() + x;
        int previewY = outer.contentView.getTop() + y;
        int width = outer.contentView.getWidth();
        int height = outer.contentView.getHeight();
        preview.anchorView = view;
        preview.anchorX = previewX;
        preview.anchorY = previewY;
        preview.maxRight = width;
        preview.maxBottom = height;
        preview.requestLayout();

        // The preview is made visible before the animation starts and the sticker is set.
        outer.relativeEmoticonView.setVisibility(View.VISIBLE);
        outer.relativeEmoticonView.startAnimation(outer.animation);
        outer.relativeEmoticonView.setEmoticonResource(sticker);
        outer.relativeEmoticonView.setOnAutoHidingListener(new AutoHideListenerAdapter(clickCallback));
    }

}
