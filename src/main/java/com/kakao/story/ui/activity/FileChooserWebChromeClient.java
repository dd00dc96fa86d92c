/*
 * Forwards WebView file-chooser requests to a listener that can be set from outside.
 */
package com.kakao.story.ui.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserWebChromeClient extends WebChromeClient {

    private OnFileChooserListener onFileChooserListener;

    /**
     * Always returns true, which tells WebView the chooser is handled here, so the listener owns
     * filePathCallback. With no listener set nothing is opened. Any Throwable from the listener is
     * swallowed, and true is still returned.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        try {
            if (onFileChooserListener != null) {
                onFileChooserListener.onOpen(filePathCallback, fileChooserParams);
            }
        } catch (Throwable e) {
        }

        return true;
    }

    public void setOnFileChooserListener(OnFileChooserListener onFileChooserListener) {
        this.onFileChooserListener = onFileChooserListener;
    }

    public interface OnFileChooserListener {
        void onOpen(ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams);
    }

}
