/*
 * Download button view inflated from total_download_button that shows a count; click listeners go
 * to the inner download_button rather than to this frame.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kakao.story.R;

public class TotalDownloadButton extends FrameLayout {

    public TotalDownloadButton(final Context context, final AttributeSet set) {
        super(context, set);
        inflate(getContext(), R.layout.total_download_button, this);
    }

    public TotalDownloadButton(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        inflate(getContext(), R.layout.total_download_button, this);
    }

    public void setDownloadCount(int downloadCount) {
        TextView downloadCountText = (TextView) findViewById(R.id.download_count);
        // Zero or negative counts show empty text; e.g. 3 shows "3" and 0 shows nothing.
        downloadCountText.setText(downloadCount > 0 ? String.valueOf(downloadCount) : "");
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        findViewById(R.id.download_button).setOnClickListener(l);
    }
}
