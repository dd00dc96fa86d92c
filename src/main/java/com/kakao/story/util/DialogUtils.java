package com.kakao.story.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.kakao.story.R;

public final class DialogUtils {
    /**
     * The builder is returned unshown so callers can add buttons before calling show.
     */
    @NonNull
    public static final AlertDialog.Builder createAdapterDialog(@NonNull final Context context,
            int titleResId,
            BaseAdapter adapter,
            DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.StoryAlertDialog);
        // -1 means no title.
        if (titleResId != -1) {
            builder.setTitle(titleResId);
        }
        builder.setAdapter(adapter, listener);
        return builder;
    }
}
