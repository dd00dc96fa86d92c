/*
 * Lets the user pick a time range of a GIF and plays the GIF inside that range. createPresenter
 * hands the intent's URI and MIME type to a ProfileMediaInfoPresenter. The GifFrameSource built in
 * showInitialImage draws frames into gifView, and it must exist before the first tick or trim
 * callback. After the first layout, onCreate sizes gifView to the GIF's aspect ratio and starts a
 * timer. Each tick is posted to the UI thread, loads the frame for the current position, and loops
 * back at the right trim handle. The next menu item goes to the view listener, showPreviewImage
 * opens the thumbnail selector with the chosen range, and an OK result from that selector is
 * returned to the caller.
 */
package com.kakao.story.ui.profilemedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import app.feed.activity.ActivityClickListener;
import app.profile.media.MediaUploadData;
import app.singleton.SingletonHolder;
import app.ui.binding.ProfileMediaGifTrimBinding;
import app.ui.navigation.Navigator;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileMediaEditModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.video.MediaThumbnailSelectorActivity;
import com.kakao.story.ui.widget.MediaTrimView;
import com.kakao.story.util.GifFrameSource;

import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

@PageCodeTag(LogPageType.ProfileGifPage)
public class ProfileMediaGifTrimActivity extends MVPActivity implements ProfileMediaInfoView {

    public static final int INITIAL_POSITION = 0;

    public ProfileMediaGifTrimBinding binding;

    /**
     * Set by showInitialImage. The layout listener measures the GIF from this URI only when its
     * scheme contains "file".
     */
    public Uri gifUri;
    /**
     * Timer ticks and trim-handle moves call load(ms, null) on it to move to a position in
     * milliseconds.
     */
    public GifFrameSource playbackController;

    public Timer progressTimer;
    /**
     * The live task; each tick compares itself with this field, so a tick from a replaced or
     * stopped timer is ignored.
     */
    public ProgressTimerTask progressTask;
    public static final class ProgressTimerTask extends TimerTask {
        public final ProfileMediaGifTrimActivity activity;
        public ProgressTimerTask(final ProfileMediaGifTrimActivity activity) {
            this.activity = activity;
        }
        @Override
        public final void run() {
            // Timer runs on its own thread, so the frame work is posted to gifView and runs on the
            // UI thread.
            activity.binding.gifView.post(new ProgressTickRunnable(this));
        }
        public static final class ProgressTickRunnable implements Runnable {
            public final ProgressTimerTask timerTask;
            public ProgressTickRunnable(final ProgressTimerTask task) {
                timerTask = task;
            }
            @Override
            public final void run() {
                // The check compares by identity, so after a restart, ticks of the old task still
                // waiting in the queue no longer match and return.
                if (timerTask.activity.progressTask != timerTask) {
                    return;
                }
                final long now = System.currentTimeMillis();
                // Position comes from wall-clock time, not from a tick count. Starting at 2000 ms,
                // 600 ms later the position is 2600 ms even if ticks ran late or bunched together.
                long position = timerTask.activity.startPositionMs + (now - timerTask.activity.startTimeMillis);
                // The right handle is in microseconds. For 5,000,000 µs the last frame played is
                // at 4999 ms, and the first tick past that restarts from startPositionMs, so
                // playback loops.
                if (position <= timerTask.activity.binding.vTrim.getRightTimePositionUS() / 1000 - 1) {
                    timerTask.activity.playbackController.load(position, null);
                    // The trim view's progress is in microseconds, hence the factor of 1000.
                    timerTask.activity.binding.vTrim.setProgress(position * 1000);
                } else {
                    timerTask.activity.startProgressTimer(timerTask.activity.startPositionMs);
                }
            }
        }
    }

    /**
     * The wall-clock time at which the timer started. Together with startPositionMs, the media
     * offset in milliseconds it started from, it gives each tick's position.
     */
    public long startTimeMillis;
    public long startPositionMs;

    public final void startProgressTimer(long startPositionMs) {
        // Stopping first keeps at most one timer and one task alive.
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask(this);
        startTimeMillis = System.currentTimeMillis();
        this.startPositionMs = startPositionMs;
        // The first tick comes after 50 ms, then one every 40 ms, about 25 per second. At a fixed
        // rate, late runs are followed by quick catch-up runs.
        progressTimer.scheduleAtFixedRate(progressTask, 50, 40);
    }

    /**
     * Does nothing when no timer is running. A tick already posted to gifView does nothing when
     * it runs after this.
     */
    public final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            progressTask = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 필수 뷰를 차례로 찾고, 처음 빠진 뷰의 ID 로 예외를 던진다.
        View rootView = getLayoutInflater().inflate(R.layout.activity_profile_media_gif_trim, null, false);
        ProfileMediaGifTrimBinding inflated = null;
        int missingId = R.id.fl_container;
        FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.fl_container);
        if (flContainer != null) {
            missingId = R.id.fl_trim_view;
            FrameLayout flTrimView = ViewBindings.findChildViewById(rootView, R.id.fl_trim_view);
            if (flTrimView != null) {
                missingId = R.id.gif_view;
                GifImageView gifView = ViewBindings.findChildViewById(rootView, R.id.gif_view);
                if (gifView != null) {
                    missingId = R.id.tv_trim_desc;
                    // tv_trim_desc is only checked for presence; the binding does not keep it.
                    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.tv_trim_desc) != null) {
                        missingId = R.id.v_trim;
                        MediaTrimView vTrim = ViewBindings.findChildViewById(rootView, R.id.v_trim);
                        if (vTrim != null) {
                            // The inflated root must be a LinearLayout, or this cast throws.
                            inflated = new ProfileMediaGifTrimBinding((LinearLayout) rootView, flContainer, flTrimView, gifView, vTrim);
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }

        binding = inflated;
        setContentView(binding.rootView);

        // Sizing and the first playback both wait for the container's first global layout.
        binding.flContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so it runs once; otherwise the
                        // requestLayout below would trigger it again.
                        binding.flContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The listener is already removed at this point, so a zero size skips
                        // sizing for good and goes straight to playback.
                        if (binding.flContainer.getHeight() == 0 || binding.flContainer.getWidth() == 0) {
                            // 아직 폭이 결정되지 않은 경우에 진입.
                            // 이대로 사이즈 계산을 해버리면 0 으로 연산됨
                        }
                        else if(gifUri != null && gifUri.getScheme().contains("file")) {
                            // 플레이어 크기 계산
                            int gifWidth = 0;
                            int gifHeight = 0;

                            // Only file URIs are measured; any other URI skips sizing and starts
                            // playback.
                            try {
                                // The GIF is decoded only to read its size and is recycled right
                                // away. If decoding throws, playback starts at 0 and gifView is
                                // not resized.
                                GifDrawable gifFromFile = new GifDrawable(gifUri.getPath());
                                gifWidth = gifFromFile.getIntrinsicWidth();
                                gifHeight = gifFromFile.getIntrinsicHeight();
                                gifFromFile.recycle();
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                startProgressTimer(0);
                                return;
                            }

                            float playerRatio = (float) binding.flContainer.getHeight() / binding.flContainer.getWidth();
                            float gifRatio = (float) gifHeight / gifWidth;

                            // Fits the GIF inside the container. Take a 1000×1500 container (ratio
                            // 1.5) and a 400×800 GIF (ratio 2.0): the GIF is taller, so its height
                            // is fitted, giving width 0.5 × 1500 = 750 and height 750 × 2 = 1500.
                            if (playerRatio < gifRatio) {
                                binding.gifView.getLayoutParams().width = (int) (((float) gifWidth / gifHeight) * binding.flContainer.getHeight());
                                binding.gifView.getLayoutParams().height = (int) (binding.gifView.getLayoutParams().width * gifRatio);
                            } else {
                                // Here the GIF is wider. An 800×400 GIF (ratio 0.5) in the same
                                // container gets height 1000 × 0.5 = 500 and width 2 × 500 = 1000.
                                binding.gifView.getLayoutParams().height = (int) (binding.flContainer.getWidth() * gifRatio);
                                binding.gifView.getLayoutParams().width = (int) (((float) gifWidth / gifHeight) * binding.gifView.getLayoutParams().height);
                            }

                            binding.gifView.requestLayout();
                        }
                        // This line is reached after sizing, after skipped sizing and for a null
                        // URI, so each of these cases starts playback from 0.
                        startProgressTimer(0);
                    }
                });

        // The most a user may select comes from the app config's profile duration, multiplied by
        // 1000.
        binding.vTrim.setMaxTrimDuration(AppConfigPreference.obtain().getProfileDuration() * 1000);
        binding.vTrim.setListener(new MediaTrimView.TrimListener() {
            @Override
            public void onTrimStart() {
                // Playback restarts from the left handle, converted from microseconds to
                // milliseconds.
                startProgressTimer((int) (binding.vTrim.getLeftTimePostionUS() / 1000));
            }

            @Override
            public void onTrimEnd() {
                // Only the ticks end here; no frame is loaded.
                stopProgressTimer();
            }

            @Override
            public void onTrimChanged(long leftPositionUS, long rightTimePositionUS, MediaTrimView.TrimSide trimSide) {
                int forwardMs;
                // The frame shown follows the moved handle: a right handle at 3,500,000 µs shows
                // the frame at 3500 ms. For LEFT, or for any other side, the left handle is used.
                if (trimSide == MediaTrimView.TrimSide.LEFT) {
                    forwardMs = (int) (leftPositionUS / 1000);
                }
                else if (trimSide == MediaTrimView.TrimSide.RIGHT) {
                    forwardMs = (int) (rightTimePositionUS / 1000);
                }
                else {
                    forwardMs = (int) (leftPositionUS / 1000);
                }

                playbackController.load(forwardMs, null);
            }
        });

        binding.gifView.setOnClickListener(new ActivityClickListener(7, this));

        // 액션바 타이틀 변경
        TextView title = new TextView(this);
        // A bold title view is added to the toolbar, and the action bar title is blanked below so
        // that only this title shows.
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_6));
        title.setTextColor(Color.BLACK);
        title.setLayoutParams(new Toolbar.LayoutParams(0));
        title.setText(R.string.media_trim);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
        }

        if (getToolbar() != null) {
            getToolbar().addView(title);
        }
    }

    @Override
    public final void showPreviewImage(Uri uri, String mimeType) {
        // Only GIF MIME types are handled; any other type does nothing.
        if(mimeType.contains("image/gif")) {
            int startSec = 0;
            int endSec = 0;

            int duration = (int) (binding.vTrim.getTrimDuration() / 1000);

            // Both sides are in milliseconds. With a 3000 ms selection of a 5000 ms GIF, the range
            // runs from the left handle to the right handle minus 1 ms, matching the tick's upper
            // bound. A selection that is not shorter than the GIF keeps the range at 0 to 0.
            if(duration < playbackController.getDuration()) {
                startSec = (int) (binding.vTrim.getLeftTimePostionUS() / 1000);
                endSec = ((int) (binding.vTrim.getRightTimePositionUS() / 1000)) - 1;
            }

            playbackController.toString();

            SingletonHolder.Accessor.get();
            String msg = String.format("Range : %d ~ %d", startSec, endSec);

            Navigator navigator = new Navigator(this);
            // Request code 1000 is matched in onActivityResult.
            navigator.requestCode = 1000;
            navigator.transition = Navigator.TransitionStyle.DETAIL;
            Intent intent = new Intent(navigator.navigatorContext, MediaThumbnailSelectorActivity.class);
            intent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", new ProfileMediaEditModel(uri, startSec, endSec));
            navigator.startIntent(intent, true);
        }
    }

    @Override
    public final void showInitialImage(Uri uri, String mimeType) {
        if(mimeType.contains("image/gif")) {
            gifUri = uri;
            binding.vTrim.setGif(uri);

            this.playbackController = new GifFrameSource(gifUri);
            this.playbackController.secondaryViews.add(binding.gifView);

            // One frame or none leaves nothing to trim, so the trim controls are hidden.
            if(playbackController.frameCount <= 1) {
                binding.flTrimView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.next);

        if(menuItem == null) {
            return super.onPrepareOptionsMenu(menu);
        }

        menuItem.setEnabled(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.media_picker_activity, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancels the timer so its thread stops posting ticks once the screen is gone.
        stopProgressTimer();
    }

    @Override
    public final CommonView.Presenter createPresenter() {
        // The GIF's URI comes from the EXTRA_DATA extra and its MIME type from the intent type.
        // The type is stored in the data's path field.
        Uri uri = (Uri) getIntent().getParcelableExtra("EXTRA_DATA");
        String mimeType = getIntent().getType();

        MediaUploadData data = new MediaUploadData();
        data.uri = uri;
        data.path = mimeType;
        ProfileMediaInfoPresenter presenter = new ProfileMediaInfoPresenter(this, data);
        presenter.initialized = false;
        return presenter;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Ticks stop while the screen is paused; onTrimStart or the one-time layout listener
        // starts them again.
        stopProgressTimer();
    }

    @Override
    public final void onHandleBackPressed() {
        // Back closes the screen without setting a result.
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            // Only an OK result from the thumbnail selector is passed on, with its data, and
            // closes this screen. Anything else goes to the superclass.
            if (resultCode == Activity.RESULT_OK) { // resultCode로 구분
                setResult(Activity.RESULT_OK, data);
                finish();
                return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both items also reach the superclass handler, whose return value is used.
        if (id == android.R.id.home) {
            finish();
        }
        else if (id == R.id.next) {
            ((ProfileMediaInfoView.ProfileMediaInfoListener) getViewListener()).onNext();
        }

        return super.onOptionsItemSelected(item);
    }
}
