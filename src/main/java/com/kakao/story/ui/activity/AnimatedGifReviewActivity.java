/*
 * Plays back recorded JPEG frames from the app's temporary directory, lets the user toggle looping
 * and change playback speed, and builds an animated file from the frames on confirmation. Frames
 * are decoded in onCreate into GifReviewData, which the layout reads for playback, and the toggle
 * and speed handlers change that same object and restart playback. The complete button stops the
 * animation and starts generateGifTask. That task shows a non-cancelable progress dialog, writes
 * the output beside the frames, and returns its path to the caller as an OK result, or reports the
 * error.
 */
package com.kakao.story.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import shared.common.app.ui.tracking.ScreenCode;
import shared.common.app.ui.tracking.TrackScreen;
import shared.common.app.ui.gif.GifReviewData;
import shared.common.base.storage.ActivityStack;

import com.kakao.story.R;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.layout.AnimatedGifReviewLayout;
import com.kakao.story.ui.layout.AnimatedGifReviewLayout.ReviewCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import t.c.m.b_2;

@TrackScreen(ScreenCode._3)
public class AnimatedGifReviewActivity extends ToolbarFragmentActivity implements ReviewCallback {
    public ProgressDialog dialog;
    public GifReviewData animatedGifMaker;
    public AnimatedGifReviewLayout layout;
    public b_2 disposable;
    public File output;
    public MediaTargetType targetType;

    public static Intent getIntent(Context context, MediaTargetType targetType) {
        Intent intent = new Intent(context, AnimatedGifReviewActivity.class);
        intent.putExtra("EXTRA_IMAGE_TARGET", targetType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        targetType = (MediaTargetType) getIntent().getSerializableExtra("EXTRA_IMAGE_TARGET");

        animatedGifMaker = new GifReviewData(ActivityStack.getInstance().getTempDirectory().getAbsolutePath());
        // Load the ten recorded frames once
        if (animatedGifMaker.frames == null) {
            animatedGifMaker.frames = new ArrayList<>(10);
            // The loop runs from 1 to 10, so the files read are frame_001.jpg through
            // frame_010.jpg; %03d pads to three digits and Locale.US keeps the digits ASCII.
            for (int i = 1; i <= 10; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(new File(animatedGifMaker.directory,
                        String.format(Locale.US, "frame_%03d.jpg", i)).getAbsolutePath());
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // that null is still added, so the list gets ten entries either way.
                animatedGifMaker.frames.add(bitmap);
            }
        }
        layout = new AnimatedGifReviewLayout(this, targetType);
        layout.callback = this;
        layout.animatedGifMaker = animatedGifMaker;
        layout.playFrames();
        setContentView(layout.getView());
    }

    @Override
    public void onDestroy() {
        // The progress dialog is dismissed so it does not outlive the activity window.
        closeDialog();
        super.onDestroy();
        if (disposable != null) {
            disposable.c();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the close uses the stand_still and pop_down animations.
        overridePendingTransition(R.anim.stand_still, R.anim.pop_down);
    }

    @Override
    public void onToggleRepeat() {
        // XOR with true flips repeat, and playback restarts so the change shows at once.
        animatedGifMaker.repeat ^= true;
        layout.playFrames();
    }

    @Override
    public void onChangeSpeed(int value) {
        // The value is stored as given, with no range check, before playback restarts.
        animatedGifMaker.duration = value;
        layout.playFrames();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1000, an OK result is forwarded to this activity's caller; any other result
        // deletes the generated file, if there is one, and resumes the preview animation that the
        // complete button stopped.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                // delete gif
                if (output != null) {
                    output.delete();
                }
                // The cast assumes the review image holds an AnimationDrawable, and a null
                // drawable is skipped.
                AnimationDrawable frameAnimation = (AnimationDrawable) layout.reviewImage.getDrawable();
                if (frameAnimation != null) {
                    frameAnimation.start();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_text_with_divider_for_black_bg, menu);
        MenuItem item = menu.findItem(R.id.action_post);
        View postView = item.getActionView();
        // The menu item uses its own action view, so the click listener goes on its text button
        // directly rather than through onOptionsItemSelected.
        TextView postBtn = (TextView) postView.findViewById(R.id.tv_post);
        postBtn.setText(getString(R.string.text_complete));
        postBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationDrawable frameAnimation = (AnimationDrawable) layout.reviewImage.getDrawable();
                if (frameAnimation != null) {
                    frameAnimation.stop();
                }
                generateGifTask();
            }
        });

        return true;
    }

    public final void generateGifTask() {
        dialog = new ProgressDialog(self);
        dialog.show();
        // Canceling is turned off for both the back key and outside touches, so the dialog stays
        // until the task ends.
        dialog.setCancelable(false);
        // setContentView comes after show because ProgressDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        dialog.setContentView(R.layout.animated_gif_progress_dialog);
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        disposable =
                new t.c.o.e.c.b_2<>("gif")
                        .h(t.c.q.a.c)
                        .d(type -> {
                            // The file is kept in the output field, which onActivityResult deletes
                            // when request 1000 comes back without OK.
                            output = new File(animatedGifMaker.directory, "animated." + type);
                            animatedGifMaker.MakeGifFromImages(output, 0.7f);
                            return output;
                        })
                        .e(t.c.l.b.a.a())
                        .f(file -> {
                            closeDialog();
                            // The caller receives the output path wrapped by
                            // MediaPickerActivity.getRecorderResultIntent.
                            setResult(RESULT_OK, MediaPickerActivity.getRecorderResultIntent(file.getAbsolutePath()));
                            finish();
                        }, throwable -> {
                            // On error the dialog closes and the activity stays open, since finish
                            // is not called.
                            closeDialog();
                            MediaPickerActivity.printUnexpectedResult(AnimatedGifReviewActivity.this, throwable);
                        });
    }
}
