/*
 * Download progress view that inflates download_progress into itself. It sends background colour
 * to that inflated root and routes its cancel button to a single replaceable listener.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.story.R;

public class DetailDownloadProgressBar extends FrameLayout {

    public TextView infoText;
    public TextView percentText;
    public ProgressBar progressView;

    public long downloadedBytes;
    public long totalBytes;

    public float totalMegabytes;

    public OnCancelClickListener cancelListener;

    public interface OnCancelClickListener
    {
        /**
         * Called when the cancel button is clicked.
         *
         */
        public void onCancel();
    }

    public DetailDownloadProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.download_progress, this);
    }

    /**
     * The colour goes to the first child, the inflated layout, rather than to this frame; with no
     * child the call does nothing.
     */
    @Override
    public void setBackgroundColor(final int color) {
        View root = getChildAt(0);
        if (null != root) {
            root.setBackgroundColor(color);
        }
    }

    public void setOnCancelClickListener(final OnCancelClickListener listener) {
        cancelListener = listener;

        // The click reads the field at click time, so a later call with another listener or null
        // takes effect; each call also re-binds the button's handler.
        findViewById(R.id.download_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                OnCancelClickListener current = cancelListener;
                if (null != current) {
                    current.onCancel();
                }
            }
        });
    }
}
