/*
 * Full-screen crop screen. It receives a key, looks up the image to edit through
 * `SerializationUtil`, and hands it to a `MediaCropLayout`. If nothing is found for the key, it
 * finishes at once. Cancel or confirm from the layout sets the matching result and finishes
 * without an exit animation, and `onDestroy` releases the layout.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.kakao.story.ui.layout.MediaCropLayout;
import com.kakao.story.util.SerializationUtil;

public class MediaCropActivity extends BaseActivity implements MediaCropLayout.MediaCropLayoutListener {
    private MediaCropLayout layout;

    public static Intent createIntent(final Context context, final String transporterKey) {
        return new Intent(context, MediaCropActivity.class).putExtra("transporter_key", transporterKey);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.layout = new MediaCropLayout(this);
        this.layout.setListener(this);
        this.setContentView(this.layout.getView());

        // The key comes from `createIntent`. A null lookup result closes the screen at once, and
        // the cast assumes the stored object is an `EditImage`.
        final MediaEditorActivity.EditImage acrs = (MediaEditorActivity.EditImage) SerializationUtil.get(this.getIntent().getStringExtra("transporter_key"));
        if (acrs == null) {
            this.finish();
        } else {
            this.layout.setImage(acrs);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout is created before the lookup, so it is released here even after an early
        // finish.
        this.layout.release();
    }

    @Override
    public void finish() {
        super.finish();
        // Calling `overridePendingTransition(0, 0)` right after `super.finish` removes the exit
        // animation on every path that finishes, including cancel and confirm.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public final void onCancel() {
        this.setResult(RESULT_CANCELED);
        this.finish();
    }

    @Override
    public final void onConfirm() {
        this.setResult(RESULT_OK);
        this.finish();
    }
}
