/*
 * Cancel listener that reads the ItemDetailView's downloadCancelListener at each cancel and
 * forwards the call only when one is set.
 */
package com.kakao.digital_item.widget;

public final class ProgressCancelForwarder implements DetailDownloadProgressBar.OnCancelClickListener {

    public final ItemDetailView listener;

    public ProgressCancelForwarder(final ItemDetailView listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel() {
        DetailDownloadProgressBar.OnCancelClickListener cancelListener = this.listener.downloadCancelListener;
        if (null != cancelListener) {
            cancelListener.onCancel();
        }
    }
}
