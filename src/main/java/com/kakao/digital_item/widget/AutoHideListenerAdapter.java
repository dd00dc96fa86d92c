package com.kakao.digital_item.widget;

/**
 * Only holds a PreviewTarget, because the listener interface has no methods.
 */
public final class AutoHideListenerAdapter implements EmoticonPreviewLayout.OnAutoHidingListener {

    public final ItemDetailView.PreviewTarget target;

    public AutoHideListenerAdapter(final ItemDetailView.PreviewTarget previewTarget) {
        this.target = previewTarget;
    }

}
