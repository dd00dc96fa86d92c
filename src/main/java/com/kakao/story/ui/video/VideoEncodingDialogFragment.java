/*
 * Full-screen waiting dialog for video encoding that carries its VideoEditInfo and optional outro
 * bitmap in the fragment arguments. newInstance stores both values, onCreateDialog binds the
 * layout and reads them back, and onActivityCreated sizes the window and schedules the work. The
 * static checks decide whether the target size must be reduced to what the device codec accepts.
 * Teardown cancels any running VideoEncoder, recycles the outro bitmap and stops view animations.
 */
package com.kakao.story.ui.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.util.IntPair;
import com.kakao.story.util.MainThreadDispatcher;

import androidx.activity.ComponentDialog;
import app.ui.binding.ProgressRowBinding;
import bitmap.VideoCropper;
import app.evrivex.callback.DelayedActionRunnable;
import app.util2.DiagnosticsReporter;
import app.feed.ui.OnShowAnimator;
import app.ui.handlers.MultiActionClickListener;
import app.profile.setting.RunnableTask;
import uri.UriAccess;
import app.video.MediaUtils;
import app.video.VideoEncoder;

public class VideoEncodingDialogFragment extends DialogFragment {
    public static final int DEFAULT_INT = 0;

    // Shrinks the target size when the device codec cannot encode the requested one.
    public static void ensureValidVideoSize(VideoEncodingDialogFragment fragment) {
        // && binds tighter than ||, so the check runs in profile mode, or in trim mode when
        // encoding can't be skipped, or when the uri is unreadable and the trim isn't full length.
        // Example: trim mode, no filter or timelapse, original audio, readable uri gives no check.
        VideoEditInfo info = fragment.editInfo;
        if (info.getMode().isTrimMode() && (!canSkipEncoding(info) || !UriAccess.canAccessUri(fragment.getContext(), info.getVideoUri()) && !isFullLengthTrim(info))
                || info.getMode().isProfileMode()) {
            Uri videoUri = info.getVideoUri();
            // Nothing is logged or changed unless canTranscode rejects the requested size. The
            // source size is read only for the report.
            if (!MediaUtils.canTranscode(info.getVideoWidth(), info.getVideoHeight(), videoUri)) {
                IntPair sourceSize = com.kakao.story.util.MediaUtils.getVideoSize(fragment.getContext(), info.getVideoUri());
                Object[] formatArgs = new Object[4];
                int sourceWidth = sourceSize.first;
                int sourceHeight = sourceSize.second;
                int targetWidth = info.getVideoWidth();
                int targetHeight = info.getVideoHeight();
                formatArgs[0] = sourceWidth;
                formatArgs[1] = sourceHeight;
                formatArgs[2] = targetWidth;
                formatArgs[3] = targetHeight;
                // Produces a message such as From 1920x1080 to 1280x720, source size first,
                // requested size second.
                String message = String.format("From %dx%d to %dx%d", formatArgs);
                DiagnosticsReporter.logException(new VideoEncodingDialogFragment.CodecCapabilityException(message));
                // The requested size is replaced in place by the pair calculateThumbnailSize
                // returns, so later readers of editInfo see the reduced size.
                IntPair adjustedSize = com.kakao.story.util.MediaUtils.calculateThumbnailSize(info.getVideoWidth(), info.getVideoHeight(), true);
                info.setVideoSize(adjustedSize.first, adjustedSize.second);
            }
        }
    }

    // True when the clip is kept with no timelapse, filter or replaced audio, whatever its trim.
    public static boolean canSkipEncoding(VideoEditInfo info) {
        boolean result = true;
        // A timelapse other than 1, any non-zero filter id, or any audio name but origin forces
        // encoding. getAudioName() must not be null here.
        if (info.getTimelapse() == 1 && info.getFilterId() == 0 && info.getAudioName().equals("origin")) {
            return result;
        }
        return false;
    }

    // Both trim edges lie within 100 ms of the clip bounds.
    public static boolean isFullLengthTrim(VideoEditInfo info) {
        // The trim values and the duration are each divided by 1000 and compared against 100.
        // Example: start 40000 gives 40. Duration 9000000 and end 8950000 give 9000 and 8950, a
        // gap of 50, so the result is true. A start of 150000 gives 150 and returns false at once.
        long value = info.getStartTrimSection();
        Long divisor = 1000L;
        value /= divisor;
        Long threshold = 100L;
        boolean startsAtBeginning = value < threshold;
        if (startsAtBeginning) {
            value = info.getDurationUS();
            value /= divisor;
            long endMs = info.getEndTrimSection();
            endMs /= divisor;
            // The absolute difference means an end slightly past the duration also counts as full
            // length.
            if (Math.abs(value - endMs) < threshold) {
                return true;
            }
        }
        return false;
    }
    /**
     * outroImage goes into the field and, when non-null, into the arguments so onCreateDialog can
     * restore it after recreation. dismissAfterEncode lives only in the field, so a recreated
     * fragment has false.
     */
    public static VideoEncodingDialogFragment newInstance(VideoEditInfo info, Bitmap outroImage, boolean dismissAfterEncode) {
        VideoEncodingDialogFragment fragment = new VideoEncodingDialogFragment();
        fragment.outroImage = outroImage;
        fragment.dismissAfterEncode = dismissAfterEncode;
        Bundle bundle = new Bundle();
        bundle.putParcelable("edit_info", info);
        if (outroImage != null) {
            bundle.putParcelable("outro_image", outroImage);
        }

        fragment.setArguments(bundle);
        return fragment;
    }
   /**
    * When false, dismissSafely returns without dismissing.
    */
   public boolean dismissAfterEncode;
   /**
    * Set in onCreateDialog. It is still null if that method never completed, which onDestroyView
    * checks.
    */
   public ProgressRowBinding binding;
   public EncodingListener listener;
   /**
    * Read from the edit_info argument in onCreateDialog, and can be resized in place by
    * ensureValidVideoSize.
    */
   public VideoEditInfo editInfo;
   public Bitmap outroImage;
   /**
    * Cancelled in onDestroy when non-null.
    */
   public VideoEncoder encodingTask;
   public VideoCropper mediaCallback;
   
   /**
    * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
    * created the fragment.
    */
   public final Handler mainHandler;
{
    this.mainHandler = new Handler(Looper.getMainLooper());
}

    /**
     * dismissAllowingStateLoss lets dismissal happen after state is saved. Any exception is
     * printed and reported instead of propagating.
     */
    public final void dismissSafely() {
        if (!this.dismissAfterEncode) {
            return;
        }

        try {
            this.dismissAllowingStateLoss();
        } catch (Exception exception) {
            exception.printStackTrace();
            DiagnosticsReporter.logException(exception);
        }

    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is not null-checked, so this relies on onCreateDialog having built the
        // dialog. The window is pinned to the top-left at full width and height.
        android.view.Window window = this.getDialog().getWindow();
        android.view.WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.gravity = Gravity.TOP;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.y = 0;
        window.setAttributes(attributes);
        ((ProgressBar) this.binding.third).setVisibility(View.INVISIBLE);
        ((TextView) this.binding.first).setVisibility(View.INVISIBLE);
        // The two views above are hidden before both runnables, each given this fragment, are
        // handed to postBackgroundWithCancel.
        MainThreadDispatcher.postBackgroundWithCancel(new DelayedActionRunnable(3, this), new RunnableTask(9, this));
    }
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = this.getLayoutInflater().inflate(R.layout.update_article_waiting_dialog, null, false);
        // missingId always holds the id being looked up. Each lookup runs only after the previous
        // one succeeds, so if upload_progress is absent, the exception names upload_progress.
        int missingId = R.id.upload_cancel;
        TextView cancelView = ViewBindings.findChildViewById(view, R.id.upload_cancel);
        if (cancelView != null) {
            missingId = R.id.upload_image;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.upload_image);
            if (imageView != null) {
                missingId = R.id.upload_progress;
                ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.upload_progress);
                if (progressBar != null) {
                    missingId = R.id.upload_text;
                    TextView textView = ViewBindings.findChildViewById(view, R.id.upload_text);
                    if (textView != null) {
                        this.binding = new ProgressRowBinding(((RelativeLayout) view), cancelView, imageView, progressBar, textView);
                        cancelView.setOnClickListener(new MultiActionClickListener(6, this));
                        Bundle arguments = this.getArguments();
                        // Arguments are read here, so editInfo is set before onActivityCreated
                        // runs and the title below can use its mode.
                        this.editInfo = arguments.getParcelable("edit_info");
                        this.outroImage = arguments.getParcelable("outro_image");
                        if (this.editInfo.getMode().isProfileMode()) {
                            ((TextView) this.binding.fourth).setText(R.string.title_for_making_profile_video);
                        } else {
                            ((TextView) this.binding.fourth).setText(R.string.video_editor_encoding_desc);
                        }

                        // A ComponentDialog supplies the OnBackPressedDispatcher that the cast
                        // below relies on.
                        android.app.Dialog dialog = new ComponentDialog(requireContext(), getTheme());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setContentView((RelativeLayout) this.binding.container);
                        dialog.setOnShowListener(new OnShowAnimator(1, this));
                        // The callback does nothing, so back presses are swallowed while encoding.
                        ComponentDialog componentDialog = (ComponentDialog) dialog;
                        BackPressCallback backPressCallback = new BackPressCallback(true);
                        // Registered with this fragment as lifecycle owner, so the callback is
                        // active only while the fragment is started and is removed when it is
                        // destroyed.
                        componentDialog.getOnBackPressedDispatcher().addCallback(this, backPressCallback);
                        android.view.Window window = dialog.getWindow();
                        if (window != null) {
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            window.getAttributes().windowAnimations = 0;
                        }

                        return dialog;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns missingId into its full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
    @Override
    public final void onDestroy() {
        // Stops a running encode whenever the fragment is destroyed, whether or not encoding
        // finished.
        VideoEncoder task = this.encodingTask;
        if (task != null) {
            task.cancel();
        }
        Bitmap image = this.outroImage;
        // The field is cleared after recycling, so later code sees null rather than a recycled
        // bitmap.
        if (image != null && !image.isRecycled()) {
            this.outroImage.recycle();
            this.outroImage = null;
        }

        super.onDestroy();
    }
    @Override
    public final void onDestroyView() {
        // Cancels animations on binding.second and binding.third before the view is torn down.
        if (this.binding != null) {
            if (this.binding.second.getAnimation() != null) {
                this.binding.second.getAnimation().cancel();
            }

            if (this.binding.third.getAnimation() != null) {
                this.binding.third.getAnimation().cancel();
            }
        }

        super.onDestroyView();
    }
    /**
     * onEncodingFinished reports the output size, uri, path and duration together with the
     * VideoEditInfo used.
     */
    public interface EncodingListener {
        void onEncodingFinished(int width, int height, Uri videoUri, String path, long duration, VideoEditInfo info);
        void onEncodingFailed();
        void onCancel();

    }

    /**
     * ensureValidVideoSize creates one to report a size mismatch through DiagnosticsReporter
     * without throwing it.
     */
    public static class CodecCapabilityException extends RuntimeException {
        public CodecCapabilityException(String message) {
            super(message);
        }
    }
}
