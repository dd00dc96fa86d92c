/*
 * Activity without a layout of its own that drives a `MediaHandler` chosen by picker type.
 * `createIntent` stores the media target and picker type as enum names. `onCreate` turns them back
 * into enums, creates and initialises the handler, and finishes if the picker name is missing or
 * unknown. Results from other activities go to the handler first. Request codes 4 and 101 then
 * finish this screen with `RESULT_OK` on success, and crop requests from the handler open
 * `ProfileMediaCropActivity` under code 101.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.ui.activity.media.MediaHandler;
import com.kakao.story.ui.activity.media.MediaPickerType;
import com.kakao.story.ui.activity.media.MediaTarget;
import com.kakao.story.ui.activity.setting.ProfileMediaCropActivity;

public class CreateMediaActivity extends BaseActivity implements MediaHandler.MediaHandlerListener {
    private String message;
    private String mediaPickerName;
    private MediaHandler mediaPicker;
    private MediaTarget mediaTarget;

    public static Intent createIntent(final Context context, final MediaTarget mediaTarget, final MediaPickerType type) {
        final Intent intent = new Intent(context, CreateMediaActivity.class);
        intent.putExtra("KEY_MEDIA_TARGET", mediaTarget.toString());
        intent.putExtra("KEY_MEDIA_PICKER", type.toString());
        // `SINGLE_TOP` reuses this activity instead of stacking a new instance when it is already
        // on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = this.getIntent();
        this.mediaPickerName = intent.getStringExtra("KEY_MEDIA_PICKER");
        if (TextUtils.isEmpty(this.mediaPickerName)) {
            this.finish();
            return;
        }

        try {
            // `valueOf` throws `IllegalArgumentException` for a name outside the enum. The catch
            // also covers such an exception thrown by `createHandler` or `init`, and in either
            // case the screen closes.
            MediaPickerType pickerType = MediaPickerType.valueOf(this.mediaPickerName);
            this.mediaPicker = pickerType.createHandler();
            this.mediaPicker.setListener(this);
            this.mediaPicker.init(this, savedInstanceState);
        } catch (IllegalArgumentException e) {
            Logger.error(e);
            this.finish();
            return;
        }

        String mediaTarget = intent.getStringExtra("KEY_MEDIA_TARGET");
        if (TextUtils.isEmpty(mediaTarget)) {
            // A missing or empty target falls back to `ARTICLE`.
            this.mediaTarget = MediaTarget.ARTICLE;
        } else {
            this.mediaTarget = MediaTarget.valueOf(mediaTarget);
        }

        if (intent.hasExtra("EXTRA_KEY_MESSAGE")) {
            message = intent.getStringExtra("EXTRA_KEY_MESSAGE");
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // `mediaPicker` stays null when `onCreate` finished early, so it is checked before use
        // here and in `onActivityResult`.
        if (this.mediaPicker != null) {
            this.mediaPicker.saveState(outState);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mediaPicker != null) {
            this.mediaPicker.handleActivityResult(requestCode, resultCode, data);
        }

        // Both codes close this screen with `RESULT_OK` on success. Only code 101 reports a failed
        // or canceled result back to the handler, through `onCropCanceled`.
        switch (requestCode) {
            case 4:
                if (resultCode == RESULT_OK) {
                    this.setResult(RESULT_OK);
                    this.finish();
                }
                break;

            case 101:
                if (resultCode == RESULT_OK) {
                    this.setResult(RESULT_OK);
                    this.finish();
                } else if (this.mediaPicker != null) {
                    this.mediaPicker.onCropCanceled();
                }
                break;
        }
    }

    @Override
    public final void onCropRequested(String path) {
        Intent intent = ProfileMediaCropActivity.createIntent(this, path, this.mediaTarget);
        // Code 101 routes the crop screen's result to the matching case in `onActivityResult`.
        this.startActivityForResult(intent, 101);
    }
}
