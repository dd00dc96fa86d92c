/*
 * Shows a progress dialog that, in horizontal mode, renders a bar with a count label and a percent
 * label. Values set before the dialog is created are kept in fields and pushed onto the bar in
 * onCreate, once the layout exists. Each change asks postProgressUpdate for a redraw. The handler
 * merges these requests into one pending message and, when it runs, reads progress and max back
 * from the bar to fill both labels.
 */
package com.kakao.story.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kakao.story.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

public final class VideoProgressDialog extends AlertDialog {
    /**
     * Only this mode builds the bar layout and the handler; the default mode 0 builds neither.
     */
    public static final int STYLE_HORIZONTAL = 1;
    public boolean indeterminate;
    public ProgressBar progressBar;
    public boolean started;
    public int mode = 0;
    public CharSequence message;
    public Drawable progressDrawable;
    public Drawable indeterminateDrawable;
    /**
     * Count label pattern with minimum field widths, so progress 3 of max 7 becomes "3/ 7" and 42
     * of 100 becomes "42/100".
     */
    public String format = "%1d/%2d";
    public TextView progressNumber;
    public TextView progressPercent;
    /**
     * Shows whole percentages only, because the constructor caps fraction digits at zero.
     */
    public final NumberFormat percentFormat = NumberFormat.getPercentInstance();
    public int progress;
    public int secondaryProgress;
    public int max;
    public int pendingIncrement;
    public int pendingSecondaryIncrement;
    public ProgressUpdateHandler handler;

    public VideoProgressDialog(Context context) {
        super(context, R.style.StoryAlertDialog);
        percentFormat.setMaximumFractionDigits(0);
    }

    /**
     * Does nothing until onCreate has built the handler in horizontal mode. Skipping when message
     * 0 is already queued means several changes in a row produce a single label refresh.
     */
    public final void postProgressUpdate() {
        if (mode == STYLE_HORIZONTAL) {
            if (handler != null && !handler.hasMessages(0)) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The handler and views exist only in horizontal mode. In any other mode progressBar stays
        // null and the stored values below remain in their fields.
        if (mode == STYLE_HORIZONTAL) {
            handler = new ProgressUpdateHandler(this);
            View view = inflater.inflate(R.layout.progress_dialog_video_progress, null);
            progressBar = (ProgressBar)view.findViewById(R.id.progress);
            progressNumber = (TextView)view.findViewById(R.id.progress_number);
            progressPercent = (TextView)view.findViewById(R.id.progress_percent);
            // The view is set before super.onCreate, which is where AlertDialog builds its
            // content.
            setView(view);
        }
        // Each stored value is applied only if it is positive or non-null, so zero and null values
        // leave the bar's layout defaults.
        if (max > 0) {
            if (progressBar != null) {
                progressBar.setMax(max);
                postProgressUpdate();
            } else {
                max = max;
            }
        }
        if (progress > 0) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                postProgressUpdate();
            } else {
                progress = progress;
            }
        }
        if (secondaryProgress > 0) {
            if (progressBar != null) {
                progressBar.setSecondaryProgress(secondaryProgress);
                postProgressUpdate();
            } else {
                secondaryProgress = secondaryProgress;
            }
        }
        if (pendingIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementProgressBy(pendingIncrement);
                postProgressUpdate();
            } else {
                pendingIncrement += pendingIncrement;
            }
        }
        if (pendingSecondaryIncrement > 0) {
            if (progressBar != null) {
                progressBar.incrementSecondaryProgressBy(pendingSecondaryIncrement);
                postProgressUpdate();
            } else {
                pendingSecondaryIncrement += pendingSecondaryIncrement;
            }
        }
        if (progressDrawable != null) {
            if (progressBar != null) {
                progressBar.setProgressDrawable(progressDrawable);
            } else {
                progressDrawable = progressDrawable;
            }
        }
        if (indeterminateDrawable != null) {
            if (progressBar != null) {
                progressBar.setIndeterminateDrawable(indeterminateDrawable);
            } else {
                indeterminateDrawable = indeterminateDrawable;
            }
        }
        // Goes through the overridden setMessage, which now sees the bar and forwards to
        // AlertDialog in horizontal mode.
        if (message != null) {
            setMessage(message);
        }
        boolean value = indeterminate;
        if (progressBar != null) {
            progressBar.setIndeterminate(value);
        } else {
            indeterminate = value;
        }
        // One final request so the labels match the bar even when no stored value was positive.
        postProgressUpdate();
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // started is true from onStart until onStop.
        started = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Before onCreate the bar is null, so the text is only stored and applied later. Once a bar
     * exists, the text reaches AlertDialog only in horizontal mode.
     */
    @Override
    public final void setMessage(CharSequence message) {
        if (progressBar != null) {
            if (mode == STYLE_HORIZONTAL) {
                super.setMessage(message);
            }
        } else {
            this.message = message;
        }
    }

    /**
     * Refreshes the two labels on the thread whose looper created it, which is the thread running
     * onCreate. The weak reference lets the dialog be collected while a message is still queued;
     * in that case the message is ignored.
     */
    public static final class ProgressUpdateHandler
            extends Handler {
        public final WeakReference<VideoProgressDialog> dialogRef;

        public ProgressUpdateHandler(VideoProgressDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public final void handleMessage(Message msg) {
            VideoProgressDialog dialog = dialogRef.get();
            if (dialog != null) {
                int progress = dialog.progressBar.getProgress();
                int max = dialog.progressBar.getMax();
                if (dialog.format != null) {
                    String format = dialog.format;
                    Object array[] = new Object[2];
                    array[0] = Integer.valueOf(progress);
                    array[1] = Integer.valueOf(max);
                    String text = String.format(format, array);
                    dialog.progressNumber.setText(text);
                } else {
                    dialog.progressNumber.setText("");
                }
                if (dialog.percentFormat != null) {
                    // Fraction of max: progress 50 and max 200 give 0.25, which formats as 25% in
                    // an English locale.
                    double percent = (double) progress / (double) max;
                    SpannableString tmp = new SpannableString(dialog.percentFormat.format(percent));
                    // The whole percent text is set in bold.
                    tmp.setSpan(
                            new StyleSpan(Typeface.BOLD), 0, tmp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog.progressPercent.setText(tmp);
                } else {
                    dialog.progressPercent.setText("");
                }
            }
        }
    }
}
