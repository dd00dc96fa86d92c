/*
 * Full-screen video viewer that builds a VideoFullViewFragment presenter from its launch extras
 * and forwards lifecycle, menu and rotation callbacks to it. createIntent packs the media key,
 * flags and models into extras, passing the models as ObjectRegistry keys. onSaveInstanceState
 * stores fresh keys, and onCreate copies them back into the intent before the presenter reads it.
 * Shared-element transitions frame the screen: the current page's videoImage is hidden once the
 * enter animation ends. On back, videoImage is filled with the current video frame and shown, and
 * a TransitionEvent is posted on the default EventBus.
 */
package com.kakao.story.ui.videofullview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import de.greenrobot.event.EventBus;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DefaultSectionInfoModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.layout.article.ArticleMenuPresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;

import app.adapter.VideoPagerAdapter;

import app.callbacks.ListenerAdapter;

import app.ui.binding.VideoDialogBinding;

import java.util.ArrayList;
import java.util.List;

import event.TransitionEvent;

import app.feed.ui.ItemPagerAdapter;
import app.feed.ui.VideoFullView;

import app.video2.VideoFullViewFragment;

import app.bizinfo.UiActionRunnable;

@PageCodeTag(LogPageType.VideoFullView)
public class VideoFullViewActivity extends ToolbarFragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    public VideoFullViewFragment presenter;

    /**
     * Wraps the single ActivityModel in a one-element list, so it uses the same list-valued
     * "extra_share_info" key that onSaveInstanceState writes. The video model extra is added only
     * when videoModel is non-null.
     */
    public static Intent createIntent(final Context context, String mediaKey, ActivityModel activityModel, VideoMediaModel videoModel, boolean isLocalInsert, boolean isMe, boolean isFromDetail, boolean autoPlay) {
        List<ActivityModel> activityModels = new ArrayList<>();
        activityModels.add(activityModel);
        DefaultSectionInfoModel sectionInfo = new DefaultSectionInfoModel(null, 1);
        final Intent intent = new Intent(context, VideoFullViewActivity.class);
        intent.putExtra("EXTRA_MEDIA_KEY", mediaKey);
        intent.putExtra("extra_share_info", ObjectRegistry.put(activityModels));
        if (videoModel != null) {
            intent.putExtra("TARGET_VIDEO_MEDIA_MODEL", ObjectRegistry.put(videoModel));
        }
        intent.putExtra("IS_LOCAL", isLocalInsert);
        intent.putExtra("extra_from_detail", isFromDetail);
        intent.putExtra("is_me", isMe);
        intent.putExtra("section_info", sectionInfo);
        intent.putExtra("auto_play", autoPlay);
        return intent;
    }

    /**
     * Acts only when the presenter does not fix the orientation and the new orientation differs
     * from the one it last recorded, so other configuration changes leave the menu open. Reads
     * presenter without a null check, so onCreate must have run first.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VideoFullViewFragment current = presenter;
        if (!current.orientationFixed) {
            int orientation = newConfig.orientation;
            if (current.orientation != orientation) {
                current.orientation = orientation;
                MenuActionProvider menuActionProvider = current.menuActionProvider;
                if (menuActionProvider != null) {
                    // close the article menu when the screen rotates
                    ArticleMenuPresenter.ArticleMenuView menuLayout = menuActionProvider.getPresenter().view;
                    if (menuLayout.isShowing()) {
                        current.menuActionProvider.getPresenter().view.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or requestFeature throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setSharedElementsUseOverlay(true);

        Transition transition = TransitionInflater.from(this).inflateTransition(R.transition.article_detail_transition);
        getWindow().setSharedElementEnterTransition(transition);

        // A second inflation gives the exit transition its own Transition instance rather than
        // sharing the enter one.
        Transition transition2 = TransitionInflater.from(this).inflateTransition(R.transition.article_detail_transition);
        getWindow().setSharedElementExitTransition(transition2);

        super.onCreate(savedInstanceState);
        enableEdgeToEdgeViewer();
        // Holds the enter transition until something starts it. A UiActionRunnable is posted 500
        // ms later on this thread's Handler.
        supportPostponeEnterTransition();

        new Handler().postDelayed(new UiActionRunnable(3, this), 500L);

        if (savedInstanceState != null) {
            // 이전에 죽었다가 복원된 경우
            String sharedInfoArticleId = savedInstanceState.getString("extra_share_info");
            String videoModelKey = savedInstanceState.getString("TARGET_VIDEO_MEDIA_MODEL");

            // Copies the restored registry keys into the launch intent, so the presenter, which is
            // built from getIntent().getExtras() below, reads them just as on a first launch.
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("extra_share_info", sharedInfoArticleId);
                intent.putExtra("TARGET_VIDEO_MEDIA_MODEL", videoModelKey);
            }
        }

        presenter = new VideoFullViewFragment(this, getIntent().getExtras());
        // The ListenerAdapter becomes the pager adapter factory. If the presenter already has an
        // adapter, it is cast to VideoPagerAdapter and only receives the listener; otherwise
        // setupViewPager builds one.
        ListenerAdapter factory = new ListenerAdapter(15, this);
        presenter.pagerAdapterFactory = factory;
        ItemPagerAdapter pagerAdapter = presenter.adapter;
        if (pagerAdapter == null) {
            presenter.setupViewPager();
        } else {
            ((VideoPagerAdapter) pagerAdapter).listener = factory;
        }

        setContentView(presenter.getView());
        // Applies system bar insets to the toolbar and caption view, since the window was switched
        // to edge-to-edge above.
        applyViewerSystemBarInsets(getToolbar(), presenter.getCaptionView());
    }

    @Override
    public final boolean useOverlayToolbar() {
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if (presenter != null) {
            presenter.inflateMenu(menu, getMenuInflater());
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Drops the presenter reference. Only onCreateOptionsMenu and sendTransitionFinish check it
     * for null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public final void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        try {
            VideoDialogBinding binding = presenter.getCurrentPage().getBinding();
            binding.videoImage.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onHandleBackPressed() {
        // Captures the current frame before the superclass handles back, then calls the
        // presenter's stop hook.
        sendTransitionFinish();
        super.onHandleBackPressed();
        presenter.onActivityStop();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the toolbar home item calls the presenter's stop hook.
        if (itemId == android.R.id.home) {
            presenter.onActivityStop();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        presenter.onActivityResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves fresh soft registry keys under the same names the launch intent uses, so onCreate
        // can copy them back.
        String sharedInfoArticleId = ObjectRegistry.putSoft(presenter.getInfoModels());
        String videoModelKey = ObjectRegistry.putSoft(presenter.videoMediaModel);
        outState.putString("extra_share_info", sharedInfoArticleId);
        outState.putString("TARGET_VIDEO_MEDIA_MODEL", videoModelKey);
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.onActivityStart();
        // The keep-screen-on flag is set only between onStart and onStop.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void sendTransitionFinish() {
        // Returns without posting anything when there is no presenter, no current page or no
        // videoImage.
        if (presenter == null || presenter.getCurrentPage() == null) {
            return;
        }
        VideoDialogBinding binding = presenter.getCurrentPage().getBinding();
        if (binding.videoImage == null) {
            return;
        }
        TransitionEvent transitionEvent = new TransitionEvent(TransitionEvent.TransitionType.TRANSITION_FINISH);

        VideoFullView videoFullView = presenter.getCurrentPage();
        TextureView textureView = videoFullView.textureView;
        // A non-recycled frame from the TextureView goes into videoImage, and the frame's soft
        // registry key travels in the event's errorMessage field. Without a TextureView the key
        // stays null.
        String bitmapStr = null;
        if (textureView != null) {
            Bitmap bitmap = textureView.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                VideoDialogBinding binding2 = videoFullView.getBinding();
                binding2.videoImage.setImageBitmap(bitmap);
            }
            bitmapStr = ObjectRegistry.putSoft(bitmap);
        }
        transitionEvent.errorMessage = bitmapStr;
        EventBus.getDefault().post(transitionEvent);
        binding.videoImage.setVisibility(View.VISIBLE);
    }
}
