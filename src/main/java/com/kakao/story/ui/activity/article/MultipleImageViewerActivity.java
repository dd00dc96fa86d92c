/*
 * Shows a list of image URIs full screen in a swipeable pager, with an optional save button.
 * onCreate configures the window's shared-element transitions before super.onCreate, inflates the
 * overlay, wires its buttons and then calls setData to fill the pager from the Intent extras. The
 * overlay reports back through OverlayListener: onClose finishes with the exit transition, and
 * onSaveImage downloads the image and hands the file to MediaUtils, with failures shown in dialogs
 * and logged to DiagnosticsReporter. The allowSave flag is written to and read from the saved
 * instance state so that it survives recreation.
 */
package com.kakao.story.ui.activity.article;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.ui.activity.StoryBaseFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.NumberedPageIndicator;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.DialogHelper;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.util.ViewUtils;
import com.kakao.story.util.WaitingDialog;

import app.adapter.ImagePagerAdapter;

import databinding.ImageOverlayBinding;

import app.feed3.CloseClickListener;
import app.feed3.ImageOverlayView;
import app.feed3.SaveClickListener;
import app.feed3.ViewClickListener;

import image.ImageLoadListener;
import app.glide.transform.ImageLoader;

import app.di.SessionManager;

import app.util.CommonUtilsKt;

import app.util2.DiagnosticsReporter;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.List;

@PageCodeTag(LogPageType.ViewMyImage)
public class MultipleImageViewerActivity extends StoryBaseFragmentActivity implements ImageOverlayView.OverlayListener {
    /**
     * Shown while a downloaded file is handed to MediaUtils, and cancelled on every outcome of
     * that step.
     */
    private WaitingDialog dialog;
    private ImageOverlayView layout;

    /**
     * Calls toArray on the list, so the list must not be null; it is stored as the String[] extra
     * uri_list.
     */
    public static Intent getIntent(Context context, List<String> list, int i, boolean z, boolean z2, boolean z3) {
        // 536870912 = FLAG_ACTIVITY_SINGLE_TOP
        return new Intent(context, (Class<?>) MultipleImageViewerActivity.class).putExtra("uri_list", list.toArray(new String[0])).putExtra("index", i).putExtra("allow_save", z).putExtra("is_gif", z2).putExtra("is_local", z3).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Must run after layout is assigned, since it fills that overlay from the Intent extras.
     */
    private void setData() {
        Intent intent = getIntent();
        String[] stringArrayExtra = intent.getStringArrayExtra("uri_list");
        int intExtra = intent.getIntExtra("index", 0);
        boolean booleanExtra = intent.getBooleanExtra("allow_save", false);
        boolean booleanExtra2 = intent.getBooleanExtra("is_gif", false);
        intent.getBooleanExtra("is_local", false);
        ImageOverlayView imageOverlayView = this.layout;
        imageOverlayView.listener = this;
        ImagePagerAdapter adapter = imageOverlayView.adapter;
        ViewPager viewPager = imageOverlayView.viewPager;
        // The adapter is created only on the first call; later calls reuse it and only replace its
        // urls.
        if (adapter == null) {
            Context context = imageOverlayView.getContext();
            ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
            imagePagerAdapter.context = context;
            imagePagerAdapter.isGif = booleanExtra2;
            imagePagerAdapter.transitionHelper = new WaitingDialog(context);
            imagePagerAdapter.isLocal = false;
            imageOverlayView.adapter = imagePagerAdapter;
            imagePagerAdapter.listener = imageOverlayView;
            viewPager.setAdapter(imagePagerAdapter);
        }
        ImagePagerAdapter currentAdapter = imageOverlayView.adapter;
        // urls becomes null when the uri_list extra is missing.
        currentAdapter.urls = stringArrayExtra;
        currentAdapter.notifyDataSetChanged();
        // The numbered indicator is shown only for two or more images; otherwise it keeps the
        // visibility it has in the layout.
        if (stringArrayExtra != null && stringArrayExtra.length > 1) {
            NumberedPageIndicator numberedPageIndicator = imageOverlayView.pageIndicator;
            numberedPageIndicator.setVisibility(View.VISIBLE);
            numberedPageIndicator.setViewPager(viewPager);
        }
        // Applies the start index only when it lies in [0, count). For example, index 3 with three
        // URLs is ignored and the pager keeps its current page.
        if (intExtra >= 0 && intExtra < imageOverlayView.adapter.getCount()) {
            viewPager.setCurrentItem(intExtra);
        }
        // The save button's visibility follows allowSave on every call.
        imageOverlayView.allowSave = booleanExtra;
        if (!booleanExtra) {
            imageOverlayView.saveButton.setVisibility(View.GONE);
        } else {
            imageOverlayView.saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClose() {
        supportFinishAfterTransition();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // adapter stays null until setData creates it, hence the check; refreshing it rebuilds the
        // pages for the new configuration.
        ImagePagerAdapter imagePagerAdapter = this.layout.adapter;
        if (imagePagerAdapter != null) {
            imagePagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // 12 = Window.FEATURE_CONTENT_TRANSITIONS
        getWindow().requestFeature(12);
        // Window transition settings are applied before super.onCreate and before any content is
        // set, because window features must be requested before the content view exists.
        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setSharedElementsUseOverlay(true);
        Transition transitionInflateTransition = TransitionInflater.from(this).inflateTransition(R.transition.fullview_transition);
        getWindow().setSharedElementEnterTransition(transitionInflateTransition);
        // The same resource is inflated a second time, so the enter and exit transitions each get
        // their own Transition instance.
        Transition transitionInflateTransition2 = TransitionInflater.from(this).inflateTransition(R.transition.fullview_transition);
        getWindow().setSharedElementExitTransition(transitionInflateTransition2);
        super.onCreate(bundle);
        enableEdgeToEdgeViewer();
        this.dialog = new WaitingDialog(this);
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.multiple_image_viewer_activity, null, false);
        // Checks the required children in order, with i holding the id being checked, so the
        // exception at the end names the first missing view. The close and save views are only
        // checked for presence here; the listeners are attached to copies looked up later from the
        // container.
        int i = R.id.iv_close;
        if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, i)) != null) {
            i = R.id.iv_save;
            if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, i)) != null) {
                i = R.id.ll_top;
                FrameLayout frameLayout = ViewBindings.findChildViewById(viewInflate, i);
                if (frameLayout != null) {
                    i = R.id.pi_page_indicator;
                    NumberedPageIndicator numberedPageIndicator = ViewBindings.findChildViewById(viewInflate, i);
                    if (numberedPageIndicator != null) {
                        i = R.id.vp_images;
                        SafeViewPager safeViewPager = ViewBindings.findChildViewById(viewInflate, i);
                        if (safeViewPager != null) {
                            ImageOverlayBinding imageOverlayBinding = new ImageOverlayBinding((FrameLayout) viewInflate, frameLayout, numberedPageIndicator, safeViewPager);
                            ImageOverlayView imageOverlayView = new ImageOverlayView(this, imageOverlayBinding);
                            imageOverlayView.pageIndicator = imageOverlayView.getBinding().pageIndicator;
                            SafeViewPager safeViewPager2 = imageOverlayView.getBinding().viewPager;
                            imageOverlayView.viewPager = safeViewPager2;
                            FrameLayout frameLayout2 = imageOverlayView.getBinding().container;
                            imageOverlayView.container = frameLayout2;
                            View saveView = frameLayout2.findViewById(R.id.iv_save);
                            imageOverlayView.saveButton = saveView;
                            View closeView = frameLayout2.findViewById(R.id.iv_close);
                            imageOverlayView.closeButton = closeView;
                            safeViewPager2.setPageMargin(ViewUtils.applyDimension(imageOverlayView.getContext(), 1, 16.0f));
                            // Keeps one page on each side of the current page alive.
                            safeViewPager2.setOffscreenPageLimit(1);
                            safeViewPager2.setOnClickListener(new ViewClickListener(imageOverlayView));
                            saveView.setOnClickListener(new SaveClickListener(imageOverlayView));
                            closeView.setOnClickListener(new CloseClickListener(imageOverlayView));
                            this.layout = imageOverlayView;
                            setContentView(imageOverlayView.getView());
                            // Pads the top bar by the system bar insets, since the viewer draws
                            // edge to edge.
                            applyViewerSystemBarInsets(this.layout.getView().findViewById(R.id.ll_top));
                            setData();
                            // Holds the shared-element enter transition until
                            // supportStartPostponedEnterTransition is called.
                            supportPostponeEnterTransition();
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the child lookups above returned null.
        String strResourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(strResourceName));
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        ImageOverlayView imageOverlayView;
        super.onRestoreInstanceState(bundle);
        // onRestoreInstanceState runs after onCreate, so the saved flag replaces the one setData
        // read from the extras; the save button's visibility is not changed here.
        if (bundle != null && (imageOverlayView = this.layout) != null) {
            imageOverlayView.allowSave = bundle.getBoolean("allow_save");
        }
    }

    @Override
    public void onSaveImage(String str) {
        // A null or empty path shows the save-failed dialog and logs an exception, and no download
        // starts.
        if (TextUtils.isEmpty(str)) {
            DialogHelper.showMessageWithAction(this.self, R.string.error_message_for_save_failed, null);
            DiagnosticsReporter.logException(new IllegalStateException("Path is null or empty"));
            return;
        }
        SessionManager.getInstance().getClass();
        TempFileManager.getInstance().getClass();
        // Saving requires external storage in the mounted state; otherwise only an error dialog is
        // shown.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            DialogHelper.showMessageWithAction(this.self, R.string.error_message_for_externalstorage_is_unavailable, null);
        } else {
            // Both callbacks return false, which under Glide's request-listener contract lets
            // Glide go on with its normal handling of the result.
            ImageLoader.INSTANCE.downloadFileSafe(this, str, new ImageLoadListener<File>() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object obj, Target<File> target, boolean z) {
                    TempFileManager.getInstance().getClass();
                    // The error text depends on free space: the generic save failure when there is
                    // enough room, the out-of-memory message when there is not.
                    if (TempFileManager.hasEnoughSpace()) {
                        DialogHelper.showMessageWithAction(MultipleImageViewerActivity.this.self, R.string.error_message_for_save_failed, null);
                    } else {
                        DialogHelper.showMessageWithAction(MultipleImageViewerActivity.this.self, R.string.error_message_for_not_enough_memory, null);
                    }
                    TempFileManager.getInstance().getClass();
                    // The log entry carries the currently available byte count.
                    DiagnosticsReporter.logException(new IllegalStateException(CommonUtilsKt.concatWithLong("File is null or not exists : ", TempFileManager.getAvailableBytes())));
                    return false;
                }

                @Override
                public boolean onResourceReady(File file, Object obj, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean z) {
                    WaitingDialog.showWithMessage$default(MultipleImageViewerActivity.this.dialog, 0, 7);
                    if (file != null && file.exists()) {
                        String strGet = file.getPath();
                        MediaUtils.MediaCallback callback = new MediaUtils.MediaCallback() {
                            @Override
                            public void onDidError(String str2) {
                                MultipleImageViewerActivity.this.dialog.cancel2();
                                DialogHelper.showMessageWithAction(MultipleImageViewerActivity.this.self, R.string.error_message_for_save_failed, null);
                                DiagnosticsReporter.logException(new IllegalStateException(android.support.v4.media.session.a_2.f("MediaUtils insertImage failed. reason:", str2)));
                            }

                            @Override
                            public void onDidSuccess(Uri uri) {
                                MultipleImageViewerActivity.this.dialog.cancel2();
                                ToastUtils.showResourceToast(R.string.text_for_saved);
                            }
                        };
                        // The MIME type is chosen from the original source path, not the
                        // downloaded file's path: gif when MediaUtils.isGifPath matches, jpeg
                        // otherwise.
                        MediaUtils.submitUpload(strGet, callback, MediaUtils.isGifPath(str) ? "image/gif" : "image/jpeg");
                        return false;
                    }
                    // Reached when Glide delivers a null or nonexistent file; the dialog shown
                    // above is cancelled before the error is reported.
                    MultipleImageViewerActivity.this.dialog.cancel2();
                    TempFileManager.getInstance().getClass();
                    if (TempFileManager.hasEnoughSpace()) {
                        DialogHelper.showMessageWithAction(MultipleImageViewerActivity.this.self, R.string.error_message_for_save_failed, null);
                    } else {
                        DialogHelper.showMessageWithAction(MultipleImageViewerActivity.this.self, R.string.error_message_for_not_enough_memory, null);
                    }
                    TempFileManager.getInstance().getClass();
                    DiagnosticsReporter.logException(new IllegalStateException(CommonUtilsKt.concatWithLong("File is null or not exists : ", TempFileManager.getAvailableBytes())));
                    return false;
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Writes allowSave so that onRestoreInstanceState can read it back.
        if (bundle != null) {
            ImageOverlayView imageOverlayView = this.layout;
            if (imageOverlayView != null) {
                bundle.putBoolean("allow_save", imageOverlayView.allowSave);
            }
        }
    }
}
