/*
 * Hosts a dialog where the user builds a link preview (a ScrapModel) from a URL and returns it to
 * the caller as the activity result. onCreate creates the dialog and passes the intent to
 * parseIntent, as does onNewIntent. parseIntent either switches the dialog to clipboard mode or
 * takes a ScrapModel from the extras, then shows the dialog, binds the current scrap and focuses
 * input half a second later. Entering a URL calls createScrapModel, which shows a loading state
 * and asks ScrapService for a preview. Success binds the returned model, and failure clears it and
 * shows the URL input again. onAccept returns the scrap with RESULT_OK; onCancel and cancelling
 * the dialog return RESULT_CANCELED.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.ui.binding.LayoutVariantHolder;
import app.ui.binding.ScrapDialogBinding;
import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import app.api3.ScrapService;
import app.feed.ui.ScrapDialog;
import kotlin.jvm.internal.Intrinsics;

@PageCodeTag(LogPageType.StoryFriendComplete)
public final class ScrapActivity extends ToolbarFragmentActivity implements ScrapDialog.ScrapDialogListener {
    /**
     * Groups the intent factories; the static methods at the end of the class forward to it.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /**
         * The action marks clipboard mode; parseIntent checks it before looking for a scrap extra.
         */
        public final Intent getIntentActionScrapFromClipboard(Context ctx) {
            Intent intent = getIntent(ctx).setAction("action.scrap_from_clipboard");
            Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
            return intent;
        }

        /**
         * The model goes under "extra.scrap_model", the key parseIntent reads with
         * getParcelableExtra.
         */
        public final Intent getIntent(Context ctx, ScrapModel scrap) {
            Intent intent = getIntent(ctx).putExtra("extra.scrap_model", scrap);
            Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
            return intent;
        }

        public final Intent getIntent(Context ctx) {
            Intent intent = new Intent(ctx, ScrapActivity.class);
            return intent;
        }
    }

    /**
     * The current preview; null after clearing, after a failed fetch or when none was given.
     * onAccept returns whatever it holds.
     */
    private ScrapModel scrap;
    /**
     * Created in onCreate before parseIntent runs; every other method reads it and throws
     * UninitializedPropertyAccessException if it is missing.
     */
    private ScrapDialog scrapDialog;

    /**
     * The action is tested first, so a clipboard intent never loads a scrap extra. A null intent
     * or one without the extra leaves scrap as it was, for example from an earlier intent
     * delivered through onNewIntent.
     */
    private final void parseIntent(Intent intent) {
        if (Intrinsics.areEqual("action.scrap_from_clipboard", intent == null ? null : intent.getAction())) {
            ScrapDialog scrapDialog = this.scrapDialog;
            if (scrapDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
                throw null;
            }

            scrapDialog.waitingForClipboard = true;

            ScrapDialogBinding scrapDialogBinding = scrapDialog.scrapDialogBinding;
            // When the dialog has no binding yet, the accept button keeps its label while the
            // clipboard flag is still set.
            if (scrapDialogBinding != null) {
                scrapDialogBinding.btnAccept.setText(R.string.text_next);
            }
        } else if (intent != null && intent.hasExtra("extra.scrap_model")) {
            scrap = (ScrapModel) intent.getParcelableExtra("extra.scrap_model");
        }

        Dialog scrapDialog = this.scrapDialog;
        if (scrapDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
        scrapDialog.show();

        ScrapDialog scrapDialog2 = this.scrapDialog;
        if (scrapDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
        // The scrap may be null here, for example in clipboard mode with no earlier scrap.
        scrapDialog2.bindScrap(scrap);

        // Focus moves 500 ms later on the main looper; each parseIntent call posts its own delayed
        // task.
        new Handler(Looper.getMainLooper()).postDelayed(() -> dismissScrapDialogDelayed(this), 500L);
    }

    /**
     * Moves focus into the dialog's input; it is reached through the delayed post in parseIntent.
     */
    private static final void dismissScrapDialogDelayed(ScrapActivity scrapActivity) {
        Intrinsics.checkNotNullParameter(scrapActivity, "this$0");
        ScrapDialog scrapDialog = scrapActivity.scrapDialog;
        if (scrapDialog != null) {
            scrapDialog.focusInput();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
    }

    // Nothing to do when the dialog is dismissed.
    static final void dismissScrapDialog(DialogInterface dialog) {
    }

    /**
     * Switches the dialog to its loading state, hiding the preview and disabling accept, then asks
     * ScrapService to build a preview for the URL.
     */
    private final void createScrapModel(String str) {
        ScrapDialog scrapDialog = this.scrapDialog;
        if (scrapDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
        ScrapDialogBinding scrapDialogBinding = scrapDialog.scrapDialogBinding;
        if (scrapDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialogBinding");
            throw null;
        }

        scrapDialogBinding.rlScrap.setVisibility(View.GONE);
        scrapDialogBinding.tvErrorMessage.setVisibility(View.INVISIBLE);
        scrapDialogBinding.llLoading.setVisibility(View.VISIBLE);
        scrapDialogBinding.btnAccept.setEnabled(false);
        // The waiting text is set while the message view is still invisible.
        scrapDialogBinding.tvErrorMessage.setText(R.string.text_for_waiting_scrap);

        Object create = StoryApi.apiRetrofit.create(ScrapService.class);
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        ScrapService.scrapUrl((ScrapService) create, str)
                .enqueue(new ApiCallback<ScrapModel>() {
                    @Override
                    public void onApiSuccess(ScrapModel scrapModel) {
                        // A successful result replaces the stored scrap and rebinds the dialog to
                        // it.
                        ScrapActivity.this.scrap = scrapModel;
                        ScrapDialog scrapDialog2 = ScrapActivity.this.scrapDialog;
                        if (scrapDialog2 != null) {
                            scrapDialog2.bindScrap(ScrapActivity.this.scrap);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
                            throw null;
                        }
                    }

                    @Override
                    public void onApiNotSuccess(int i2, Object obj) {
                        // On failure the previous scrap is dropped, so accepting now returns no
                        // scrap, and the URL input is shown again for the same URL.
                        ScrapActivity.this.scrap = null;
                        ScrapDialog scrapDialog2 = ScrapActivity.this.scrapDialog;
                        if (scrapDialog2 != null) {
                            scrapDialog2.showUrlInput(str);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
                            throw null;
                        }
                    }

                    @Override
                    public boolean onErrorModel(int i2, ErrorModel errorModel) {
                        Intrinsics.checkNotNullParameter(errorModel, "obj");
                        return false;
                    }
                });
    }

    /**
     * Shared by onCancel and the dialog's cancel listener; both end with RESULT_CANCELED and
     * finish.
     */
    private final void cancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    static final void cancelScrapDialog(ScrapActivity scrapActivity, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(scrapActivity, "this$0");
        scrapActivity.cancel();
    }

    @Override
    public void onClickScrapObjectOnScrapDialog(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        // Opens the preview's URL with ACTION_VIEW; startActivity throws ActivityNotFoundException
        // if no app handles it.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
    }

    @Override
    public void onClearScrap() {
        // Drops the scrap, then resets the preview, loading and image views and the host text,
        // disables accept and returns focus to the input.
        scrap = null;
        ScrapDialog scrapDialog = this.scrapDialog;
        if (scrapDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
        ScrapDialogBinding scrapDialogBinding = scrapDialog.scrapDialogBinding;
        if (scrapDialogBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialogBinding");
            throw null;
        }

        View view = scrapDialogBinding.rlScrap;
        view.setVisibility(View.GONE);
        scrapDialogBinding.tvErrorMessage.setVisibility(View.INVISIBLE);
        scrapDialogBinding.llLoading.setVisibility(View.GONE);
        scrapDialogBinding.ivScrapImage.setImageBitmap(null);
        scrapDialogBinding.btnAccept.setEnabled(false);
        view.setVisibility(View.GONE);
        app.ui.binding.ScrapTextObjectBinding scrapTextObjectBinding = scrapDialog.scrapTextObjectBinding;
        if (scrapTextObjectBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapTextObjectBinding");
            throw null;
        }
        scrapTextObjectBinding.tvScrapHost.setText((CharSequence) null);
        scrapDialog.focusInput();
    }

    @Override
    public void onInput(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        createScrapModel(str);
    }

    @Override
    public void onAccept() {
        // The result is the activity's current intent, which is the latest one set by onNewIntent,
        // with the scrap added; the scrap may be null.
        Intent putExtra = getIntent().putExtra("extra.scrap_model", scrap);
        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
        setResult(Activity.RESULT_OK, putExtra);
        finish();
    }

    @Override
    public void onCancel() {
        cancel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The activity is both the dialog's context and its listener; with touches outside
        // ignored, the dialog is cancelled only through its own cancel paths.
        ScrapDialog scrapDialog = new ScrapDialog(this, this);
        scrapDialog.setOwnerActivity(this);
        scrapDialog.setCanceledOnTouchOutside(false);
        scrapDialog.setOnCancelListener(dialogInterface -> cancelScrapDialog(this, dialogInterface));
        scrapDialog.setOnDismissListener(dialogInterface -> dismissScrapDialog(dialogInterface));
        this.scrapDialog = scrapDialog;

        // Called after the field is set, because parseIntent reads the dialog.
        parseIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog only if it is still showing when the activity is destroyed.
        Dialog scrapDialog = this.scrapDialog;
        if (scrapDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
            throw null;
        }
        if (scrapDialog.isShowing()) {
            Dialog scrapDialog2 = this.scrapDialog;
            if (scrapDialog2 != null) {
                scrapDialog2.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("scrapDialog");
                throw null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Replaces the stored intent so that onAccept later builds its result from this newest
        // intent.
        setIntent(intent);
        parseIntent(intent);
    }

    /**
     * Static forwarder so callers can build the intent without going through Companion.
     */
    public static final Intent getIntent(Context context, ScrapModel scrap) {
        return Companion.getIntent(context, scrap);
    }

    public static final Intent getIntentActionScrapFromClipboard(Context context) {
        return Companion.getIntentActionScrapFromClipboard(context);
    }
}
