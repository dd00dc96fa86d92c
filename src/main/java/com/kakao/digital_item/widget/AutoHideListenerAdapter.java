/*
 * Holds the ClickCallback given at construction as an OnAutoHidingListener; that interface
 * declares no methods, so nothing here is called back.
 */
package com.kakao.digital_item.widget;

public final class AutoHideListenerAdapter implements EmoticonPreviewLayout.OnAutoHidingListener {

    public final ItemDetailView.ClickCallback callback;

    public AutoHideListenerAdapter(final ItemDetailView.ClickCallback previewTarget) {
        this.callback = previewTarget;
    }

}
