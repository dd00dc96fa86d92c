package com.kakao.emoticon.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.kakao.emoticon.model.EmoticonViewParam;

/**
 * Shows the emoticon a user tapped in a text, played in a dialog. The emoticon comes as the
 * "emoticon_item" argument; without one the dialog closes at once.
 */
public final class EmoticonInfoDialogFragment extends DialogFragment {
    /** The dialog's style: no title bar. */
    public static final int defaultStyle = DialogFragment.STYLE_NO_TITLE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(defaultStyle, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EmoticonViewParam param = getArguments() != null ? (EmoticonViewParam) getArguments().getParcelable("emoticon_item") : null;
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (param == null) {
            dismissAllowingStateLoss();
            return root;
        }
        EmoticonView emoticonView = new EmoticonView(inflater.getContext());
        int size = (int) (inflater.getContext().getResources().getDisplayMetrics().density * 160);
        root.addView(emoticonView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        emoticonView.loadEmoticon(param, null);
        // A tap on the emoticon closes the dialog.
        emoticonView.setOnClickListener(v -> dismiss());
        return root;
    }
}
