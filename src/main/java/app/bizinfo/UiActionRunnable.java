/*
 * The kind chosen at construction picks a branch, and target is cast to the type that branch
 * needs, so a kind paired with the wrong target fails with a ClassCastException when run. Kinds 0
 * through 7 each have their own case, and any other value falls through to a frame decode on an
 * image loader.
 */
package app.bizinfo;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;

import androidx.fragment.app.n0_2;

import story.article.FeedActionHandler;
import com.kakao.story.ui.setting.bizinfo.BizInfoSettingActivity;
import com.kakao.story.ui.evrivex.EvriVexLayout;
import com.kakao.story.ui.videofullview.VideoFullViewActivity;
import com.kakao.story.ui.widget.DelayedAction;
import com.kakao.story.ui.widget.FloatingPopupWindow;
import com.kakao.story.ui.widget.JsDialogChromeClient;
import com.kakao.story.ui.widget.VideoPlayerView;
import com.kakao.story.ui.widget.fastscroll.FastScroller;
import com.kakao.story.util.ImageLoader;
import com.kakao.story.util.IntentUtils;
import app.ui.navigation.Navigator;
import kotlin.jvm.internal.Intrinsics;

/*
 * Runs one of several deferred UI actions on its target, selected by kind.
 */
public final class UiActionRunnable implements Runnable {
    /**
     * Values outside 0 to 7, negatives included, reach the default branch.
     */
    public final int kind;
    /**
     * Declared as Object so one class can serve every case; its real type is fixed by kind.
     */
    public final Object target;

    public UiActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BizInfoSettingActivity settingActivity = (BizInfoSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Kind 0 tells the settings adapter that all its data changed, which rebinds every
                // row.
                settingActivity.getBizInfoAdapter().notifyDataSetChanged();
                return;
            case 1:
                EvriVexLayout evriVexView = (EvriVexLayout) this.target;
                Intrinsics.checkNotNullParameter(evriVexView, "this$0");
                evriVexView.updateProfileVideo(false);
                return;
            case 2:
                FeedActionHandler feedActionHandler = (FeedActionHandler) this.target;
                Intrinsics.checkNotNullParameter(feedActionHandler, "this$0");
                // Kind 2 starts the intent from IntentUtils.marketIntentForApp through a navigator
                // tied to the handler's log session.
                new Navigator(feedActionHandler.logSession).startIntent(IntentUtils.marketIntentForApp(), false);
                return;
            case 3:
                VideoFullViewActivity videoFullViewActivity = (VideoFullViewActivity) this.target;
                // Kind 3 resumes an enter transition, which only has an effect if the activity
                // postponed it earlier.
                videoFullViewActivity.supportStartPostponedEnterTransition();
                return;
            case 4:
                // Kind 4 settles a pending JavaScript dialog result by confirming it.
                JsDialogChromeClient.confirmResult((JsResult) this.target);
                return;
            case 5:
                FloatingPopupWindow popupWindow = (FloatingPopupWindow) this.target;
                // Kind 5 places the popup at its stored offsets with wrap-content size; the window
                // type, flags and format are fixed.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, popupWindow.offsetX, popupWindow.offsetY, 2, 24, -3);
                try {
                    // Because of the catch below, running kind 5 again on the same popup moves it
                    // to the current offsets rather than failing.
                    popupWindow.windowManager.addView(popupWindow.view, layoutParams);
                    return;
                } catch (IllegalStateException unused) {
                    // The view is already attached, so only its layout is updated.
                    popupWindow.windowManager.updateViewLayout(popupWindow.view, layoutParams);
                    return;
                }
            case 6:
                VideoPlayerView playerView = (VideoPlayerView) this.target;
                Intrinsics.checkNotNullParameter(playerView, "this$0");
                // Kind 6 hides the media controller and the pause button, checking each for null
                // separately so a layout with only one still hides it.
                View view = playerView.getBinding().mediaController;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                View view2 = playerView.getBinding().pauseButton;
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 7:
                // Kind 7 fades out the fast scroller's views.
                FastScroller.fadeOutViews((FastScroller) this.target);
                return;
            default:
                // Default: decodes the frame at the current request's position inside run, then
                // posts the result through the loader's handler.
                ImageLoader imageLoader = (ImageLoader) this.target;
                Handler handler = imageLoader.handler;
                Bitmap bitmap;
                try {
                    bitmap = imageLoader.decodeFrame(imageLoader.currentRequest.position);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new DelayedAction(2, imageLoader));
                    return;
                }
                // The decoded bitmap is posted together with the loader and the value 9.
                handler.post(new n0_2(imageLoader, 9, bitmap));
                return;
        }
    }
}
